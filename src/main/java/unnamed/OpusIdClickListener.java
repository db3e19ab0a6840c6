/*
 * Click handler that passes the opus id and row position to OpusAdapter.onOpusIdClicked. The item
 * is fixed when the listener is created rather than reread from the list on click.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.OpusAdapter;

public class OpusIdClickListener implements View.OnClickListener {
    final OpusAdapter adapter;
    final OpusItem item;
    final int position;

    public OpusIdClickListener(OpusAdapter adapter, OpusItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OpusAdapter.onOpusIdClicked(adapter, item.getId(), position);
    }
}
