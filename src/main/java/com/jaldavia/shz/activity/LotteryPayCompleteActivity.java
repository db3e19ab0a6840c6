/*
 * Shows the outcome of paying for a lottery order by asking the server about the "orderNo" extra,
 * rather than relying on the payment step. loadResult() hides any earlier error and shows a
 * loading view. It then either fills status, title and code from the reply, or shows a
 * server-error view whose click runs loadResult() again. The done button only closes the screen.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;

/**
 * A lottery's pay result (route lotteryPayComplete {orderNo}): the server, not the pay SDK, says
 * whether it is paid (lottery/get); once paid it shows the lottery's code.
 */
public class LotteryPayCompleteActivity extends BaseActivity {

    public ViewGroup rootView;
    public TextView statusView;
    public TextView titleTextView;
    public TextView codeView;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_pay_complete);
        ButterKnife.bind(this);
        configureHeader(R.string.lottery_pay_complete_title, true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadResult();
    }

    void loadResult() {
        // Clearing the old error view first matters on retry, because loadResult() is then called
        // from that same view's click.
        hideErrorServerView();
        showLoadingView(rootView);
        JSONObject params = new JSONObject();
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        ApiClient.request("1.0/lottery/get", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject lottery) {
                hideLoadingView();
                statusView.setText(lottery.getString("statusText"));
                titleTextView.setText(lottery.getString("title"));
                String code = lottery.getString("code");
                // The code line stays blank while the order has no code: a null or "" code gives
                // "", while a code such as "A1" is formatted into the lottery_code string.
                codeView.setText(TextUtils.isEmpty(code) ? "" : getString(R.string.lottery_code, code));
            }

            @Override
            public void onError(ApiException exception) {
                hideLoadingView();
                showErrorServerView(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadResult();
                    }
                });
                // The error view shows the server's message text below its default content.
                setErrorServerText(exception.getMessage());
            }
        });
    }
}
