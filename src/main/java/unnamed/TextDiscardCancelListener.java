/*
 * Dialog button handler for PublishTextActivity's discard prompt. It only dismisses the dialog,
 * leaving the activity and its text as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * "真的要放弃编辑吗？" 取消: editing goes on.
 */
public class TextDiscardCancelListener implements DialogInterface.OnClickListener {

    final PublishTextActivity activity;

    public TextDiscardCancelListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
