/*
 * Reads the notify flag from the server, shows it on a switch and writes each later change back.
 * The switch stays disabled and has no listener until the first read succeeds. Because of that,
 * the programmatic setChecked there sends nothing, and only the user's own toggles reach
 * onCheckedChanged. A separate entry opens the black-list route.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.Navigator;

/**
 * The user's message settings (route message/setting), kept on the server: whether new messages
 * raise a notification; and the way to the black list.
 */
public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public CompoundButton notifySwitch;
    public View blackListEntry;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        unbinder = ButterKnife.bind(this);
        configureHeader(R.string.message_setting_title, true);
        // The switch is disabled until the current value arrives, so the user cannot flip a value
        // that is not known yet.
        notifySwitch.setEnabled(false);
        blackListEntry.setOnClickListener(v -> Navigator.getInstance().navigate("blacklist", this));
        ApiClient.get("1.0/message/setting/get", null, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // onDestroy's unbind nulls the bound views, so a reply that arrives after the
                // screen is gone finds nothing to update and stops here.
                if (notifySwitch == null) {
                    return;
                }
                // A value of 1 means on; any other value, including a missing key read as 0, means
                // off.
                notifySwitch.setChecked(data.getIntValue("notify") == 1);
                notifySwitch.setEnabled(true);
                // The listener is attached only after setChecked, so the value just loaded is not
                // sent back to the server.
                notifySwitch.setOnCheckedChangeListener(MessageSettingActivity.this);
            }

            @Override
            public void onError(ApiException exception) {
                DialogUtils.showCenteredToast(exception.getMessage());
            }
        });
    }

    /** A change is saved at once; if the server refuses it, the switch goes back. */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        JSONObject params = new JSONObject();
        params.put("notify", isChecked ? 1 : 0);
        ApiClient.get("1.0/message/setting/update", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onError(ApiException exception) {
                DialogUtils.showCenteredToast(exception.getMessage());
                if (notifySwitch != null) {
                    // The listener is detached while the switch is reverted, so restoring the old
                    // value sends no second update. For example, if switching on fails, the switch
                    // returns to off without another request.
                    notifySwitch.setOnCheckedChangeListener(null);
                    notifySwitch.setChecked(!isChecked);
                    notifySwitch.setOnCheckedChangeListener(MessageSettingActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views, which both callbacks check before touching the switch.
        unbinder.unbind();
        super.onDestroy();
    }
}
