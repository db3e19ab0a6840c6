/*
 * Turns the fund list response into a List of FundRecord for the caller's callback, and keeps the
 * request parameters only so that failures can log them.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FundDetailCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;
    final JSONObject request;

    FundDetailCallback(LegacyApiClient.LegacyCallback callback, JSONObject request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object content) {
        try {
            List<FundRecord> commentItems = new ArrayList<>();

            // Any cast or lookup failure, such as a missing "data" array or an entry that does not
            // map, lands in the catch and reaches the caller as ApiException(100002) instead of a
            // partial list.
            JSONObject jsonContent = (JSONObject) content;
            JSONArray jsonArrayComments = jsonContent.getJSONArray("data");

            FundRecord temp;
            for (int i = 0; i < jsonArrayComments.length(); i++) {
                temp = JsonBeanParser.fromJson(jsonArrayComments.getJSONObject(i), FundRecord.class);
                commentItems.add(temp);
            }
            callback.onSuccess(commentItems);
        } catch (Exception e) {
            Log.e(CommentApi.class.getName(), "get money detail fail, params : " + request.toString(), e);
            callback.onError(new ApiException(100002));
        }
    }

    @Override
    public void onError(ApiException apiException) {
        // Client errors are logged with the request parameters but without a stack trace, and the
        // original exception is forwarded unchanged.
        Log.e(CommentApi.class.getName(), "get money detail fail, params : " + request.toString());
        callback.onError(apiException);
    }
}
