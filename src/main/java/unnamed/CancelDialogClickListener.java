/*
 * Dialog button handler for the order detail screen that only dismisses the activity's progress
 * indicator, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    public CancelDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissProgress();
    }
}
