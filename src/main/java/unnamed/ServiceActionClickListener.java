/*
 * Shows the detail activity's action sheet when its action view is tapped, fetching the sheet
 * through the activity's static accessor on each tap.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ServiceActionClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public ServiceActionClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceDetailActivity.getActionSheet(activity).show();
    }
}
