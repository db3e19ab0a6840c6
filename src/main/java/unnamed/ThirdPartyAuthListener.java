/*
 * Listens for the result of a third-party login authorization. A usable result shows a progress
 * dialog and asks the platform helper for the user's platform info. Errors toast a failure and
 * close the dialog. A cancel only closes it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaldavia.shz.activity.SignInActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class ThirdPartyAuthListener implements SocializeListeners.UMAuthListener {
    final SHARE_MEDIA shareMedia;
    final SignInActivity activity;

    public ThirdPartyAuthListener(SignInActivity activity, SHARE_MEDIA shareMedia) {
        this.activity = activity;
        this.shareMedia = shareMedia;
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A null bundle or an empty "uid" counts as failed authorization. The dialog is closed, a
        // message is shown, and no platform info is requested.
        if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
            activity.dismissProgressDialog();
            DialogUtils.showCenteredToast(SignInActivity.getAuthFailedMessage(activity));
            return;
        }
        activity.showProgressDialog(SignInActivity.getLoadingMessage(activity), false);
        // This listener and the auth bundle are both handed to PlatformInfoListener for the next
        // step.
        activity.platformHelper.getPlatformInfo(activity, shareMedia, new PlatformInfoListener(this, value));
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        DialogUtils.showCenteredToast(SignInActivity.getAuthFailedMessage(activity));
        activity.dismissProgressDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
}
