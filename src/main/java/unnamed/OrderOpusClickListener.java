/*
 * Click handler for one picture cell. It passes the tapped view and the position fixed at creation
 * to the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.OrderOpusAdapter;

/**
 * A tapped picture goes to the adapter's listener with its position, when one is set.
 */
public class OrderOpusClickListener implements View.OnClickListener {

    final OrderOpusAdapter adapter;
    final int position;

    public OrderOpusClickListener(OrderOpusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the cell was bound still receives
        // the tap.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
