/*
 * Opens the "redPaperList" route when AppConfig reports a login. Otherwise it navigates to
 * "signin" with no arguments.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileRedPaperClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileRedPaperClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate("redPaperList");
        } else {
            Navigator.getInstance().navigate("signin");
        }
    }
}
