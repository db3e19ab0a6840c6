/*
 * Dialog button handler that runs the confirm action it was given, such as the deadline extension,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class ExtendDialogClickListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;
    final OrderDetailActivity.ConfirmAction callback;

    public ExtendDialogClickListener(OrderDetailActivity activity, OrderDetailActivity.ConfirmAction callback) {
        this.activity = activity; this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.execute();
    }
}
