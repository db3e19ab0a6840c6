/*
 * Loads payment info for the add screen, stores the data's pay array on the activity, then runs
 * the given refresh callback. Errors also mark the info loaded and refresh, so the screen
 * continues with any earlier payInfo.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStatusCallback implements LegacyApiClient.LegacyCallback {
    final OrderAddActivity activity;
    final OrderAddActivity.RefreshCallback callback;

    public PayStatusCallback(OrderAddActivity activity, OrderAddActivity.RefreshCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // Set before parsing, so a malformed response still counts as loaded.
        activity.payInfoLoaded = true;
        try {
            JSONObject createMIT = ((JSONObject) object).getJSONObject("data");
            activity.payInfo = createMIT.getJSONArray("pay");
        } catch (JSONException e) {
            // ignore
        }
        callback.onRefresh();
    }

    @Override
    public void onError(ApiException e) {
        activity.payInfoLoaded = true;
        callback.onRefresh();
    }
}
