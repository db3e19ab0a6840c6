/*
 * A ProgressDialog that starts non-cancelable and is shown or dismissed through two helpers.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "loading" dialog for a page.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showProgress(String message, boolean cancelable) {
        setMessage(message);
        // The cancelable value given here stays in force for later shows until changed again.
        setCancelable(cancelable);
        show();
    }

    public void dismissProgress() {
        // Dismisses only while showing, so a second call does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
