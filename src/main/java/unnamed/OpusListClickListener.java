/*
 * Opens the "opusList/" route for the current service detail item, with the activity's item id
 * appended, through Navigator.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class OpusListClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public OpusListClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("opusList/" + ServiceDetailActivity.getItemId(activity));
    }
}
