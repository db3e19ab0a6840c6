/*
 * Dialog button handler that closes the dialog whichever button is pressed, holding the opus
 * adapter it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.adapter.OpusAdapter;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final OpusAdapter adapter;

    public DialogDismissListener(OpusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
