/*
 * Holds the one activity it was built for and finishes it on any broadcast, without reading the
 * intent. The filter it is registered with decides what closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The exit broadcast of one screen of com.kg.tclib.views.customviews.BaseActivity: it closes the
 * screen it was registered for.
 */
public class ExitReceiver extends BroadcastReceiver {

    final Activity activity;

    public ExitReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
