/*
 * Holds the sign-in form and exposes static accessors so separate listener and callback classes
 * can read strings, switch quick sign-in mode and hand back a successful result. The code buttons
 * send the space-stripped mobile number to UserApi, converting the fastjson params to org.json for
 * those calls. handleSignIn checks the number and code, merges any pending third-party account and
 * calls UserApi.login. handleSignInResult saves the session, then either starts SignUpActivity for
 * a new user or runs the requested route and finishes; onActivityResult closes this screen after
 * sign-up returns result 10.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import unnamed.AppConfig;
import unnamed.DialogUtils;
import unnamed.DismissDialogListener;
import unnamed.Navigator;
import unnamed.PhoneInputWatcher;
import unnamed.SendSmsCodeCallback;
import unnamed.SendVoiceCodeCallback;
import unnamed.SendVoiceCodeClickListener;
import unnamed.SignInSuccessCallback;
import unnamed.ThirdPartyAuthListener;
import unnamed.TextFormatter;
import unnamed.UserApi;
import unnamed.UserProfileCallback;

/**
 * Signs in with a mobile number and an SMS or voice code, or with a third-party account. The
 * "action" extra is the route to go on to afterwards and "bundle" its arguments; a new user goes
 * through sign-up first.
 */
public class SignInActivity extends BaseActivity {

    /**
     * Length of the mobile number after spaces are removed; handleSignIn rejects any other length.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Request code for SignUpActivity; the result code checked in onActivityResult is a separate
     * literal 10.
     */
    private static final int REQUEST_SIGN_UP = 10;

    public EditText phoneView;
    public EditText codeView;
    public Button btnGetSmsCode;
    public View voiceCode;
    public View voiceCodeLL;
    public TextView voiceCodeTips;
    public Button btnSignIn;
    public View cellQuickSignInLabel;
    public View cellQuickSignInPanel;
    public TextView textBindMobileTips;
    public UMSocialService platformHelper = new UMSocialService();
    /**
     * The third-party account of a quick sign-in that still needs a mobile bound to it.
     */
    public JSONObject thirdPartyParams;

    private String action;
    private Bundle actionBundle;
    /**
     * Set from outside through setQuickSignInMode; only while it is on does handleSignIn merge
     * thirdPartyParams.
     */
    private boolean quickSignInMode;

    // Accessors for the listener and callback classes
    public static int getPhoneLength(SignInActivity activity) {
        // Ignores its argument and returns the constant.
        return PHONE_LENGTH;
    }

    public static String getDefaultSendText(SignInActivity activity) {
        return activity.getString(R.string.sign_in_send_code);
    }

    public static String getDefaultLoginError(SignInActivity activity) {
        return activity.getString(R.string.sign_in_failed);
    }

    public static String getAuthFailedMessage(SignInActivity activity) {
        return activity.getString(R.string.sign_in_auth_failed);
    }

    public static String getLoadingMessage(SignInActivity activity) {
        return activity.getString(R.string.sign_in_loading);
    }

    public static void setQuickSignInMode(SignInActivity activity, boolean quickSignInMode) {
        activity.quickSignInMode = quickSignInMode;
    }

