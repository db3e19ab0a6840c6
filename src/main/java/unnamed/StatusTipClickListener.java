/*
 * Click handler for a withdrawal row's tip mark. It shows the failed-withdrawal tip string as a
 * centred toast, resolved through the tapped view's context.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;

/**
 * The tip mark of a failed withdrawal: says where the money went.
 */
class StatusTipClickListener implements View.OnClickListener {
    final WithdrawLogAdapter adapter;

    StatusTipClickListener(WithdrawLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showCenteredToast(v.getContext().getString(R.string.withdraw_failed_tip));
    }
}
