/*
 * Item-click handler that turns a tapped FamousUser row into a navigation to that person's profile
 * route, started from the given activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.famous.view.FamousDetailsActivity;

/**
 * A scene's famous person opens their page (route profile/:id); the footer is no person.
 */
public class FamousUserItemClickListener implements AdapterView.OnItemClickListener {
    final FamousDetailsActivity activity;

    public FamousUserItemClickListener(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through getItemAtPosition rather than a list index, so a row that is
        // not a FamousUser fails the instanceof check and the tap does nothing.
        Object user = parent.getItemAtPosition(position);
        if (user instanceof FamousUser) {
            Navigator.getInstance().navigate("profile/" + ((FamousUser) user).getUserId(), activity);
        }
    }
}
