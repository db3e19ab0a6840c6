/*
 * Click handler that holds the detail activity and its ServiceDetail. A tap builds a square route
 * from the detail's nearest gezi and hands it to Navigator.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The square row opens the square ("格子") the service comes from.
 */
public class SquareClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;

    public SquareClickListener(ServiceDetailWithFragmentActivity activity, ServiceDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The route is built at tap time, e.g. gezi id 42 gives "square/42", so getNearestGezi()
        // must be non-null when the row is tapped.
        Navigator.getInstance().navigate("square/" + detail.getNearestGezi().getGeziId(), activity);
    }
}
