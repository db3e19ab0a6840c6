package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceSnapshotActivity;

public class BackClickListener3 implements View.OnClickListener {
    final ServiceSnapshotActivity activity;

    public BackClickListener3(ServiceSnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
