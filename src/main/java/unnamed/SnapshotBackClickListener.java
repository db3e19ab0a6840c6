/*
 * Back button handler for ServiceSnapshotActivity: a tap finishes the activity and returns to the
 * screen beneath it.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceSnapshotActivity;

public class SnapshotBackClickListener implements View.OnClickListener {
    final ServiceSnapshotActivity activity;

    public SnapshotBackClickListener(ServiceSnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
