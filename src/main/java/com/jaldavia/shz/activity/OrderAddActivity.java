/*
 * Runs the add-payment flow in steps that meet on the activity's state. onCreate wires the inputs
 * and a local broadcast receiver for PayManager's pay result, then reloadData asks for the reasons
 * and the pay breakdown at the same time. Each reply's callback fills its part and sets its loaded
 * flag, and refreshPayWayList shows the screen only once both flags are set. Typing and the
 * switches update the amount and can ask refreshPayment again. confirm sends the payment request
 * to PayResultCallback, and the receiver is unregistered in onDestroy.
 */
package com.jaldavia.shz.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.InnerPaywayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import unnamed.DialogUtils;
import unnamed.FundSwitchListener;
import unnamed.OrderActionApi;
import unnamed.OrderAddDataCallback;
import unnamed.OrderAddItemClickListener;
import unnamed.OrderAddPayResultReceiver;
import unnamed.OrderAddRefreshCallback;
import unnamed.OrderAddTextWatcher;
import unnamed.OrderApi;
import unnamed.PayManager;
import unnamed.PayResultCallback;
import unnamed.PayStatusCallback;
import unnamed.PointSwitchListener;

/**
 * Paying more on an order (追加付款, route orderAdd {orderNo}, from the order detail): what for
 * (the server's reasons), how much, whether M-coins and the balance go first, and the pay way for
 * the rest; the server works out what is left to pay (buyerOrder/orderPayCart) and takes the
 * payment (buyerOrder/add), then the pay SDK runs and the order shows what the server recorded.
 */
public class OrderAddActivity extends BaseActivity {

    /** Runs once the server's pay breakdown has arrived. */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Sent as the reason type when asking for the reasons for an added payment.
     */
    static final int REASON_TYPE_ADD = 4;

    public ViewGroup rootView;
    public ScrollView scrollView;
    public ListView listViewItems;
    public EditText editAmount;
    public CompoundButton pointSwitch;
    public CompoundButton fundSwitch;
    public TextView textPayment;
    public ListView listViewOuterPayways;
    public Button btnConfirm;

    /**
     * refreshPayWayList shows nothing until both this and payInfoLoaded are true.
     */
    public boolean payWaysLoaded;
    public boolean payInfoLoaded;
    public boolean userToggled;
    /** The server's breakdown: what M-coins, the balance and the pay way each take. */
    public JSONArray payInfo;

    private String orderNo;
    /**
     * Empty until something is typed. refreshPayment sends "0" for it, and confirm refuses it.
     */
    private String amount = "";
    private String selectedItem;
    /**
     * Starts empty and is replaced through setPayWays. confirm reads the checked row's payway from
     * it by position.
     */
    private JSONArray payWays = new JSONArray();
    /**
     * The reasons callback fills this list through getReasons or getItemList, which both return
     * it. It is cleared on every reload.
     */
    private final List<String> reasons = new ArrayList<String>();
    private InnerPaywayAdapter payWayAdapter;
    private OrderAddPayResultReceiver payResultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        ButterKnife.bind(this);
        configureHeader(R.string.order_add_title, true);
        orderNo = getIntent().getStringExtra("orderNo");
        payWayAdapter = new InnerPaywayAdapter(this, payWays);
        listViewOuterPayways.setAdapter(payWayAdapter);
        // Single choice, so getCheckedItemPosition in confirm names at most one pay way.
        listViewOuterPayways.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewItems.setOnItemClickListener(new OrderAddItemClickListener(this));
        editAmount.addTextChangedListener(new OrderAddTextWatcher(this));
        // Each listener sends its own switch under the flag the other is named for: the fund
        // listener's switch is the M-coin (point) one, the point listener's the balance (fund) one.
        pointSwitch.setOnCheckedChangeListener(new FundSwitchListener(this));
        fundSwitch.setOnCheckedChangeListener(new PointSwitchListener(this));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        payResultReceiver = new OrderAddPayResultReceiver(this);
        // Registered for the whole life of the screen and unregistered in onDestroy. Without that
        // step, the manager would keep holding this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter(PayManager.ACTION_PAY_RESULT));
        reloadData(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    /** The reasons and the pay ways, then the breakdown for the amount typed so far. */
    public static void reloadData(OrderAddActivity activity) {
        // Clears both error views so a retry starts from the loading state.
        activity.hideErrorServerView();
        activity.hideErrorNetworkView();
        activity.scrollView.setVisibility(View.GONE);
        activity.showLoadingView(activity.rootView);
        // Cleared before the new request so the reasons do not double up on a retry.
        activity.reasons.clear();
        JSONObject params = new JSONObject();
        try {
            params.put("type", REASON_TYPE_ADD);
            params.put("orderNo", activity.orderNo);
        } catch (JSONException ignore) {
        }
        OrderActionApi.getReasons(params, new OrderAddDataCallback(activity));
        // The first breakdown asks with both M-coins (point) and the balance (fund) on. This
        // request and the reasons request run side by side.
        refreshPayment(activity, 1, 1, new OrderAddRefreshCallback(activity));
    }

    /** Asks the server what the amount costs with these deductions; the callback redraws. */
    public static void refreshPayment(OrderAddActivity activity, int point, int fund, RefreshCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", activity.orderNo);
            // An empty amount is sent as "0", so the breakdown can load before anything is typed.
            params.put("amount", TextUtils.isEmpty(activity.amount) ? "0" : activity.amount);
            params.put("point", point);
            params.put("fund", fund);
        } catch (JSONException ignore) {
        }
        OrderApi.payCart(params, new PayStatusCallback(activity, callback));
    }

