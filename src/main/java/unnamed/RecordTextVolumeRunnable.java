/*
 * Worker loop that feeds RecordTextTimerHandler, sampling and counting on its own thread and
 * leaving all view work to the handler.
 */
package unnamed;

import com.jaldavia.shz.view.RecordTextView;

/**
 * Runs while a take records: every 100 ms it reads the loudness, adds to the take's duration in
 * seconds and has the timer handler redraw the dialog. The button's stopRecording interrupts it.
 */
public class RecordTextVolumeRunnable implements Runnable {

    final RecordTextView view;

    public RecordTextVolumeRunnable(RecordTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // The state is checked once per pass, so a change of state ends the loop only after
            // the current pass.
            while (RecordTextView.getRecordState(view) == 1) {
                // Sleeping before sampling puts the first reading 100 ms in; ten passes add 1.0 to
                // the duration.
                Thread.sleep(100);
                RecordTextView.setAmplitude(view, RecordTextView.getAudioRecord(view).getAmplitude());
                RecordTextView.setDuration(view, RecordTextView.getDuration(view) + 0.1f);
                RecordTextView.getTimerHandler(view).sendEmptyMessage(0);
            }
        } catch (InterruptedException e) {
            // the take ended
        }
    }
}
