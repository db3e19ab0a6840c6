/*
 * Converts the fastjson JSONObject returned for the person info into a PersonInfo and hands it to
 * the activity to show. A failure only shows a toast.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.kg.service.publish.activity.CertifyUserActivity;

/**
 * Shows the person info that 1.0/item/completePersonInfo gave.
 */
public class PersonInfoLoadCallback implements ApiClient.ResponseCallback<Object> {
    final CertifyUserActivity activity;

    public PersonInfoLoadCallback(CertifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a fastjson JSONObject; any other type makes the cast throw before anything
        // is shown.
        CertifyUserActivity.showPersonInfo(activity, ((JSONObject) data).toJavaObject(PersonInfo.class));
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
