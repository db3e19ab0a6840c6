/*
 * Opens the fixed "money_coin_detail/m" route for logged-in users. Users without a login are sent
 * to the "signin" route instead.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileMoneyCoinClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileMoneyCoinClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate("money_coin_detail/m");
        } else {
            Navigator.getInstance().navigate("signin");
        }
    }
}
