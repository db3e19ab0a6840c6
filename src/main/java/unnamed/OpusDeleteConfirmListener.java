/*
 * Delete-confirmation button handler: whichever button it is bound to, a click calls
 * OpusAdapter.deleteOpus with the group and child positions captured when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.adapter.OpusAdapter;

public class OpusDeleteConfirmListener implements DialogInterface.OnClickListener {
    final OpusAdapter adapter;
    final int groupPosition;
    final int childPosition;

    public OpusDeleteConfirmListener(OpusAdapter adapter, int gp, int cp) {
        this.adapter = adapter;
        groupPosition = gp;
        childPosition = cp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpusAdapter.deleteOpus(adapter, groupPosition, childPosition);
    }
}
