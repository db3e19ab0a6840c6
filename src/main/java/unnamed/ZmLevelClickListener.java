/*
 * On tap, puts a fixed web address under the "url" key of a Bundle and asks Navigator to open the
 * "web" route with it; nothing from the view or the activity is read.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceSnapshotActivity;

/**
 * The Zhima credit level opens the page that explains it, as the profile's credit row does.
 */
public class ZmLevelClickListener implements View.OnClickListener {
    final ServiceSnapshotActivity activity;

    public ZmLevelClickListener(ServiceSnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("url", "https://xy.alipay.com/auth/whatszhima.htm?view=mobile");
        Navigator.getInstance().open("web", args);
    }
}
