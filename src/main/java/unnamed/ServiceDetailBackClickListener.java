/*
 * On a click, finishes the detail activity passed in at construction; the listener keeps a
 * reference to that activity for as long as it lives.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ServiceDetailBackClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public ServiceDetailBackClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
