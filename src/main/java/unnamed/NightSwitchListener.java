/*
 * Each change of the night switch sends one updateUser request whose only field is "disturb".
 * Android also calls this listener when setChecked changes the state from code, so such a call
 * sends a request too. Success does nothing; on failure a toast appears and the switch keeps its
 * new position.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jaldavia.shz.activity.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the night "do not disturb" choice to the user's profile on the server ("disturb", "1" on
 * and "0" off, the value user/getUserFull gives back); a failure is shown as a toast.
 */
public class NightSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public NightSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JSONObject params = new JSONObject();
        try {
            params.put("disturb", isChecked ? "1" : "0");
        } catch (JSONException e) {
            // put needs its checked exception caught; if it were thrown, no request is sent.
            return;
        }
        UserApi.updateUser(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object legacyData) {
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
