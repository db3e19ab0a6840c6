/*
 * Dialog button handler for the discard prompt. It dismisses the dialog and then finishes
 * PublishTextActivity, saving nothing on the way out.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * "真的要放弃编辑吗？" 确定: the post is dropped and the screen closes.
 */
public class TextDiscardConfirmListener implements DialogInterface.OnClickListener {

    final PublishTextActivity activity;

    public TextDiscardConfirmListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finishing, so the dialog does not outlive its window.
        dialog.dismiss();
        activity.finish();
    }
}
