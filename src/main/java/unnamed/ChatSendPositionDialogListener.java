/*
 * Passes the index chosen in the send-position dialog to the activity's selectSendPosition and
 * then dismisses the dialog; cancelling dismisses it without any selection.
 */
package unnamed;

import android.content.DialogInterface;

class ChatSendPositionDialogListener implements DialogUtils.ChoiceDialogListener {
    final ChatSendPositionClickListener parent;
    ChatSendPositionDialogListener(ChatSendPositionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(DialogInterface dialog, int which) {
        parent.activity.selectSendPosition(which);
        dialog.dismiss();
    }
}
