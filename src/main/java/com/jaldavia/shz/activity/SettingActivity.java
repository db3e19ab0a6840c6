/*
 * Settings screen that sets up the night switch from a "disturb" extra and the login state, shows
 * sign-out only when logged in, and shows the app version name. Switch changes go to
 * NightSwitchListener. The handler methods each take a View and open a web page through Navigator,
 * start an app update, or log out and close the screen.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.jaldavia.shz.R;

import unnamed.AppConfig;
import unnamed.NightSwitchListener;
import unnamed.AppUpdater;
import unnamed.Navigator;

public class SettingActivity extends BaseActivity{

    Button signoutButton;
    TextView packageVersionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        configureHeader(R.string.title_activity_setting, true);

        Switch nightSwitch = (Switch)findViewById(R.id.night_switch);

        Bundle args = getIntent().getExtras();
        // Only the exact string "1" turns the switch on; null or any other value leaves it off.
        boolean disturb = "1".equals(args.getString("disturb"));

        nightSwitch.setChecked(disturb);

        signoutButton = (Button)findViewById(R.id.signout);
        packageVersionText = (TextView)findViewById(R.id.packageVersion);

        if(AppConfig.getInstance().isLoggedIn()){
            signoutButton.setVisibility(View.VISIBLE);
        }
        else{
            signoutButton.setVisibility(View.GONE);
        }

        // If reading the version name throws, the text keeps its layout value.
        try{
            packageVersionText.setText(AppConfig.getInstance().getVersionName());
        }catch (Exception e){}


        ((TextView)findViewById(R.id.aboutMeArrow)).setTypeface(AppConfig.getInstance().getIconTypeface());
        ((TextView)findViewById(R.id.aggreementArrow)).setTypeface(AppConfig.getInstance().getIconTypeface());

        // Logged-out users get the switch forced off and disabled, overriding the extra.
        if(!AppConfig.getInstance().isLoggedIn()) {
            nightSwitch.setEnabled(false);
            nightSwitch.setChecked(false);
        }

        // The listener is attached last, so the setChecked calls above do not reach it.
        nightSwitch.setOnCheckedChangeListener(new NightSwitchListener(this));
    }
    public void handleUpdate(View v){
        AppUpdater.getInstance(this).startUpdate();
    }

    /**
     * Each page is opened by handing its address under the key "url" to the "web" route.
     */
    public void handleOpenAggreement(View v) {
        Bundle args = new Bundle();
        args.putString("url", "http://www.company.example/events/app_agreement.html");
        Navigator.getInstance().open("web", args);
    }

    public void handleOpenAnnouncement(View v) {
        Bundle args = new Bundle();
        args.putString("url", "http://www.company.example/market/im-announcement.html");
        Navigator.getInstance().open("web", args);
    }

    /**
     * Logs out, then closes the settings screen.
     */
    public void handleSignout(View v){
        AppConfig.getInstance().logout();
        finish();
    }

    public void handleOpenAboutMe(View v){
        Bundle args = new Bundle();
        args.putString("url", "http://www.company.example/events/app_about.html");
        Navigator.getInstance().open("web", args);
    }
}
