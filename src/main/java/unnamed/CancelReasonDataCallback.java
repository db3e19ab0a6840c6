/*
 * Fills the cancel screen's reason list from a server response. It then installs an adapter over
 * the activity's reason list and selected index, with a submit listener that requires a chosen
 * reason.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderCancelActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载理由列表的回调
 */
public class CancelReasonDataCallback implements LegacyApiClient.LegacyCallback {
    final OrderCancelActivity activity;

    public CancelReasonDataCallback(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        List<String> reasons = new ArrayList();
        try {
            // Expects a data object holding a reasons array of strings; a parse failure keeps the
            // reasons read before it.
            JSONObject orders = ((JSONObject) object).getJSONObject("data");
            JSONArray rs = orders.getJSONArray("reasons");
            for (int i = 0; i < rs.length(); i++) {
                reasons.add(rs.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the adapter is still attached, possibly with no
        // reasons.
        OrderCancelActivity.getReasons(activity).addAll(reasons);
        CancelReasonAdapter adapter = new CancelReasonAdapter(activity, OrderCancelActivity.getReasons(activity), OrderCancelActivity.getSelectedIndex(activity));
        OrderCancelActivity.getReasonList(activity).setAdapter(adapter);
        adapter.setSubmitListener(new CancelSubmitClickListener(this));
    }

    @Override
    public void onError(ApiException e) {
        DialogUtils.showCenteredToast(e != null ? e.getMessage() : "获取取消理由失败，请重试");
    }
}
