/*
 * On click, reports confirmation to the quit listener of the dialog's panel when one is set; this
 * handler does not dismiss the dialog.
 */
package unnamed;

import android.view.View;

class QuitConfirmClickListener implements View.OnClickListener
{
    final SecondMenuPanel.QuitDialog dialog;

    QuitConfirmClickListener(SecondMenuPanel.QuitDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View paramView) {
        if (this.dialog.panel.quitListener != null)
            dialog.panel.quitListener.onQuitDialogConfirm();
    }
}
