/*
 * Handles the avatar upload for CertifyUserActivity. Both outcomes first dismiss the progress
 * shown during the upload. Success stores the returned value as the avatar path; failure clears
 * the path and shows the message as a toast.
 */
package unnamed;

import com.kg.service.publish.activity.CertifyUserActivity;

/**
 * The new avatar is uploaded: its URL is what saving sends. A failed upload leaves nothing to
 * save.
 */
public class PersonAvatarUploadCallback implements ApiClient.ResponseCallback<Object> {
    final CertifyUserActivity activity;

    public PersonAvatarUploadCallback(CertifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.pageLoader.dismissProgress();
        // String.valueOf turns null data into the text "null", which would be stored as the path.
        CertifyUserActivity.setAvatarPath(activity, String.valueOf(data));
    }

    @Override
    public void onError(ApiException exception) {
        activity.pageLoader.dismissProgress();
        CertifyUserActivity.setAvatarPath(activity, null);
        ToastUtil.show(exception.getMessage());
    }
}
