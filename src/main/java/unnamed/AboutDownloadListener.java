/*
 * Handles the about dialog's download button: it logs an analytics event on the controller's
 * activity, opens a fixed download address with a VIEW intent, then dismisses the dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutDownloadListener implements View.OnClickListener {
  final AboutDialog dialog;

  AboutDownloadListener(AboutDialog aboutDialog) {
    this.dialog = aboutDialog;
  }

  @Override
  public void onClick(View view) {
    Analytics.logEvent(this.dialog.controller.mActivity, "id_1_4");
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("http://dispatcher.photo-editor.example/api/v1/downloadApk?channel=sdk"));
    this.dialog.controller.mActivity.startActivity(intent);
    this.dialog.dismiss();
  }
}
