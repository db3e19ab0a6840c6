/*
 * Opens the profile route for the item at a fixed list position when clicked, building the route
 * as "profile/" plus that item's user id.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ServicesAdapter;

public class ServiceProfileClickListener implements View.OnClickListener {
    final ServicesAdapter adapter;
    final int position;

    public ServiceProfileClickListener(ServicesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at click time, so it comes from the adapter's itemList as it is
        // now, not as it was when the listener was created.
        ItemSummary item = adapter.itemList.get(position);
        Navigator.getInstance().open("profile/" + item.getUserId());
    }
}
