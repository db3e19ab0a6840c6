/*
 * Click listener for the profile fragment: any click, whatever the view, becomes one fixed action
 * on that fragment, and the listener keeps no state beyond the fragment.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileLikedServicesClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileLikedServicesClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Routed through fragment.handleAction with a fixed "serviceListLike" action.
        fragment.handleAction("serviceListLike");
    }
}
