/*
 * Loads one order's payment breakdown. onCreate reads the order id, finds the root and the Alipay
 * and WeChat rows, and then calls retryPayDetail. That call shows a loading state over the root
 * and asks the server for the detail. PayDetailCallback receives this activity and reaches its
 * private state only through the static getters, so every field must be set before the first
 * request goes out. onDestroy releases the loading helper.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ListLoadingHelper;
import unnamed.PayDetailCallback;

/**
 * How an order was paid (route orderPayDetail {orderId}, from the order detail's amount): the whole
 * and each pay way's part (Alipay, WeChat, balance, M-coins) as the server records them
 * (userOrder/payDetail, a path the code does not name).
 */
public class OrderPayDetailActivity extends BaseActivity {

    private String orderId;
    private ViewGroup retryContainer;
    private View alipayRow;
    private View wechatRow;
    private ListLoadingHelper retryDialogs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_detail);
        configureHeader(R.string.order_pay_detail_title, true);
        // Null when the intent has no "orderId" extra; the value is sent as it is.
        orderId = getIntent().getStringExtra("orderId");
        retryContainer = (ViewGroup) findViewById(R.id.pay_detail_root);
        alipayRow = findViewById(R.id.pay_alipay_row);
        wechatRow = findViewById(R.id.pay_wechat_row);
        retryDialogs = new ListLoadingHelper(getLayoutInflater());
        retryPayDetail(this);
    }

    /**
     * Static, so the callback can start it again. Each call shows the loading state first, then
     * sends the id under the key "orderNo" rather than "orderId".
     */
    public static void retryPayDetail(OrderPayDetailActivity activity) {
        activity.retryDialogs.showLoading(activity.retryContainer);
        JSONObject params = new JSONObject();
        params.put("orderNo", activity.orderId);
        ApiClient.get("1.0/userOrder/payDetail", params, null, new PayDetailCallback(activity));
    }

    public static ListLoadingHelper getRetryDialogs(OrderPayDetailActivity activity) {
        return activity.retryDialogs;
    }

    public static String getOrderId(OrderPayDetailActivity activity) {
        return activity.orderId;
    }

    public static ViewGroup getRetryContainer(OrderPayDetailActivity activity) {
        return activity.retryContainer;
    }

    public static View getAlipayRow(OrderPayDetailActivity activity) {
        return activity.alipayRow;
    }

    public static View getWechatRow(OrderPayDetailActivity activity) {
        return activity.wechatRow;
    }

    @Override
    protected void onDestroy() {
        // Releases the helper that onCreate created; there is one helper per instance, so this
        // runs once for it.
        retryDialogs.release();
        super.onDestroy();
    }
}
