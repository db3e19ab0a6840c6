/*
 * A dialog button handler that ignores which button was pressed and only empties
 * PublishDraftManager's draft; it opens nothing, unlike ContinueEditListener, which reopens the
 * editor.
 */
package unnamed;

import android.content.DialogInterface;

import com.kg.service.publish.activity.CateActivity;

/**
 * Drops the saved draft; the user picks a category anew.
 */
public class DiscardEditListener implements DialogInterface.OnClickListener {
    final CateActivity activity;

    public DiscardEditListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PublishDraftManager.getInstance().clear();
    }
}
