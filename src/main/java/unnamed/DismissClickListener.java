/*
 * Closes the quit dialog it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final SecondMenuPanel.QuitDialog dialog;

    DismissClickListener(SecondMenuPanel.QuitDialog localQuitDialog)
    {
        this.dialog = localQuitDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
