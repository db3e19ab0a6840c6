/*
 * Handles taps inside one service item's list of users: the stored position picks the service
 * item, the tapped row index picks one of its view users, and that user's profile route is opened.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.adapter.ServicesAdapter;

public class ServiceUserItemClickListener implements AdapterView.OnItemClickListener {
    final ServicesAdapter adapter;
    final int position;

    public ServiceUserItemClickListener(ServicesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int position1, long l) {
        ItemSummary item = adapter.itemList.get(position);
        // position1 indexes getViewUsers(); e.g. tapping the third row opens the profile of the
        // user at index 2.
        ItemSummary.ItemViewUser user = item.getViewUsers().get(position1);
        Navigator.getInstance().open("profile/" + user.getUserId());
    }
}
