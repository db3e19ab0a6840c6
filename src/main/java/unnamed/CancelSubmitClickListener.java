/*
 * Submit button handler created by the reason loader: it submits the cancel reason only after a
 * reason has been selected, and shows a toast otherwise.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderCancelActivity;

class CancelSubmitClickListener implements View.OnClickListener {
    final CancelReasonDataCallback callback;

    CancelSubmitClickListener(CancelReasonDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Null means no valid list row has been tapped yet.
        if (OrderCancelActivity.getSelectedReason(callback.activity) == null)
            DialogUtils.showCenteredToast("请选择个理由吧");
        else
            OrderCancelActivity.submitCancelReason(callback.activity);
    }
}
