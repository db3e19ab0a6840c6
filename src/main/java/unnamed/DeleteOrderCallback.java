/*
 * Ends the delete flow started by DeleteOrderAction. A successful delete closes the detail screen
 * and a failure shows the exception's toString text as a toast; both paths hide the loader.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

class DeleteOrderCallback implements ApiClient.ResponseCallback<JSONObject> {
    final DeleteOrderAction action;

    DeleteOrderCallback(DeleteOrderAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        this.action.activity.finish();
        this.action.activity.hideLoading();
    }

    @Override
    public void onError(ApiException apiException) {
        DialogUtils.showCenteredToast(apiException.toString());
        this.action.activity.hideLoading();
    }
}
