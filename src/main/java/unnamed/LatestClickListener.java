/*
 * Navigates from a service snapshot to the live service, reading the snapshot activity's item id
 * when the tap happens.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceSnapshotActivity;

/**
 * "查看最新版本" on a snapshot opens the service as it is now.
 */
public class LatestClickListener implements View.OnClickListener {
    final ServiceSnapshotActivity activity;

    public LatestClickListener(ServiceSnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An item id of "88" opens "services/88".
        Navigator.getInstance().open("services/" + ServiceSnapshotActivity.getItemId(activity));
    }
}
