/*
 * Click handler for one row position that reads the opus at that position from the adapter's list
 * when clicked and opens it at index 0.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.OpusAdapter;

public class OpusClickListener implements View.OnClickListener {
    final OpusAdapter adapter;
    final int position;

    public OpusClickListener(OpusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OpusAdapter.openOpus(adapter, adapter.opusList.get(position), 0);
    }
}
