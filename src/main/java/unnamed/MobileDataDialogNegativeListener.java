/*
 * Negative button handler of the mobile data dialog: it closes the dialog and then finishes the
 * player activity, whatever which holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * "取消" on the mobile-data question closes the player.
 */
public class MobileDataDialogNegativeListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    public MobileDataDialogNegativeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish, so it is not left showing over a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
