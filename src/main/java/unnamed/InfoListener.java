/*
 * Reacts only to the recorder's max-duration notice. It stops the view's recording, then informs
 * the view's record listener if one is set.
 */
package unnamed;

import android.media.MediaRecorder;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * At the 60 seconds' limit the recording stops and its listener is told.
 */
public class InfoListener implements MediaRecorder.OnInfoListener {

    final VideoRecordView view;

    public InfoListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // Stopped first, so the listener already sees the stopped state when it is told.
            view.stopRecording();
            if (VideoRecordView.getRecordListener(view) != null) {
                VideoRecordView.getRecordListener(view).onRecordStateChanged();
            }
        }
    }
}
