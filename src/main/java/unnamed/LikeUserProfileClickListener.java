/*
 * Opens the profile of one user shown among a service's viewers by routing to "profile/" plus that
 * user's id.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class LikeUserProfileClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;
    final ItemSummary.ItemViewUser user;

    public LikeUserProfileClickListener(ServiceDetailActivity activity, ItemSummary.ItemViewUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The id is the text parseItem stored, so "15" opens "profile/15".
        Navigator.getInstance().open("profile/" + user.getUserId());
    }
}
