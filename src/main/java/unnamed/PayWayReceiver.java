/*
 * Receives a broadcast that carries a payway extra. Only when the value is 2, the payway used for
 * payByWeixin, does it check the pay result for the stored trade number; other values, and a
 * missing extra read as 0, are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldavia.shz.activity.PayActivity;

public class PayWayReceiver extends BroadcastReceiver {
    final PayActivity activity;

    public PayWayReceiver(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("payway", 0) == 2) {
            PayActivity.checkPayResult(this.activity, PayActivity.getTradeNo(this.activity));
        }
    }
}
