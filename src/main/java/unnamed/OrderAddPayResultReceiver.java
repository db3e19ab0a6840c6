/*
 * Broadcast receiver that closes the order-add screen when a payment result arrives with a payway
 * value of 2.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldavia.shz.activity.OrderAddActivity;

public class OrderAddPayResultReceiver extends BroadcastReceiver {

    final OrderAddActivity activity;

    public OrderAddPayResultReceiver(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which, like every value other than 2, leaves the screen
        // open.
        int result = intent.getIntExtra("payway", 0);
        if (result == 2) {
            activity.finish();
        }
    }
}
