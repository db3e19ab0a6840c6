/*
 * Closes the discard dialog and does nothing else; the held activity is not touched, so the screen
 * and its edits stay as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.kg.dynamic.view.PublishVideoActivity;

/**
 * "真的要放弃编辑吗？" 取消: editing goes on.
 */
public class VideoDiscardCancelListener implements DialogInterface.OnClickListener {

    final PublishVideoActivity activity;

    public VideoDiscardCancelListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
