/*
 * Click handler bound to one VideoRecordView. Each tap calls its switchCamera, which decides the
 * camera that becomes active.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * Switches between the back and the front camera.
 */
public class SwitchCameraClickListener implements View.OnClickListener {

    final VideoRecordView view;

    public SwitchCameraClickListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.switchCamera();
    }
}
