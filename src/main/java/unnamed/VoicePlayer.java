/*
 * A one-second CountDownTimer bound to a TextView and an OnPlayCompletedListener. Ticks show the
 * seconds left, onFinish puts the full length back and then notifies, and release restores the
 * label and drops both references.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a playing voice clip down on its time label (12" … 0") and tells its listener when the
 * clip is over.
 */
public class VoicePlayer extends CountDownTimer {

    public interface OnPlayCompletedListener {
        void onPlayCompleted();
    }

    private TextView timeView;
    private final int seconds;
    private OnPlayCompletedListener listener;

    public VoicePlayer(TextView timeView, int seconds, OnPlayCompletedListener listener) {
        // The length is widened to long before multiplying, so a large seconds value can't
        // overflow int.
        super(seconds * 1000L, 1000L);
        this.timeView = timeView;
        this.seconds = seconds;
        this.listener = listener;
    }

    /** Whether this player counts on the given label. */
    public boolean isBoundTo(TextView view) {
        return timeView == view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timeView != null) {
            // Rounding up shows 12" for anything from 11,001 to 12,000 ms left.
            timeView.setText((millisUntilFinished + 999) / 1000 + "\"");
        }
    }

    @Override
    public void onFinish() {
        if (timeView != null) {
            timeView.setText(seconds + "\"");
        }
        if (listener != null) {
            listener.onPlayCompleted();
        }
    }

    /** Puts the label back and lets go of it. */
    public void release() {
        // release does not cancel the countdown; with both fields null, later ticks and the finish
        // change nothing.
        if (timeView != null) {
            timeView.setText(seconds + "\"");
        }
        timeView = null;
        listener = null;
    }
}
