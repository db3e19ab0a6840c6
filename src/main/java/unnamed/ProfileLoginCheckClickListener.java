/*
 * On tap, reloads the profile through refreshProfile if AppConfig reports a login. Otherwise it
 * asks the fragment to show its logged-out state.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileLoginCheckClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileLoginCheckClickListener(ProfileFragment fragment) {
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
