package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.SignInActivity;

/**
 * Dialog button handler that only closes its dialog. The stored sign-in activity is never used by
 * the click.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    final SignInActivity activity;

    public DismissDialogListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
