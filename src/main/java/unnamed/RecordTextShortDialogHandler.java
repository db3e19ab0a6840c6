/*
 * A main-thread handler for the record view's short dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldavia.shz.view.RecordTextView;

/**
 * Closes the "too short" dialog a second after it showed (message 0).
 */
public class RecordTextShortDialogHandler extends Handler {

    final RecordTextView view;

    public RecordTextShortDialogHandler(RecordTextView view) {
        // Bound to the main looper so dismiss runs on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, and a missing or already closed dialog, are ignored.
        if (msg.what == 0 && view.shortDialog != null && view.shortDialog.isShowing()) {
            view.shortDialog.dismiss();
        }
    }
}