    /** Shows the screen once both the pay ways and the breakdown are in. */
    public static void refreshPayWayList(OrderAddActivity activity) {
        // Can be called after either reply. It returns early until both loaded flags are true, so
        // the screen appears after the later reply.
        if (!activity.payWaysLoaded || !activity.payInfoLoaded) {
            return;
        }
        activity.hideLoadingView();
        activity.scrollView.setVisibility(View.VISIBLE);
        // The reasons adapter is rebuilt over the shared reasons list each time.
        activity.listViewItems.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, activity.reasons));
        showPayment(activity);
    }

    /** The breakdown, one line per part the server lists. */
    public static void showPayment(OrderAddActivity activity) {
        StringBuilder text = new StringBuilder();
        // A null payInfo leaves the text empty.
        for (int i = 0; activity.payInfo != null && i < activity.payInfo.length(); i++) {
            JSONObject part = activity.payInfo.optJSONObject(i);
            // Parts {name A, amount 10} and {name B, amount 5} give "A：¥10" and "B：¥5" on two
            // lines. Missing keys show as empty strings through optString.
            text.append(i > 0 ? "\n" : "").append(part.optString("name")).append("：¥").append(part.optString("amount"));
        }
        activity.textPayment.setText(text);
    }

    public static void onAmountChanged(OrderAddActivity activity, String amount) {
        // Trimmed, so spaces alone count as no amount.
        activity.amount = amount.trim();
    }

    public static void selectItem(OrderAddActivity activity, String item) {
        activity.selectedItem = item;
    }

    public static List<String> getItemList(OrderAddActivity activity) {
        return activity.reasons;
    }

    public static List<String> getReasons(OrderAddActivity activity) {
        return activity.reasons;
    }

    public static JSONArray getPayWays(OrderAddActivity activity) {
        return activity.payWays;
    }

    public static void setPayWays(OrderAddActivity activity, JSONArray payWays) {
        activity.payWays = payWays;
    }

    public static InnerPaywayAdapter getPayWayAdapter(OrderAddActivity activity) {
        return activity.payWayAdapter;
    }

    /** Needs what for and how much; the server takes the payment, PayResultCallback runs the SDK. */
    void confirm() {
        // -1 when no pay way is checked, and payway is then left out of the request.
        int position = listViewOuterPayways.getCheckedItemPosition();
        // Only the reason and the amount are required; a pay way is not.
        if (selectedItem == null || TextUtils.isEmpty(amount)) {
            DialogUtils.showCenteredToast(getString(R.string.order_add_incomplete));
            return;
        }
        // The button is off and a progress dialog is up while the request runs. dismissProgress
        // lets the callbacks close the dialog.
        btnConfirm.setEnabled(false);
        showProgressDialog(null, false);
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
            params.put("amount", amount);
            params.put("reason", selectedItem);
            // Sends the switches' current state, 1 for on and 0 for off, not the values last sent
            // to payCart.
            params.put("point", pointSwitch.isChecked() ? 1 : 0);
            params.put("fund", fundSwitch.isChecked() ? 1 : 0);
            if (position >= 0 && position < payWays.length()) {
                // Reads the integer payway of the checked row. A row without that key gives 0
                // through optInt.
                params.put("payway", payWays.getJSONObject(position).optInt("payway"));
            }
        } catch (JSONException ignore) {
        }
        OrderActionApi.addOrder(params, new PayResultCallback(this));
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void dismissLoading() {
        hideLoadingView();
    }

    /** The network error view (code 100001). */
    public void showLoginView(ViewGroup parent) {
        showErrorNetworkView(parent);
    }

    public void setLoginListener(View.OnClickListener listener) {
        setErrorNetworkClickListener(listener);
    }

    /**
     * The server error view. Its text and its retry come from setErrorMessage and
     * setRetryListener.
     */
    public void showErrorView(ViewGroup parent) {
        showErrorServerView(parent);
    }

    public void setErrorMessage(String message) {
        setErrorServerText(message);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setErrorServerClickListener(listener);
    }
}
