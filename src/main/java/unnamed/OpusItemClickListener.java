/*
 * Item click handler for an AdapterView: it takes the opus at the stored position in the adapter's
 * list and opens it at the clicked item's index, so clicking the third item passes 2.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.adapter.OpusAdapter;

public class OpusItemClickListener implements AdapterView.OnItemClickListener {
    final OpusAdapter adapter;
    final int position;

    public OpusItemClickListener(OpusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        OpusAdapter.openOpus(adapter, adapter.opusList.get(position), index);
    }
}
