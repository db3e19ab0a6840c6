/*
 * Logs the result of an autofocus request under the VideoRecordView tag; a failed focus is logged
 * the same way and nothing else changes.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * The camera's answer to a tap-to-focus; the preview simply goes on.
 */
@SuppressWarnings("deprecation")
public class AutoFocusListener implements Camera.AutoFocusCallback {

    final VideoRecordView view;

    public AutoFocusListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("VideoRecordView", "autoFocus:" + success);
    }
}
