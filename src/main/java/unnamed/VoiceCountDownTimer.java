/*
 * A CountDownTimer that drives a voice row's views. Each tick writes the seconds left to timeView,
 * and onFinish calls reset and then the optional CountDownListener. reset puts the play icon on
 * playButton and the full length on timeView, and stops the animation if it is running. release
 * cancels counting and drops the views, after which reset changes nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

/**
 * Counts a voice clip down while it plays: the time view shows the seconds left (12"), the button
 * the pause icon. At the end, or on reset, the button shows play again, the time the clip's length
 * and the wave animation stops; the end is also told to the listener.
 */
public class VoiceCountDownTimer extends CountDownTimer {

    public interface CountDownListener {
        void onCountDownFinish();
    }

    private final Context context;
    /**
     * Kept both as the countdown length and for reset, which shows it in whole seconds.
     */
    private final long millis;
    private IconTextView playButton;
    private TextView timeView;
    private AnimationDrawable animation;
    private CountDownListener listener;

    public VoiceCountDownTimer(Context context, long millis, long interval, IconTextView playButton,
                               TextView timeView, AnimationDrawable animation) {
        super(millis, interval);
        this.context = context;
        this.millis = millis;
        this.playButton = playButton;
        this.timeView = timeView;
        this.animation = animation;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /** Whether this timer shows its time in that view. */
    public boolean isBoundTo(TextView view) {
        // Compares by identity, so a row view reused for another item still matches the timer
        // writing to it.
        return timeView == view;
    }

    @Override
    public void onTick(long millisLeft) {
        // Rounds up: with 11,400 ms left the label shows 12", with 400 ms it shows 1", so no tick
        // shows 0 while time remains.
        timeView.setText((millisLeft + 999) / 1000 + "\"");
    }

    @Override
    public void onFinish() {
        reset();
        if (listener != null) {
            listener.onCountDownFinish();
        }
    }

    public void reset() {
        if (playButton != null) {
            playButton.setText(context.getString(R.string.icon_play));
        }
        if (timeView != null) {
            // Truncates: a 12,500 ms clip resets to 12".
            timeView.setText(millis / 1000 + "\"");
        }
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /** Stops counting and lets go of the views. */
    public void release() {
        cancel();
        playButton = null;
        timeView = null;
        animation = null;
    }
}
