/*
 * Positive button handler of the mobile data dialog: it only dismisses the dialog and leaves the
 * player activity running; which is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * "确定" on the mobile-data question: the video goes on loading.
 */
public class MobileDataDialogPositiveListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    public MobileDataDialogPositiveListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
