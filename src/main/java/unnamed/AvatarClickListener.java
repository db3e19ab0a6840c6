/*
 * Opens the route "profile/" followed by the item's user id; for example, user id 42 gives
 * "profile/42".
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceSnapshotActivity;

/**
 * The seller's avatar on a snapshot opens the seller's page.
 */
public class AvatarClickListener implements View.OnClickListener {
    final ServiceSnapshotActivity activity;
    final ItemDetail item;

    public AvatarClickListener(ServiceSnapshotActivity activity, ItemDetail item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("profile/" + item.getUserId());
    }
}
