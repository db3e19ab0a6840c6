/*
 * Click listener for one service entry, with the item id fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

/**
 * Opens one of the services on a user's page (route "services/<itemId>").
 */
public class ProfileServiceClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    final int itemId;

    public ProfileServiceClickListener(ProfileActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        // The int id is appended in decimal, so item 42 opens "services/42".
        Navigator.getInstance().navigate("services/" + itemId, activity);
    }
}
