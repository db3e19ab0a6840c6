/*
 * Shows what one order costs and lets the user pay it. refreshPayInfo sends the order number, the
 * chosen pay ways and the red paper to the server, and renderPayInfo draws the answer into the
 * outer pay-way list, the inner deduction switches and the red-paper cell. pay() asks for a trade
 * using the checked outer row, and checkPayResult later reads the order back by trade number to
 * decide whether to re-enable paying or move on. Whether payInfo is null tells the two phases
 * apart: before the first form arrives, loading and errors fill the whole screen; after it, a
 * progress dialog and toasts are used.
 */
package com.jaldavia.shz.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.LegacyApiClient;
import unnamed.OrderApi;
import unnamed.OrderDetail;
import unnamed.PayInfoCallback;
import unnamed.PayManager;
import unnamed.PayOrderCallback;
import unnamed.PayRetryClickListener;
import unnamed.PayButtonClickListener;
import unnamed.PayConfirmClickListener;
import unnamed.PayWayReceiver;
import unnamed.PaywayChangeListener;
import unnamed.RedPacketClickListener;
import unnamed.PaywayItemClickListener;

/**
 * Payment for one order (route "pay" {orderNo, title}): what is due and the pay ways from the
 * server; paying asks the server for a trade, runs the chosen pay SDK and then asks the server
 * whether the order is paid (checkPayResult), whatever the SDK answered.
 */
public class PayActivity extends BaseActivity {

    public ViewGroup rootView;
    public ScrollView scrollView;
    public View cellToolBar;
    public TextView textTitle;
    public TextView textAmount;
    public ListView listViewOuterPayways;
    public TextView textPayResult;
    public Button buttonPay;

    /**
     * Read once from the "orderNo" extra and sent with every pay-form and pay request.
     */
    public String orderNo;
    /**
     * The "data" object of the last pay-form response. It stays null until one arrives, and
     * refreshPayInfo and onPayInfoError both check it to choose between full-screen views and a
     * dialog or toast.
     */
    public JSONObject payInfo;
    /**
     * The pay ways last passed to refreshPayInfo. renderPayInfo checks the outer row whose payway
     * equals currentPayway, and pay() sends currentSubPayway unchanged.
     */
    public int currentPayway;
    public int currentSubPayway;

    /** The deductions (balance, M-coins) the server offers, each with a switch. */
    public ListView listViewInnerPayways;
    public View cellRedPacket;
    public TextView textRedPacket;

