/*
 * Click handler that flips the view's flash flag and then sets the icon text from the flag it
 * reads back.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.VideoRecordView;

/**
 * Turns the torch on or off and shows which.
 */
public class FlashClickListener implements View.OnClickListener {

    final VideoRecordView view;

    public FlashClickListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setFlash(!view.getFlash());
        // getFlash is read again after setFlash, so the label follows whatever the view actually
        // stored.
        VideoRecordView.getFlashText(view).setText(view.getFlash() ? R.string.icon_video_flash_on : R.string.icon_video_flash_off);
    }
}
