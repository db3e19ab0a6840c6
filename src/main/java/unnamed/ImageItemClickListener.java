/*
 * Every picture in the grid opens the same route whatever its position. The service id is fixed
 * when the listener is made for a card.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.adapter.ServiceListShowAdapter;

/**
 * A picture in a service card's grid (ServiceListShowAdapter): the grid takes the tap from the
 * card, so it opens the card's service (route "services/<itemId>") as the card does.
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceListShowAdapter adapter;
    final String serviceId;

    public ImageItemClickListener(ServiceListShowAdapter adapter, String serviceId) {
        this.adapter = adapter;
        this.serviceId = serviceId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Plain concatenation, so a null serviceId gives the route "services/null".
        Navigator.getInstance().open("services/" + serviceId);
    }
}
