/*
 * Shows the signed-in user's own data and sends each row to its editor. onResume calls loadUser,
 * and bind stores the result in user and fills the rows. onRowClick does nothing until that first
 * load has come. The static helpers are shared with the other profile screens: loadUser and
 * isFilled with the completeness screen, openEditor to open an editor for a field name, and
 * saveField for the editors, which on success finish with RESULT_OK.
 */
package com.jaldavia.shz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.DialogUtils;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.UserApi;

/**
 * One's own data (个人资料, from the own user page's data tab): avatar, completeness rate and the
 * nick, gender, labels and introduction from user/getUserFull, each row opening its editor; and
 * the entry to one's QR code. Loaded again on each return, so an edit shows at once.
 */
public class ProfileDataActivity extends BaseActivity {

    public SimpleDraweeView avatar;
    public TextView completeRateText;
    public TextView nicknameText;
    public TextView genderText;
    public TextView labelText;
    public TextView introduceText;

    /**
     * Stays null until the first getUserFull response; onRowClick ignores clicks until then.
     */
    public JSONObject user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_data);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_profile_data, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUser(this::bind);
    }

    /** Takes the own data when it has come. */
    public interface UserBinder {
        void bind(JSONObject user);
    }

    /**
     * Asks user/getUserFull for the own data; a failure shows the server's message.
     */
    public static void loadUser(final UserBinder binder) {
        ApiClient.request("1.0/user/getUserFull", null, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                binder.bind(data);
            }

            @Override
            public void onError(ApiException exception) {
                // On failure the binder is never called, so the screen keeps whatever it showed
                // before.
                DialogUtils.showCenteredToast(exception.getMessage());
            }
        });
    }

    private void bind(JSONObject data) {
        user = data;
        // An empty or missing picUrl leaves the avatar as it is.
        if (!TextUtils.isEmpty(data.getString("picUrl"))) {
            avatar.setImageURI(Uri.parse(data.getString("picUrl")));
        }
        completeRateText.setText(getString(R.string.profile_rate, data.getString("infoCount")));
        nicknameText.setText(data.getString("nick"));
        genderText.setText(genderName(this, data.getString("gender")));
        // Labels are joined with single spaces, for example ["a","b"] gives "a b"; without the key
        // the row is empty.
        labelText.setText(data.containsKey("labels") ? TextUtils.join(" ", data.getJSONArray("labels")) : "");
        introduceText.setText(data.getString("instruction"));
    }

    public void onRowClick(View row) {
        if (user == null) {
            return;
        }
        // The completeness row and the QR code row open their screens. Every other row id maps to
        // a field name, and any row that is not the nick, gender or label row opens the
        // introduction editor.
        int id = row.getId();
        if (id == R.id.completeRateRow) {
            startActivity(new Intent(this, ProfileCompleteRateActivity.class));
        } else if (id == R.id.qrcodeRow) {
            startActivity(new Intent(this, QRCodeCreateActivity.class));
        } else {
            openEditor(this, id == R.id.nicknameRow ? "nick" : id == R.id.genderRow ? "gender"
                    : id == R.id.labelRow ? "labels" : "instruction", user);
        }
    }

    public static String genderName(Context context, String gender) {
        // Only "F" and "M" have names; any other value, null included, shows as empty.
        return "F".equals(gender) ? context.getString(R.string.profile_gender_f)
                : "M".equals(gender) ? context.getString(R.string.profile_gender_m) : "";
    }

    /** Whether the user's data has a value for the field: a text not empty or a list not empty. */
    public static boolean isFilled(JSONObject user, String field) {
        Object value = user.get(field);
        // A list counts only when it is not empty, and anything else counts when its text form is
        // not empty. Examples: [] and "" are not filled, null is not filled, and a number 0 is
        // filled because its text is "0".
        return value instanceof Collection ? !((Collection<?>) value).isEmpty() : value != null && value.toString().length() > 0;
    }

    /**
     * The editor of one field (nick, gender, labels, instruction), given its value; the avatar is
     * picked on the "aboutme" screen.
     */
    public static void openEditor(Activity from, String field, JSONObject user) {
        Intent intent;
        // Any field name not listed, such as "picUrl" from the completeness screen, falls to the
        // default branch.
        switch (field) {
            case "nick":
                intent = new Intent(from, ChangeNicknameActivity.class).putExtra("nick", user.getString("nick"));
                break;
            case "gender":
                intent = new Intent(from, ChooseGender.class).putExtra("gender", user.getString("gender"));
                break;
            case "labels":
                JSONArray labels = user.getJSONArray("labels");
                intent = new Intent(from, ProfileLabelActivity.class)
                        .putStringArrayListExtra("labels", labels == null ? new ArrayList<String>() : new ArrayList<>(labels.toJavaList(String.class)));
                break;
            case "instruction":
                intent = new Intent(from, ProfilePersonalIntroduceActivity.class).putExtra("instruction", user.getString("instruction"));
                break;
            default:
                Bundle params = new Bundle();
                params.putString("nick", user.getString("nick"));
                params.putString("gender", user.getString("gender"));
                params.putString("instruction", user.getString("instruction"));
                // Opened with open, not for a result, so nothing here reacts when that screen
                // closes. This screen's onResume reloads anyway.
                Navigator.getInstance().open("aboutme", params, from);
                return;
        }
        from.startActivity(intent);
    }

    /**
     * Saves one field through user/update; once the server took it, the editor closes with RESULT_OK
     * (the nick and gender are also kept in the session, as sign-up keeps them).
     */
    public static void saveField(final BaseActivity activity, final String key, final Object value) {
        // The progress dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        activity.showLoading(activity.getString(R.string.profile_saving));
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put(key, value);
        } catch (org.json.JSONException e) {
            // org.json's put declares a checked JSONException, which is turned into an unchecked
            // one here.
            throw new IllegalStateException(e);
        }
        UserApi.updateUser(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object legacyData) {
                activity.dismissProgressDialog();
                // Only String values for nick or gender go into AppConfig; labels and instruction
                // are kept only on the server.
                if (value instanceof String && ("nick".equals(key) || "gender".equals(key))) {
                    AppConfig.getInstance().put(key, (String) value);
                }
                // The editor closes with RESULT_OK; the screen below reloads in its own onResume.
                activity.setResult(RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(ApiException exception) {
                activity.dismissProgressDialog();
                // On failure the editor stays open with its input, so the user can try again.
                DialogUtils.showCenteredToast(exception.getMessage());
            }
        });
    }
}
