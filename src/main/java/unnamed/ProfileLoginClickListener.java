/*
 * On tap, refreshes the profile when AppConfig reports a login, and otherwise has the fragment
 * show its logged-out view.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileLoginClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileLoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            fragment.refreshProfile();
        } else {
            ProfileFragment.invokeShowLoggedOut(this.fragment);
        }
    }
}
