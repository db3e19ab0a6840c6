/*
 * Dismisses the AboutDialog it was created with when the dialog's close button is clicked.
 */
package unnamed;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
  final AboutDialog dialog;

  AboutCloseListener(AboutDialog aboutDialog) {
    this.dialog = aboutDialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
