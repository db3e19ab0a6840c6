/*
 * Converts a response's "data" object into a FundAccount with JsonBeanParser and passes it to the
 * wrapped callback. Errors from the request are passed on unchanged.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

final class AccountCallback implements LegacyCallback {

    final LegacyCallback callback;
    final JSONObject params;

    AccountCallback(LegacyCallback callback, JSONObject params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;

        try {
            FundAccount fundAccount = JsonBeanParser.fromJson(jsonObject.getJSONObject("data"), FundAccount.class);
            callback.onSuccess(fundAccount);
        } catch (Exception e) {
            // The try also covers callback.onSuccess, so an exception thrown by the wrapped
            // callback ends up here as well. It is logged with the stored params and reported as
            // error 100010.
            Log.e(WithdrawApi.class.getName(), "get account fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
