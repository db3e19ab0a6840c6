/*
 * Turns each timer message into a redraw of the recording dialog while the take is in state 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jaldavia.shz.view.RecordTextView;

/**
 * On the main thread, after each tick of a take: the volume bars and the time; the last 10
 * seconds are counted down, and at the longest take it ends by itself.
 */
public class RecordTextTimerHandler extends Handler {

    final RecordTextView view;

    public RecordTextTimerHandler(RecordTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after the take leaves state 1, or arriving before the time view
        // exists, do nothing.
        if (RecordTextView.getRecordState(view) != 1 || RecordTextView.getRecordTimeView(view) == null) {
            return;
        }
        RecordTextView.refreshVolume(view);
        // The float duration is truncated, so 50.9 shows 50". With a maximum of 60, 50 seconds
        // leaves 10 and the countdown shows "10"; 60 seconds leaves 0 and stops the take.
        int seconds = (int) RecordTextView.getDuration(view);
        int left = RecordTextView.getMaxRecordTimeLength(view) - seconds;
        RecordTextView.getRecordTimeView(view).setText(seconds + "\"");
        if (left <= 0) {
            view.stopRecording();
        } else if (left <= 10) {
            RecordTextView.getVoiceRecordingView(view).setVisibility(View.GONE);
            RecordTextView.getCountDownView(view).setVisibility(View.VISIBLE);
            RecordTextView.getCountDownView(view).setText(String.valueOf(left));
        }
    }
}