    public static void showRegisterPrompt(SignInActivity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.confirm, new DismissDialogListener(activity)).show();
    }

    /**
     * Keeps the session the server gave and loads the profile; a new user goes on to sign-up,
     * others straight to the action.
     */
    public static void handleSignInResult(SignInActivity activity, Boolean isNew, String token, String userId) {
        // Saving the session and sending the profile request happen for every user, new or not,
        // before the branch; isNew is unboxed below, so it must not be null.
        AppConfig.getInstance().login(token, userId);
        TextFormatter.getInstance(activity).login(userId);
        UserApi.getUser(userId, new UserProfileCallback(activity, userId));
        if (isNew) {
            // A new user goes to sign-up with the same action and bundle, and this screen waits
            // for its result instead of finishing.
            Intent intent = new Intent(activity, SignUpActivity.class);
            intent.putExtra("action", activity.action);
            intent.putExtra("bundle", activity.actionBundle);
            activity.startActivityForResult(intent, REQUEST_SIGN_UP);
        } else {
            // Without an action the screen just closes with RESULT_OK, so the caller still learns
            // the sign-in succeeded.
            if (!TextUtils.isEmpty(activity.action)) {
                Navigator.getInstance().navigate(activity.action, activity.actionBundle, activity);
            }
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        configureHeader(R.string.title_activity_sign_in, true);
        action = getIntent().getStringExtra("action");
        actionBundle = getIntent().getBundleExtra("bundle");

        phoneView = (EditText) findViewById(R.id.phoneView);
        codeView = (EditText) findViewById(R.id.codeView);
        btnGetSmsCode = (Button) findViewById(R.id.btnGetSmsCode);
        voiceCode = findViewById(R.id.voiceCode);
        voiceCodeLL = findViewById(R.id.voiceCodeLL);
        voiceCodeTips = (TextView) findViewById(R.id.voiceCodeTips);
        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        cellQuickSignInLabel = findViewById(R.id.cellQuickSignInLabel);
        cellQuickSignInPanel = findViewById(R.id.cellQuickSignInPanel);
        textBindMobileTips = (TextView) findViewById(R.id.textBindMobileTips);

        phoneView.addTextChangedListener(new PhoneInputWatcher(this));
        voiceCode.setOnClickListener(new SendVoiceCodeClickListener(this));
        // Both code buttons start disabled, before any number is typed.
        btnGetSmsCode.setEnabled(false);
        voiceCode.setEnabled(false);
    }

    private String getMobile() {
        // Only spaces are removed, so a number typed as 123 4567 8901 counts as 11 characters;
        // other separators stay and fail the length check.
        return phoneView.getText().toString().replace(" ", "");
    }

    private JSONObject mobileParams() {
        JSONObject params = new JSONObject();
        params.put("mobile", getMobile());
        return params;
    }

    public void handleGetSmsCode(View v) {
        // Both send buttons are disabled before the request so a second tap cannot ask for another
        // code; nothing in this class enables them again.
        btnGetSmsCode.setEnabled(false);
        voiceCode.setEnabled(false);
        UserApi.sendSms(toLegacy(mobileParams()), new SendSmsCodeCallback(this));
    }

    public void handleSendVoiceCode(View v) {
        btnGetSmsCode.setEnabled(false);
        voiceCode.setEnabled(false);
        // The voice option row is swapped for its tips text as soon as a voice code is asked for.
        voiceCodeLL.setVisibility(View.GONE);
        voiceCodeTips.setVisibility(View.VISIBLE);
        UserApi.sendVoice(toLegacy(mobileParams()), new SendVoiceCodeCallback(this));
    }

    public void handleSignIn(View v) {
        String mobile = getMobile();
        String code = codeView.getText().toString().trim();
        // Checks run before any request: a wrong length or an empty trimmed code shows a centered
        // toast and sends nothing.
        if (mobile.length() != PHONE_LENGTH) {
            DialogUtils.showCenteredToast(getString(R.string.sign_in_phone_error));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            DialogUtils.showCenteredToast(getString(R.string.sign_in_code_empty));
            return;
        }
        JSONObject params = mobileParams();
        params.put("code", code);
        if (quickSignInMode && thirdPartyParams != null) {
            // putAll overwrites same-named keys, so third-party entries win over mobile or code if
            // they share a name.
            params.putAll(thirdPartyParams);
        }
        // The disabled button and a non-cancelable dialog stop a second submit while login is
        // pending.
        btnSignIn.setEnabled(false);
        showProgressDialog(getLoadingMessage(this), false);
        UserApi.login(params, new SignInSuccessCallback(this, mobile));
    }

    /**
     * The quick sign-in buttons carry their platform's name as their tag.
     */
    public void handleQuickSignIn(View v) {
        // The tag must equal a SHARE_MEDIA constant name exactly, or valueOf throws; this progress
        // dialog, unlike sign-in's, is cancelable.
        SHARE_MEDIA platform = SHARE_MEDIA.valueOf((String) v.getTag());
        showProgressDialog(getLoadingMessage(this), true);
        platformHelper.doOauthVerify(this, platform, new ThirdPartyAuthListener(this, platform));
    }

    private static org.json.JSONObject toLegacy(JSONObject params) {
        try {
            // Round-trips through JSON text, since UserApi's send calls take org.json while this
            // class builds fastjson objects.
            return new org.json.JSONObject(params.toJSONString());
        } catch (org.json.JSONException e) {
            // A parse failure is rethrown unchecked to the click handler.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Sign-up has gone on to the action itself (result 10); this screen is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED, leaves this screen open for another try.
        if (requestCode == REQUEST_SIGN_UP && resultCode == 10) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
