package unnamed;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Shares a service or a person to a platform through the Umeng share service, and says how it
 * went.
 */
public class ShareHelper implements SocializeListeners.SnsPostListener {
    private final Activity activity;
    private final UMSocialService shareService = new UMSocialService();

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareService(ServiceItem item, SHARE_MEDIA platform) {
        shareService.postShare(activity, platform, item.getTag(), item.getContent(), this);
    }

    public void shareUser(ShareUser user, SHARE_MEDIA platform) {
        shareService.postShare(activity, platform, user.getUserName(), user.getUserName(), this);
    }

    @Override
    public void onStart() {
    }

    /**
     * 200 is a share that went out; any other status failed.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int status) {
        ToastUtil.show(status == 200 ? "分享成功" : "分享失败");
    }
}
