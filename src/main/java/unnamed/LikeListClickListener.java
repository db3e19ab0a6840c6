/*
 * Opens the like list for the current service detail item by appending the activity's item id to
 * the route "like_list/" and handing it to Navigator.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class LikeListClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public LikeListClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("like_list/" + ServiceDetailActivity.getItemId(activity));
    }
}
