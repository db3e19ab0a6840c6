/*
 * Collects a nick, gender and optional avatar for a new account and sends them with
 * UserApi.updateUser. The listener and callback classes reach the activity's private state only
 * through the static accessors below. Picking an avatar starts an upload that sets loading. While
 * loading is true, submitSignUp records the request in submitPending but sends nothing. onCreate
 * must run before any accessor that touches the views, since setGender and getNickInput use them.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaldavia.shz.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AvatarUploadCallback;
import unnamed.DialogUtils;
import unnamed.SignUpNickEnterKeyListener;
import unnamed.FemaleClickListener;
import unnamed.MaleClickListener;
import unnamed.Navigator;
import unnamed.SignUpCallback;
import unnamed.UserApi;

/**
 * A new user's profile: nick, gender and avatar. Afterwards it goes on to the sign-in's action
 * ("action" extra, with "bundle" as its arguments) and returns result 10.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Passed to the picker and matched again in onActivityResult, so both uses must stay the same
     * value.
     */
    private static final int REQUEST_PICK_PHOTO = 30;

    /**
     * The "bundle" extra as received; null when the intent carries none.
     */
    public Bundle navigationParams;

    private EditText nickInput;
    private View maleView;
    private View femaleView;
    /**
     * "M" or "F". It defaults to "M", and onCreate pushes it to the two views so one of them shows
     * as selected from the start.
     */
    private String gender = "M";
    /**
     * Empty means no avatar was uploaded, and submitSignUp then leaves picUrl out.
     */
    private String avatarUrl = "";
    private String redirectUrl;
    /**
     * True while an avatar upload is in flight. onActivityResult sets it, and it is cleared only
     * through setLoading.
     */
    private boolean loading;
    private boolean submitPending;

    // Accessors for the listener and callback classes
    public static EditText getNickInput(SignUpActivity activity) {
        return activity.nickInput;
    }

    public static String getGender(SignUpActivity activity) {
        return activity.gender;
    }

    public static void setGender(SignUpActivity activity, String gender) {
        activity.gender = gender;
        // Both views are updated together, so "M" or "F" selects exactly one of them; any other
        // value selects neither.
        activity.maleView.setSelected("M".equals(gender));
        activity.femaleView.setSelected("F".equals(gender));
    }

    public static String getAvatarUrl(SignUpActivity activity) {
        return activity.avatarUrl;
    }

    public static void setAvatarUrl(SignUpActivity activity, String avatarUrl) {
        activity.avatarUrl = avatarUrl;
    }

    public static String getRedirectUrl(SignUpActivity activity) {
        return activity.redirectUrl;
    }

    public static void setLoading(SignUpActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static boolean isSubmitPending(SignUpActivity activity) {
        return activity.submitPending;
    }

    public static void setSubmitPending(SignUpActivity activity, boolean submitPending) {
        activity.submitPending = submitPending;
    }

    /**
     * Sends the profile; while the avatar is still uploading, the submit waits for it.
     */
    public static void submitSignUp(SignUpActivity activity) {
        // Trimmed, so a nick of only spaces counts as empty. It stops with a toast before
        // submitPending is touched.
        String nick = activity.nickInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            DialogUtils.showCenteredToast(activity.getString(R.string.sign_up_nick_empty));
            return;
        }
        // Set before the loading check, so a submit made during an avatar upload is still recorded
        // even though nothing is sent yet.
        activity.submitPending = true;
        if (activity.loading) {
            return;
        }
        activity.showProgressDialog(activity.getString(R.string.sign_in_loading), false);
        try {
            JSONObject params = new JSONObject();
            params.put("nick", nick);
            params.put("gender", activity.gender);
            if (!TextUtils.isEmpty(activity.avatarUrl)) {
                params.put("picUrl", activity.avatarUrl);
            }
            UserApi.updateUser(params, new SignUpCallback(activity));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        configureHeader(R.string.title_activity_sign_up, false);
        redirectUrl = getIntent().getStringExtra("action");
        navigationParams = getIntent().getBundleExtra("bundle");

        nickInput = (EditText) findViewById(R.id.nickInput);
        maleView = findViewById(R.id.genderMale);
        femaleView = findViewById(R.id.genderFemale);
        nickInput.setText(AppConfig.getInstance().getUserInfo("nick"));
        nickInput.setOnKeyListener(new SignUpNickEnterKeyListener(this));
        maleView.setOnClickListener(new MaleClickListener(this));
        femaleView.setOnClickListener(new FemaleClickListener(this));
        // Applies the default gender to the views, so maleView and femaleView must already be
        // found.
        setGender(this, gender);
    }

    public void handleSubmit(View v) {
        submitSignUp(this);
    }

    /**
     * The avatar is one picture chosen through the photo picker (request 30).
     */
    public void handlePickAvatar(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", false);
        bundle.putInt("maxLength", 1);
        Navigator.getInstance().openForResult("pick/photo", bundle, REQUEST_PICK_PHOTO, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result or another request code leaves the avatar and loading
        // unchanged.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images != null && !images.isEmpty()) {
                loading = true;
                showProgressDialog(getString(R.string.sign_up_avatar_uploading), false);
                // Only the first picked image is used, matching the maxLength of 1 asked of the
                // picker.
                UserApi.rotateAndUploadImage(images.get(0), new AvatarUploadCallback(this));
            }
        }
    }
}
