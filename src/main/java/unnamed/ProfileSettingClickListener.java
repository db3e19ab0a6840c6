/*
 * Opens the settings route keyed by fragment.mobile, which ProfileDataCallback fills from the
 * reply's "disturb" field.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileSettingClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileSettingClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Navigator.getInstance().navigate("setting/" + fragment.mobile);
    }
}
