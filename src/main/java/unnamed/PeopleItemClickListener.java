/*
 * Item click handler for the famous people grid. It navigates to the tapped user's profile, using
 * the fragment's activity as context.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.famous.FamousHomeFragment;

/**
 * A famous person in the grid opens their page (route profile/:id).
 */
public class PeopleItemClickListener implements AdapterView.OnItemClickListener {
    final FamousHomeFragment fragment;

    public PeopleItemClickListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every grid item must be a FamousUser. A user id of 42 gives the route "profile/42".
        FamousUser user = (FamousUser) parent.getItemAtPosition(position);
        Navigator.getInstance().navigate("profile/" + user.getUserId(), fragment.getActivity());
    }
}
