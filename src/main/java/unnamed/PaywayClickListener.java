/*
 * Click handler for one InnerPaywayAdapter row. When the adapter has a switch listener, it reports
 * the row position and the switch's state at click time as 1 or 0; otherwise the click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.InnerPaywayAdapter;

public class PaywayClickListener implements View.OnClickListener {
    final InnerPaywayAdapter adapter;
    final int position;
    final InnerPaywayAdapter.ViewHolder holder;

    public PaywayClickListener(InnerPaywayAdapter adapter, int position, InnerPaywayAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onSwitchListener != null) {
            int checked = holder.switchPoint.isChecked() ? 1 : 0;
            adapter.onSwitchListener.onSwitch(position, checked);
        }
    }
}
