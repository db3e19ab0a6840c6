/*
 * Click listener for one ranking row: it builds the profile route from the row's user id and
 * navigates using the clicked view's context.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.LiveRankDetailListAdapter;

/**
 * A ranking row opens that user's page (route profile/:id).
 */
public class LiveRankClickListener implements View.OnClickListener {
    final LiveRankDetailListAdapter adapter;
    final RewardUser user;

    public LiveRankClickListener(LiveRankDetailListAdapter adapter, RewardUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // For example, a user id of 42 gives the route profile/42.
        Navigator.getInstance().navigate("profile/" + user.getUserId(), v.getContext());
    }
}
