/*
 * On click, opens the profile route for the UserInfo captured at construction, through the
 * Navigator singleton with the detail activity as context.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The seller block opens the seller's profile.
 */
public class SellerInfoClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    /**
     * The id is read at click time, not at construction, so a later change to this UserInfo's id
     * is what gets navigated to.
     */
    final UserInfo user;

    public SellerInfoClickListener(ServiceDetailWithFragmentActivity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().navigate("profile/" + user.getUserId(), activity);
    }
}
