/*
 * Opens the logged-in user's own profile route, built from AppConfig's user id. Without a login it
 * goes to the "signin" route.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileUserClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileUserClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate("profile/" + AppConfig.getInstance().getUserId());
        } else {
            Navigator.getInstance().navigate("signin");
        }
    }
}
