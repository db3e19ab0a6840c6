/*
 * One listener toggles video recording from the record button and, as the recorder's
 * RecordListener, opens the preview with the recorded file's path when a take ends.
 */
package unnamed;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.VideoRecordActivity;
import com.jaldavia.shz.view.VideoRecordView;

import android.view.View;

/**
 * The record button starts a recording, and stops it to show the preview; reaching the time limit
 * shows the preview too.
 */
public class RecordButtonClickListener implements View.OnClickListener, VideoRecordView.RecordListener {

    final VideoRecordActivity activity;

    public RecordButtonClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoRecordView recorder = activity.videoRecordView;
        if (recorder.isRecording()) {
            recorder.stopRecording();
            // A manual stop goes through the same callback the recorder uses, so both ways of
            // ending show the preview alike.
            onRecordStateChanged();
        } else {
            recorder.startRecording(this);
            // Only starting changes the icon, to the stop image.
            activity.recordButton.setImageResource(R.mipmap.record_button_stop);
        }
    }

    @Override
    public void onRecordStateChanged() {
        VideoRecordActivity.showVideoPreviewFor(activity, activity.videoRecordView.getVideoFilePath());
    }
}
