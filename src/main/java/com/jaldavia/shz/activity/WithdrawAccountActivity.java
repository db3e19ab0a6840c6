/*
 * Holds a form for the payout account and checks it in validate before anything is saved. The save
 * listener and the load callback reach the form through the static getters. With an id extra, the
 * activity first loads that account and shows a loading state over the content until the callback
 * answers. Without an id, the form starts empty and no request is made.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldavia.shz.R;

import unnamed.DialogUtils;
import unnamed.WithdrawApi;
import unnamed.WithdrawAccountCallback;
import unnamed.WithdrawHolder;

/**
 * The payout account (route money_withdraw_account {id?}, from the withdraw screen): real name,
 * ID card and the Alipay account typed twice. A known account (extra id) loads from the server
 * with name and ID card fixed; saving adds or updates it and goes back to withdrawing.
 */
public class WithdrawAccountActivity extends BaseActivity {

    private ViewGroup rootView;
    private View contentView;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText accountEdit;
    private EditText confirmAccountEdit;
    /**
     * Null for a new account, in which case onCreate makes no request.
     */
    private String accountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_account);
        configureHeader(R.string.withdraw_account_title, true);
        rootView = (ViewGroup) findViewById(R.id.withdraw_account_root);
        contentView = findViewById(R.id.withdraw_account_content);
        nameEdit = (EditText) findViewById(R.id.withdraw_account_name);
        idCardEdit = (EditText) findViewById(R.id.withdraw_account_id_card);
        accountEdit = (EditText) findViewById(R.id.withdraw_account_alipay);
        confirmAccountEdit = (EditText) findViewById(R.id.withdraw_account_confirm);
        findViewById(R.id.withdraw_account_save).setOnClickListener(new WithdrawHolder(this));
        accountId = getIntent().getStringExtra("id");
        if (accountId != null) {
            // Despite its name, this call starts loading the account named by the id.
            initBackButton();
        }
    }

    /** Loads the known account (also the retry of a failed load). */
    public void initBackButton() {
        // Puts a loading state over contentView inside rootView while the account is fetched.
        showLoadingFor(rootView, contentView);
        WithdrawApi.getAccount(accountId, new WithdrawAccountCallback(this));
    }

    /** Every field filled and the account typed the same twice. */
    public boolean validate() {
        // Each field is trimmed, so one holding only spaces counts as empty. The confirm field is
        // not checked here, so an empty confirm fails the match below instead.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(idCardEdit.getText().toString().trim())
                || TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            DialogUtils.showCenteredToast(getString(R.string.withdraw_account_incomplete));
            return false;
        }
        // Both sides are trimmed, so "abc " and "abc" count as the same account.
        if (!accountEdit.getText().toString().trim().equals(confirmAccountEdit.getText().toString().trim())) {
            DialogUtils.showCenteredToast(getString(R.string.withdraw_account_mismatch));
            return false;
        }
        return true;
    }

    public static String getAccountId(WithdrawAccountActivity activity) {
        return activity.accountId;
    }

    /**
     * Returns contentView, the same view that initBackButton hands to showLoadingFor.
     */
    public static View getLoadingView(WithdrawAccountActivity activity) {
        return activity.contentView;
    }

    public static ViewGroup getRootView(WithdrawAccountActivity activity) {
        return activity.rootView;
    }

    public static EditText getNameEdit(WithdrawAccountActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getIdCardEdit(WithdrawAccountActivity activity) {
        return activity.idCardEdit;
    }

    public static EditText getAccountEdit(WithdrawAccountActivity activity) {
        return activity.accountEdit;
    }

    public static EditText getConfirmAccountEdit(WithdrawAccountActivity activity) {
        return activity.confirmAccountEdit;
    }
}
