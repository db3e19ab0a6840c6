/*
 * Opens the barcode scanner screen when the bound view is clicked, and asks for a result so the
 * scan returns to the delivery activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.activity.BarcodeScannerActivity;
import com.jaldavia.shz.activity.OrderDeliverActivity;

public class BarcodeScanClickListener implements View.OnClickListener {
    final OrderDeliverActivity activity;

    public BarcodeScanClickListener(OrderDeliverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent scanIntent = new Intent();
        scanIntent.setClass(activity, BarcodeScannerActivity.class);
        // The delivery activity's onActivityResult receives the scan under request code 60.
        activity.startActivityForResult(scanIntent, 60);
    }
}
