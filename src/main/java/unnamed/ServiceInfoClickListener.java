/*
 * Each row listener keeps its own row position, and a tap opens that row's service through
 * Navigator using the tapped view's context.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ServicesAdapter;

/**
 * Opens the detail screen of the service in a row through the "services/<id>" route.
 */
public class ServiceInfoClickListener implements View.OnClickListener {
    final ServicesAdapter adapter;
    final int position;

    public ServiceInfoClickListener(ServicesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is read at tap time, so itemList must still hold this position; a shorter list
        // throws.
        ItemSummary item = adapter.itemList.get(position);
        Navigator.getInstance().navigate("services/" + item.getItemId(), v.getContext());
    }
}
