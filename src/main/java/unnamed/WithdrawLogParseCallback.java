/*
 * Wraps a caller's LegacyCallback for the withdraw list: results are converted before being passed
 * on, and errors are passed on unchanged.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

/**
 * Maps the "data" array of fund/getWithdrawList to WithdrawLog rows; a parse failure is logged
 * with the request params and reported as 100010.
 */
final class WithdrawLogParseCallback implements LegacyCallback {

    final LegacyCallback callback;
    final JSONObject params;

    WithdrawLogParseCallback(LegacyCallback callback, JSONObject params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // Any of these throws into the catch: a result that is not a JSONObject, a missing
            // data key, or a row that won't map. One bad row fails the whole page, and an empty
            // array gives an empty list.
            JSONArray data = ((JSONObject) result).getJSONArray("data");
            List<WithdrawLog> logs = new ArrayList<WithdrawLog>();
            for (int i = 0; i < data.length(); i++) {
                logs.add(JsonBeanParser.fromJson(data.getJSONObject(i), WithdrawLog.class));
            }
            callback.onSuccess(logs);
        } catch (Exception e) {
            // Logged under WithdrawApi's name, so these lines sit with the other fund logs.
            Log.e(WithdrawApi.class.getName(), "withdraw log parse fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
