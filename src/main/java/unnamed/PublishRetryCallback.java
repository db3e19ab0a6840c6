/*
 * Reports the outcome of a publish retry to onPublishResult: true with an empty message on
 * success, or false with the exception message on failure. Appending an empty string turns a null
 * message into "null".
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishRetryCallback implements ApiClient.ResponseCallback<JSONObject> {
    final ServiceListPublishActivity activity;

    public PublishRetryCallback(ServiceListPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.onPublishResult(true, "");
    }

    @Override
    public void onError(ApiException exception) {
        activity.onPublishResult(false, exception.getMessage() + "");
    }
}
