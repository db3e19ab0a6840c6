package unnamed;

import android.os.CountDownTimer;

/**
 * Counts a voice clip down while it plays; release stops it for good.
 */
public class VoiceCountDownTimer extends CountDownTimer {

    public VoiceCountDownTimer(long millis, long interval) {
        super(millis, interval);
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
    }

    /** Stops counting. */
    public void release() {
        cancel();
    }
}
