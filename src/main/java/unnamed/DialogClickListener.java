/*
 * Close-button handler: dismisses the dialog, then calls its listener's onAdClick, which the
 * dialog controller treats as a close.
 */
package unnamed;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;

	DialogClickListener(InterstitialDialog dd) {
		dialog = dd;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.listener != null) {
			dialog.listener.onAdClick();
		}
	}
}
