/*
 * Receives the profile request for the picture share screen. On success it fills the share card
 * and then the share texts from the same ProfileInfo. On failure it shows the error's message as a
 * toast.
 */
package unnamed;

import com.jaldavia.shz.activity.PictureSocialShareActivity;

/**
 * The user page for the share card: the card and the share texts show it.
 */
public class ApiCallback implements ApiClient.ResponseCallback<ProfileInfo> {
    final PictureSocialShareActivity activity;

    public ApiCallback(PictureSocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProfileInfo profileInfo) {
        PictureSocialShareActivity.showProfile(activity, profileInfo);
        PictureSocialShareActivity.setProfileShareTexts(activity, profileInfo);
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
