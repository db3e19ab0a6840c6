/*
 * Drives one tip payment through three calls in order: RewardApi.pay makes the trade, PayManager
 * pays its signed string through Alipay, and RewardApi.get asks the server for the tip's status.
 * The trade field is shared across taps, so after a first successful pay request every later tap
 * skips straight to the Alipay step with the same trade. The Alipay button stays disabled from the
 * tap until the server answers or a request fails.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.PayManager;
import unnamed.RewardApi;
import unnamed.ToastUtil;

/**
 * Pays a tip (extras targetId, userId the receiver, type, amount in cents): the server makes the
 * tip's trade, the Alipay SDK pays it, and whatever the SDK answers, the server says whether the
 * tip is paid; its answer is shown, and a paid tip closes the dialog. Paying again pays the same
 * tip.
 */
public class RewardPayDialogActivity extends BaseActivity {

    public TextView amountText;
    public View alipayButton;
    public TextView statusText;
    public View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_pay_dialog);
        ButterKnife.bind(this);
        // The amount extra is in cents; 1250 becomes 12.5 and shows as ¥12.50.
        amountText.setText(String.format("¥%.2f", getIntent().getLongExtra("amount", 0) / 100.0));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /** The tip's trade once the server made it: paying again pays the same tip. */
    private JSONObject trade;

    private void pay() {
        // Stays disabled through the whole chain; only askServer's answers and the pay request's
        // error turn it back on.
        alipayButton.setEnabled(false);
        // A trade already made is paid again instead of asking the server for a new one.
        if (trade != null) {
            payTrade();
            return;
        }
        JSONObject params = new JSONObject();
        params.put("targetId", getIntent().getStringExtra("targetId"));
        params.put("type", getIntent().getIntExtra("type", 0));
        params.put("receiverId", getIntent().getStringExtra("userId"));
        // The amount is sent in cents as a long, and payway is sent as 1.
        params.put("amount", getIntent().getLongExtra("amount", 0));
        params.put("payway", 1);
        RewardApi.pay(params, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The trade is kept before paying, so if this payment does not complete, the next
                // tap reuses it.
                trade = data;
                payTrade();
            }

            @Override
            public void onError(ApiException e) {
                alipayButton.setEnabled(true);
                statusText.setText(e.getMessage());
            }
        });
    }

    private void payTrade() {
        // signPayStr from the trade goes to the Alipay SDK, and rewardNo identifies the tip in the
        // status query.
        PayManager.payByAlipay(this, trade.getString("signPayStr"), new PayManager.PayResultListener() {
            @Override
            public void onPaySuccess() {
                askServer(trade.getString("rewardNo"));
            }

            // Both SDK outcomes end in the same server query, so only the server's status decides
            // what the dialog shows.
            @Override
            public void onPayError(Error error) {
                askServer(trade.getString("rewardNo"));
            }
        });
    }

    /** The server's word on the tip: status 2 is paid. */
    private void askServer(String rewardNo) {
        JSONObject params = new JSONObject();
        params.put("rewardNo", rewardNo);
        RewardApi.get(params, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reward) {
                // Re-enabled for any answer; a status other than 2 leaves the dialog open with the
                // server's text, and the next tap pays the same trade.
                alipayButton.setEnabled(true);
                statusText.setText(reward.getString("statusText"));
                if (reward.getIntValue("status") == 2) {
                    ToastUtil.show(reward.getString("statusText"));
                    // RESULT_OK reaches the caller only on status 2.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ApiException e) {
                alipayButton.setEnabled(true);
                statusText.setText(e.getMessage());
            }
        });
    }
}
