/*
 * A Timer task that reports the elapsed recording time to the video record view's handler.
 */
package unnamed;

import android.os.Message;

import java.util.TimerTask;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * Twice a second tells the recorder's handler how many milliseconds the recording has run.
 */
public class RecordTimerTask extends TimerTask {

    final VideoRecordView view;

    public RecordTimerTask(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Message message = VideoRecordView.getRecordHandler(view).obtainMessage();
        // obj carries a Long, e.g. 1500 for a start 1500 ms earlier; sendToTarget hands it to the
        // handler's thread.
        message.obj = System.currentTimeMillis() - VideoRecordView.getRecordStartTime(view);
        message.sendToTarget();
    }
}
