/*
 * Loads the balance and the payout account with initWithdraw, lets the user type an amount, and
 * sends the withdrawal with withdraw. load() hides the content behind a loading view until the
 * reply sets balance and accountId. withdraw() checks the typed amount against those two fields,
 * so its checks rely on the last successful load. A successful withdrawal clears the input and
 * calls load() again to refresh the balance. The account cell leaves for the account screen,
 * passing the current account id when there is one.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.math.BigDecimal;

import org.json.JSONObject;

import butterknife.ButterKnife;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.WithdrawApi;
import unnamed.LegacyApiClient;
import unnamed.Navigator;

/**
 * Withdrawing money (route money_withdraw, from the money screen): the balance and the payout
 * account from the server (fund/initWithdraw), an amount in 元; an empty amount or one above the
 * balance is refused here, the server decides the rest (fund/withdraw). Without an account the
 * account screen comes first; the header opens the withdrawal log.
 */
public class MoneyDepositActivity extends BaseActivity {

    public ViewGroup rootView;
    public View contentView;
    public TextView textBalance;
    public View cellAccount;
    public TextView textAccount;
    public EditText editAmount;
    public Button buttonWithdraw;

    /**
     * This is zero until the first load succeeds, so before that any positive amount is refused as
     * too much.
     */
    private BigDecimal balance = BigDecimal.ZERO;
    /**
     * This is null while there is no account; withdraw() then refuses to send, and the account
     * cell opens the account screen without an id.
     */
    private Long accountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_deposit);
        ButterKnife.bind(this);
        configureHeader(R.string.withdraw_title, true, true);
        rightButton.setText(R.string.withdraw_log_title);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().navigate("money_withdraw_log", MoneyDepositActivity.this);
            }
        });
        cellAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                if (accountId != null) {
                    extras.putString("id", String.valueOf(accountId));
                }
                // The account screen opens this one again once the account is saved.
                Navigator.getInstance().navigate("money_withdraw_account", extras, MoneyDepositActivity.this);
                finish();
            }
        });
        buttonWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        load();
    }

    void load() {
        // The content stays hidden while loading, so a retry does not show the old figures.
        contentView.setVisibility(View.GONE);
        showLoadingView(rootView);
        WithdrawApi.initWithdraw(new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingView();
                contentView.setVisibility(View.VISIBLE);
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // fundSum is read as text into a BigDecimal, so "12.50" keeps both decimals and
                // prints as 12.50元; a missing value counts as 0.
                balance = new BigDecimal(data.optString("fundSum", "0"));
                textBalance.setText(balance.toPlainString() + "元");
                JSONObject account = data.optJSONObject("account");
                // optLong gives 0 for an account object without an id, so only a missing account
                // leaves accountId null.
                accountId = account == null ? null : account.optLong("id");
                textAccount.setText(account == null ? getString(R.string.withdraw_no_account) : account.optString("account"));
            }

            @Override
            public void onError(ApiException e) {
                handleLoadResult(e, rootView, MoneyDepositActivity.this, new RetryCallback() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                });
            }
        });
    }

    /** The amount in 元 (at most two decimals) goes to the server in 分. */
    void withdraw() {
        String text = editAmount.getText().toString().trim();
        BigDecimal amount;
        try {
            // Empty or unparsable text becomes zero, so both cases end at the no-amount message
            // below.
            amount = TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            DialogUtils.showCenteredToast(getString(R.string.withdraw_no_amount));
            return;
        }
        // The checks run in order: amount, then balance, then account. With a balance of 50 and
        // the text "60", the too-much message shows even when there is no account.
        if (amount.compareTo(balance) > 0) {
            DialogUtils.showCenteredToast(getString(R.string.withdraw_too_much));
            return;
        }
        if (accountId == null) {
            DialogUtils.showCenteredToast(getString(R.string.withdraw_no_account));
            return;
        }
        // The button stays disabled until either callback runs, so a second tap cannot send the
        // same withdrawal again.
        buttonWithdraw.setEnabled(false);
        showProgressDialog(null, false);
        // movePointRight(2) turns 元 into 分: "12.5" becomes 1250 and "0.01" becomes 1.
        WithdrawApi.withdraw(amount.movePointRight(2).intValue(), accountId, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                buttonWithdraw.setEnabled(true);
                editAmount.setText("");
                DialogUtils.showCenteredToast(getString(R.string.withdraw_done));
                // Reloading picks up the reduced balance, so the next check uses the server's new
                // figure.
                load();
            }

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                buttonWithdraw.setEnabled(true);
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }
}
