/*
 * Opens the profile of the user at index 0 of the ranking list shown by the head view.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.view.RankListHead123;

import java.util.List;

/**
 * The ranking's number 1 avatar opens that user's page (route profile/:id).
 */
public class RankFirstClickListener implements View.OnClickListener {
    final RankListHead123 view;
    final List<RewardUser> users;

    public RankFirstClickListener(RankListHead123 view, List<RewardUser> users) {
        this.view = view;
        this.users = users;
    }

    @Override
    public void onClick(View v) {
        // Needs at least one user in the list; a user id of 42 gives the route "profile/42".
        Navigator.getInstance().navigate("profile/" + users.get(0).getUserId(), view.getContext());
    }
}
