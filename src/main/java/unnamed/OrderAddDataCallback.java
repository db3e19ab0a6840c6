/*
 * Loads the initial data for the add-payment screen. On success it stores the pay ways, feeds the
 * adapter, pre-checks selected rows, appends reasons and redraws the pay way list. On failure it
 * shows a login or error view with a retry handler that reloads the data.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddDataCallback implements LegacyApiClient.LegacyCallback {
    final OrderAddActivity activity;

    public OrderAddDataCallback(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        List<String> reasons = new ArrayList();
        try {
            // A JSON failure stops parsing midway, but the loaded flag, the reasons and the list
            // refresh below still run.
            JSONObject orders = ((JSONObject) object).getJSONObject("data");
            JSONArray rs = orders.getJSONArray("reasons");
            for (int i = 0; i < rs.length(); i++) {
               reasons.add(rs.getString(i));
            }
            OrderAddActivity.setPayWays(activity, orders.getJSONArray("payways"));
            OrderAddActivity.getPayWayAdapter(activity).setData(OrderAddActivity.getPayWays(activity));
            OrderAddActivity.getPayWayAdapter(activity).notifyDataSetChanged();
            for (int i = 0; i < OrderAddActivity.getPayWays(activity).length(); i++) {
                // Rows whose selected field is 1 start checked; for example, pay ways with
                // selected values 0,1,0 check only row 1.
                if (OrderAddActivity.getPayWays(activity).getJSONObject(i).getInt("selected") == 1)
                    activity.listViewOuterPayways.setItemChecked(i, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.payWaysLoaded = true;

        OrderAddActivity.getReasons(activity).addAll(reasons);
        OrderAddActivity.refreshPayWayList(activity);
    }

    @Override
    public void onError(ApiException e) {
        activity.payWaysLoaded = false;
        activity.dismissLoading();
        if (e != null) {
            // Code 100001 shows the login view; any other code shows the server's message.
            if (e.getCode() == 100001) {
                activity.showLoginView(activity.rootView);
                activity.setLoginListener(new OrderAddInitialRetryListener(this));
            } else {
                activity.showErrorView(activity.rootView);
                activity.setErrorMessage(e.getMessage());
                activity.setRetryListener(new OrderAddFailRetryListener(this));
            }
        } else {
            // A null exception gets a fixed tap-to-retry message.
            activity.showErrorView(activity.rootView);
            activity.setErrorMessage("获取数据失败，请点击重试");
            activity.setRetryListener(new OrderAddEmptyRetryListener(this));
        }
    }
}