    /**
     * Read and written only through the static setTradeNo and getTradeNo below.
     */
    private String tradeNo;
    /** The red paper chosen for this order ("" for none), as the server last priced it. */
    private String redpackIssueId;
    private InnerPaywayAdapter innerPaywayAdapter;
    /**
     * Never null, because renderPayInfo swaps in an empty array when the response has none. pay()
     * indexes it by the checked list position, so its order must match the outer list's rows.
     */
    private JSONArray payways = new JSONArray();
    private PayWayReceiver payWayReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        configureHeader(R.string.pay_title, true);
        orderNo = getIntent().getStringExtra("orderNo");
        textTitle.setText(getIntent().getStringExtra("title"));
        listViewOuterPayways.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewOuterPayways.setOnItemClickListener(new PaywayItemClickListener(this));
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // These three views are looked up by id, while the rest are bound by ButterKnife above.
        listViewInnerPayways = (ListView) findViewById(R.id.pay_inner_payways);
        cellRedPacket = findViewById(R.id.pay_red_packet_cell);
        textRedPacket = (TextView) findViewById(R.id.pay_red_packet);
        innerPaywayAdapter = new InnerPaywayAdapter(this, new JSONArray());
        innerPaywayAdapter.setOnPaywayChangeListener(new PaywayChangeListener(this));
        listViewInnerPayways.setAdapter(innerPaywayAdapter);
        cellRedPacket.setOnClickListener(new RedPacketClickListener(this));
        textPayResult.setOnClickListener(new PayConfirmClickListener(this));
        // Registered here and unregistered in onDestroy, so pay-result broadcasts reach this
        // screen only while it exists.
        payWayReceiver = new PayWayReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(payWayReceiver, new IntentFilter(PayManager.ACTION_PAY_RESULT));
        // The content and toolbar stay hidden behind the loading view until the first pay form is
        // drawn.
        scrollView.setVisibility(View.GONE);
        cellToolBar.setVisibility(View.GONE);
        showLoadingView(rootView);
        // Starts with pay way 0 and sub pay way 0.
        refreshPayInfo(this, 0, 0);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payWayReceiver);
        super.onDestroy();
    }

    public void hideStatusLoading() {
        hideLoadingView();
        hideErrorServerView();
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /** Asks the server what is due for the order with these pay ways. */
    public static void refreshPayInfo(PayActivity activity, int payway, int subPayway) {
        // Stored before the request, so the render that follows checks the row for this pay way.
        activity.currentPayway = payway;
        activity.currentSubPayway = subPayway;
        // The first load covers the screen; later refreshes, such as after a red paper is chosen,
        // keep the current form visible under a non-cancellable progress dialog.
        if (activity.payInfo == null) {
            activity.showLoadingView(activity.rootView);
        } else {
            activity.showProgressDialog(null, false);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", activity.orderNo);
            params.put("payway", payway);
            params.put("subPayway", subPayway);
            // Starts out as the field's initial value, then holds whatever renderPayInfo or
            // onActivityResult last set.
            params.put("redpackIssueId", activity.redpackIssueId);
        } catch (JSONException ignore) {
        }
        OrderApi.getPayFormV2(params, new PayInfoCallback(activity));
    }

    /** Shows the server's pay form: title, amount and the pay ways, the first or the selected one checked. */
    public void renderPayInfo(JSONObject response) {
        // When the response has no "data", nothing is redrawn.
        payInfo = response.optJSONObject("data");
        if (payInfo == null) {
            return;
        }
        textTitle.setText(payInfo.optString("title"));
        textAmount.setText(payInfo.optString("amount"));
        payways = payInfo.optJSONArray("payways") != null ? payInfo.optJSONArray("payways") : new JSONArray();
        List<String> names = new ArrayList<String>();
        // The last row matching either test wins. For example, with rows {payway 1} and {payway 2,
        // selected 1} and currentPayway 1, row 0 matches first and then row 1 overrides it, so row
        // 1 is checked. With no match, row 0 is checked.
        int checked = 0;
        for (int i = 0; i < payways.length(); i++) {
            JSONObject way = payways.optJSONObject(i);
            names.add(way.optString("name"));
            if (way.optInt("selected") == 1 || way.optInt("payway") == currentPayway) {
                checked = i;
            }
        }
        listViewOuterPayways.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        // An empty list gets no checked item, so getCheckedItemPosition stays negative and pay()
        // does nothing.
        if (!names.isEmpty()) {
            listViewOuterPayways.setItemChecked(checked, true);
        }
        JSONArray inner = payInfo.optJSONArray("subPayways");
        innerPaywayAdapter.setData(inner != null ? inner : new JSONArray());
        innerPaywayAdapter.notifyDataSetChanged();
        // The deduction list is hidden when "subPayways" is missing or empty.
        listViewInnerPayways.setVisibility(inner != null && inner.length() > 0 ? View.VISIBLE : View.GONE);
        JSONObject redpack = payInfo.optJSONObject("redpack");
        // The server's choice replaces any local one, and is "" when the response carries no
        // "redpack".
        redpackIssueId = redpack != null ? redpack.optString("redpackIssueId") : "";
        int redpackCount = payInfo.optInt("redpackCount");
        // The cell shows when a red paper is applied or some are available. Its text is the chosen
        // amount in the first case, otherwise the count.
        cellRedPacket.setVisibility(redpack != null || redpackCount > 0 ? View.VISIBLE : View.GONE);
        textRedPacket.setText(redpack != null ? getString(R.string.pay_red_packet_chosen, redpack.optString("amount"))
                : getString(R.string.pay_red_packet_count, redpackCount));
    }

    public static void onPayInfoError(final PayActivity activity, ApiException error) {
        // Falls back to a generic text when no exception is given.
        String message = error != null ? error.getMessage() : activity.getString(R.string.pay_error);
        // No form has been shown yet, so the error takes over the screen with a way to retry.
        if (activity.payInfo == null) {
            activity.hideLoadingView();
            // A network failure gets the network error view and skips the server error text.
            if (error != null && error.getCode() == ApiException.CODE_NETWORK_ERROR) {
                activity.showErrorNetworkView(activity.rootView, new PayButtonClickListener(activity));
                return;
            }
            activity.showErrorServerView(activity.rootView, new PayRetryClickListener(activity));
            activity.setErrorServerText(message);
        } else {
            // A form is already on screen, so it stays and the failure is only toasted.
            activity.hideProgressDialog();
            DialogUtils.showCenteredToast(message);
        }
    }

    /** Asks the server for a trade with the checked pay way; PayOrderCallback runs the SDK. */
    void pay() {
        // Returns silently when no outer row is checked or the position is outside payways.
        int position = listViewOuterPayways.getCheckedItemPosition();
        if (position < 0 || position >= payways.length()) {
            return;
        }
        // The button stays disabled from here on. Within this class only checkPayResult turns it
        // back on, either when the order is still unpaid or after an error.
        buttonPay.setEnabled(false);
        showProgressDialog(null, false);
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
            // The pay way comes from the checked row at tap time, not from currentPayway, while
            // the sub pay way is whatever the last refresh used.
            params.put("payway", payways.getJSONObject(position).optInt("payway"));
            params.put("subPayway", currentSubPayway);
            params.put("redpackIssueId", redpackIssueId);
        } catch (JSONException ignore) {
        }
        OrderApi.payOrderV2(params, new PayOrderCallback(this));
    }

    /** The server, not the pay SDK, says whether the order is paid; the screen shows its status. */
    public static void checkPayResult(final PayActivity activity, final String tradeNo) {
        // Runs whatever the pay SDK reported; the order's status from the server decides what
        // happens next.
        activity.showProgressDialog(null, false);
        OrderApi.getUserOrderByTradeNo(tradeNo, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                activity.hideProgressDialog();
                OrderDetail order = (OrderDetail) data;
                activity.textPayResult.setVisibility(View.VISIBLE);
                activity.textPayResult.setText(order.getStatusText());
                // Status 1 is "待付款": the order can still be paid; once the server has it paid the
                // pay result screen shows it.
                activity.buttonPay.setEnabled(Integer.valueOf(1).equals(order.getStatus()));
                // Any status other than 1 opens the pay result screen with this trade number and
                // leaves this activity running.
                if (!activity.buttonPay.isEnabled()) {
                    Bundle extras = new Bundle();
                    extras.putString("tradeNo", tradeNo);
                    unnamed.Navigator.getInstance().navigate("payResult", extras, activity);
                }
            }

            @Override
            public void onError(ApiException error) {
                activity.hideProgressDialog();
                // The check itself failed, so paying is allowed again rather than leaving the
                // button dead.
                activity.buttonPay.setEnabled(true);
                DialogUtils.showCenteredToast(error != null ? error.getMessage() : activity.getString(R.string.pay_error));
            }
        });
    }

    public static String getRedpackIssueId(PayActivity activity) {
        return activity.redpackIssueId;
    }

    /** A red paper picked for the order (request 80): the server prices the order with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, keeps the current red paper and triggers no
        // refresh.
        if (requestCode == 80 && resultCode == RESULT_OK && data != null) {
            redpackIssueId = data.getStringExtra("redpackIssueId");
            // Re-prices using the same pay ways, with the new red-paper id included in the
            // request.
            refreshPayInfo(this, currentPayway, currentSubPayway);
        }
    }

    /**
     * Static accessors give code outside this class access to the private trade number.
     */
    public static void setTradeNo(PayActivity activity, String tradeNo) {
        activity.tradeNo = tradeNo;
    }

    public static String getTradeNo(PayActivity activity) {
        return activity.tradeNo;
    }
}
