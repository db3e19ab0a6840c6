/*
 * Umeng reports share events here for the service detail screen: nothing happens at the start, and
 * at the end the status chooses the success or the failure toast.
 */
package unnamed;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Tells the user how a share of the service ended (200 is success).
 */
public class ShareListener implements SocializeListeners.SnsPostListener {
    final ServiceDetailWithFragmentActivity activity;

    public ShareListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int status) {
        // Any status other than 200 counts as a failure.
        ToastUtil.show(status == 200 ? "分享成功" : "分享失败");
    }
}
