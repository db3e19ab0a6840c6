/*
 * Finishes the extend-deadline request started by ExtendConfirmAction. On success it reloads the
 * order through the activity's refresh callback, and it dismisses the progress indicator in both
 * outcomes.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

class ExtendDeadlineCallback implements ApiClient.ResponseCallback<JSONObject> {
    final ExtendConfirmAction action;

    ExtendDeadlineCallback(ExtendConfirmAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(JSONObject result) {
        OrderApi.getUserOrder(action.activity.orderId, action.activity.refreshCallback);
        action.activity.dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        DialogUtils.showCenteredToast("延长失败, " + e.toString());
        action.activity.dismissProgress();
    }
}
