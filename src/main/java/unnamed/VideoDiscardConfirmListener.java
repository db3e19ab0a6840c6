/*
 * Closes the discard dialog, then finishes the held PublishVideoActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.kg.dynamic.view.PublishVideoActivity;

/**
 * "真的要放弃编辑吗？" 确定: the video post is dropped and the screen closes.
 */
public class VideoDiscardConfirmListener implements DialogInterface.OnClickListener {

    final PublishVideoActivity activity;

    public VideoDiscardConfirmListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so its window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
