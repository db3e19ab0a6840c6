/*
 * On success, reloads the whole profile page through loadProfile and ignores the result object; on
 * failure, shows only the error message and leaves the page as it was.
 */
package unnamed;

import com.jaldavia.shz.activity.ProfileActivity;

/**
 * After a picture is deleted, added or replaced the page loads again; an error is shown as a toast.
 */
public class ProfilePhotoDeleteCallback implements LegacyApiClient.LegacyCallback {

    final ProfileActivity activity;

    public ProfilePhotoDeleteCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadProfile();
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
