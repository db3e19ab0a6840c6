/*
 * Looks up the order for the trade number passed in the "tradeNo" extra and shows its status,
 * title and amount. The order button, which opens that order's detail page and closes this screen,
 * stays disabled until the lookup succeeds, because its handler reads the loaded order. A failed
 * lookup shows the server error view, and tapping it runs the same lookup again.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import unnamed.ApiException;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.OrderApi;
import unnamed.OrderDetail;

/**
 * The pay result (route payResult {tradeNo}), opened once the server has the trade paid: the order
 * the server finds for the trade (userOrder/getByTradeNo), its state and what was paid, and a way
 * to the order.
 */
public class PayResultActivity extends BaseActivity {

    public ViewGroup rootView;
    public TextView textStatus;
    public TextView textTitle;
    public TextView textAmount;
    public Button buttonOrder;

    /**
     * Null until load() succeeds, and replaced by each successful reload.
     */
    private OrderDetail order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        configureHeader(R.string.pay_result_title, true);
        buttonOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe to dereference here only because load() enables the button after order is
                // set.
                Navigator.getInstance().navigate("orderdetail/" + order.getOrderNo(), PayResultActivity.this);
                // Finishing means going back from the order detail skips this result screen.
                finish();
            }
        });
        load();
    }

    void load() {
        // Disabled again on every retry until the new answer arrives.
        buttonOrder.setEnabled(false);
        showLoadingView(rootView);
        OrderApi.getUserOrderByTradeNo(getIntent().getStringExtra("tradeNo"), new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingView();
                order = (OrderDetail) data;
                textStatus.setText(order.getStatusText());
                textTitle.setText(order.getTitle());
                // The amount is shown as the server gives it, with a yuan sign in front.
                textAmount.setText("¥" + order.getAmount());
                buttonOrder.setEnabled(true);
            }

            @Override
            public void onError(ApiException error) {
                hideLoadingView();
                showErrorServerView(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the error view before reloading, so load() can show its loading
                        // view in its place.
                        hideErrorServerView();
                        load();
                    }
                });
                // Uses the exception's message, or a generic pay error text when none is given.
                setErrorServerText(error != null ? error.getMessage() : getString(R.string.pay_error));
            }
        });
    }
}
