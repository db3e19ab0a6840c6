/*
 * On a tap, marks the card's position as selected in ServiceListShowAdapter, then opens the
 * service route for the id captured at construction.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ServiceListShowAdapter;

/**
 * A service card of ServiceListShowAdapter: marks its row as the selected one and opens the
 * service (route "services/<itemId>").
 */
public class ServiceClickListener implements View.OnClickListener {

    final ServiceListShowAdapter adapter;
    final int position;
    final String serviceId;

    public ServiceClickListener(ServiceListShowAdapter adapter, int position, String serviceId) {
        this.adapter = adapter;
        this.position = position;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View view) {
        // The selection is recorded before navigating, so the adapter already holds the new
        // position when the service opens.
        adapter.setSelectedPosition(position);
        Navigator.getInstance().open("services/" + serviceId);
    }
}
