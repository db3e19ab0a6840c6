/*
 * A dialog button handler that ignores which button was pressed and calls CateActivity.openEditor,
 * which reopens the editor on the stored draft.
 */
package unnamed;

import android.content.DialogInterface;

import com.kg.service.publish.activity.CateActivity;

/**
 * Goes on editing the saved draft.
 */
public class ContinueEditListener implements DialogInterface.OnClickListener {
    final CateActivity activity;

    public ContinueEditListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CateActivity.openEditor(activity);
    }
}
