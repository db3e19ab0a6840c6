/*
 * Opens the money page for logged-in users, keyed by the guide key, and sends other users to
 * sign-in.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileMoneyClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileMoneyClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            // The guide key holds the reply's fund sum text, so "12.50" yields
            // "profile_money/12.50".
            Navigator.getInstance().navigate("profile_money/" + ProfileFragment.getGuideKey(fragment));
        } else {
            Navigator.getInstance().navigate("signin");
        }
    }
}
