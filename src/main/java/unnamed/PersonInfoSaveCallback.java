/*
 * Handles saving for CertifyUserActivity. Both outcomes first dismiss the progress. On success the
 * screen closes with RESULT_OK for its caller; on failure the server's message is shown and the
 * screen stays open for another try.
 */
package unnamed;

import android.app.Activity;

import com.kg.service.publish.activity.CertifyUserActivity;

/**
 * The person info is saved: the screen closes with RESULT_OK. A refusal is shown and the screen
 * stays.
 */
public class PersonInfoSaveCallback implements ApiClient.ResponseCallback<Object> {
    final CertifyUserActivity activity;

    public PersonInfoSaveCallback(CertifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.pageLoader.dismissProgress();
        ToastUtil.show("保存成功");
        // The result is set before finish so that it is delivered to the caller along with the
        // close.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(ApiException exception) {
        activity.pageLoader.dismissProgress();
        ToastUtil.show(exception.getMessage());
    }
}
