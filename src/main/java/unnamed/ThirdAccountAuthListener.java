/*
 * Binds a third-party account after Umeng authorization. It shows progress while authorizing, and
 * on completion sends the returned uid to UserApi.updateUserInfo under a key that depends on the
 * platform; ThirdAccountBindCallback then updates the bound view. Cancel, errors and an empty uid
 * dismiss the progress dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AboutMeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import org.json.JSONObject;

public class ThirdAccountAuthListener implements SocializeListeners.UMAuthListener {
    final AboutMeActivity activity;
    /**
     * The platform chosen at construction decides the request key; the platform passed to the
     * callbacks is not used.
     */
    final SHARE_MEDIA media;
    final TextView view;

    /**
     * constructor.
     * @param activity 我的页面
     * @param platform 绑定方式
     * @param view 绑定平台对应的view
     */
    public ThirdAccountAuthListener(final AboutMeActivity activity, final SHARE_MEDIA platform, final TextView view) {
        this.activity = activity;
        this.media = platform;
        this.view = view;
    }

    @Override
    public void onCancel(final SHARE_MEDIA platform) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onStart(final SHARE_MEDIA platform) {
        activity.showProgressDialog("正在请求授权", false);
    }

    @Override
    public void onError(final SocializeException e, final SHARE_MEDIA platform) {
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast("授权失败");
    }

    @Override
    public void onComplete(final Bundle bundle, final SHARE_MEDIA platform) {
        String uid = bundle.getString("uid");
        // An empty or missing uid counts as a failed authorization.
        if (TextUtils.isEmpty(uid)) {
            activity.dismissProgressDialog();
            DialogUtils.showCenteredToast("授权失败");
            return;
        }
        activity.showLoading("授权成功，绑定中...");
        JSONObject param = new JSONObject();
        try {
            // WEIXIN, SINA and QQ map to weixinAccount, weiboAccount and qqAccount; any other
            // platform adds no key.
            if (media == SHARE_MEDIA.WEIXIN) {
                param.put("weixinAccount", uid);
            } else if (media == SHARE_MEDIA.SINA) {
                param.put("weiboAccount", uid);
            } else if (media == SHARE_MEDIA.QQ) {
                param.put("qqAccount", uid);
            }
            UserApi.updateUserInfo(param, new ThirdAccountBindCallback(this));
        } catch (Exception e) {
            Log.e(AboutMeActivity.class.getName(), "bind third account fail", e);
            DialogUtils.showCenteredToast(activity.getString(R.string.error_server_500));
        }
    }

}
