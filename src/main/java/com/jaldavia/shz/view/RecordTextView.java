/*
 * Turns an icon text view into a hold-to-record voice control. A press shows a floating dialog,
 * notifies the listener, and starts the supplied VoiceRecorder together with a background thread
 * running the volume runnable. Sliding up more than 50 pixels switches the dialog to its cancel
 * look, and lifting the finger or a cancelled gesture calls stopRecording, which reports or
 * discards the file. The handler and runnable objects built with this view reach its private
 * amplitude, duration and state through the public static accessors. setAudioRecord must be called
 * before a press can record.
 */
package com.jaldavia.shz.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoiceRecorder;
import unnamed.RecordTextShortDialogHandler;
import unnamed.RecordTextVolumeRunnable;
import unnamed.RecordTextTimerHandler;

public class RecordTextView extends IconTextView {

    /**
     * Callbacks fired from the touch and stop logic. onRecordStart fires on each press that is not
     * already recording, and exactly one of onRecordCancel, onRecordTooShort or onRecordFinished
     * fires each time stopRecording runs. onRecordProgress is not called in this class itself.
     */
    public interface RecordTextListener {

        public void onRecordStart();
        public void onRecordProgress(double power, float duration);
        public void onRecordFinished(String path, long duration);
        public void onRecordCancel();
        public void onRecordTooShort();
    }

    /**
     * These are the dialog looks passed to showRecordDialog. CHANNEL_STATE_CANCEL shares the value
     * 1 with CHANNEL_STATE_RECORDING, so a cancel request selects the switch case labelled with
     * the recording constant, which is the branch that shows the cancel icon.
     */
    private static final int CHANNEL_STATE_NORMAL = 0;
    private static final int CHANNEL_STATE_CANCEL = 1;

    private static final int CHANNEL_STATE_RECORDING = 1;

    private Context context;

    /**
     * 0 when idle, and CHANNEL_STATE_RECORDING from the moment the recorder is prepared until
     * stopRecording resets it. The touch handler uses it to ignore a second press and to decide
     * whether lifting must stop anything.
     */
    private int recordState = 0;
    /**
     * Recording length as last stored through setDuration. stopRecording treats a value below 1 as
     * too short; otherwise it passes the value truncated to long (2.7 becomes 2) and then resets
     * it to 0.
     */
    private float duration = 0;
    /**
     * The latest level stored through setAmplitude; updateVolume maps it to a bar count.
     */
    private double amplitude = 0;

    private Dialog voiceDialog;
    public Dialog shortDialog;

    private ViewGroup voiceRecordingView;

    private TextView voiceIcon;
    private TextView dialogText;
    private TextView countDownView;
    private TextView recordTimeView;

    private View volumeGroup;

    private View voiceCancelIcon;

    private float startY;

    /**
     * cancelRequested follows the finger during moves, while cancelled is fixed from it on lift,
     * or set on a cancelled gesture. cancelled is what stopRecording and isCancelled read.
     */
    private boolean cancelled = false;
    private boolean cancelRequested = false;

    private List<View> volumeViews = new ArrayList<View>();

    private VoiceRecorder audioRecord;
    private RecordTextListener recordListener;

    private final int initialValue = 0;

    private int maxRecordTimeLength = 30;

    private boolean pending = false;

    private int unusedCount = 10;
    private Thread recordThread;

    // Accessors used by the recording handlers and runnable
    public static double setAmplitude(RecordTextView view, double amplitude) {
        view.amplitude = amplitude;
        return amplitude;
    }

    /**
     * Returns the value it stores so a caller can use the assignment as an expression;
     * setAmplitude does the same.
     */
    public static float setDuration(RecordTextView view, float duration) {
        view.duration = duration;
        return duration;
    }

    public static int getRecordState(RecordTextView view) {
        return view.recordState;
    }

    public static boolean isCancelled(RecordTextView view) {
        return view.cancelled;
    }

    public static float getDuration(RecordTextView view) {
        return view.duration;
    }

    public static int getMaxRecordTimeLength(RecordTextView view) {
        return view.maxRecordTimeLength;
    }

    public static VoiceRecorder getAudioRecord(RecordTextView view) {
        return view.audioRecord;
    }

    public static Handler getTimerHandler(RecordTextView view) {
        return view.timerHandler;
    }

    public static RecordTextListener getRecordListener(RecordTextView view) {
        return view.recordListener;
    }

    /**
     * Redraws the bars from the current amplitude. The bars are dialog views, so this relies on a
     * first showRecordDialog call having filled volumeViews.
     */
    public static void refreshVolume(RecordTextView view) {
        view.updateVolume();
    }

    public static TextView getRecordTimeView(RecordTextView view) {
        return view.recordTimeView;
    }

    public static TextView getCountDownView(RecordTextView view) {
        return view.countDownView;
    }

    public static ViewGroup getVoiceRecordingView(RecordTextView view) {
        return view.voiceRecordingView;
    }

    public RecordTextView(Context context) {
        super(context);
        initContext(context);
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public RecordTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    /**
     * Keeps the constructor's context for building the dialogs and reading strings later; the
     * dialogs themselves are created lazily, not here.
     */
    private void initContext(Context context) {
        this.context = context;
    }

    public void setAudioRecord(VoiceRecorder audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setRecordListener(RecordTextListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Builds the dialog on the first call only, caching its child views and the eight volume bars,
     * then applies the look for state and shows it; later calls just switch the look. Every view
     * field used by updateVolume and stopRecording is null until this has run once.
     */
    private void showRecordDialog(int state){
        if (voiceDialog == null){
            voiceDialog = new Dialog(context, R.style.DialogStyle);
            voiceDialog.setContentView(R.layout.message_type_voice_dialog);
            recordTimeView = ((TextView)voiceDialog.findViewById(R.id.recordTimeView));
            countDownView = ((TextView)voiceDialog.findViewById(R.id.countDownView));
            voiceRecordingView = ((ViewGroup)voiceDialog.findViewById(R.id.voiceRecordingView));
            voiceIcon = (TextView)voiceDialog.findViewById(R.id.voice_icon);

            volumeGroup = voiceDialog.findViewById(R.id.volume_group);
            voiceCancelIcon = voiceDialog.findViewById(R.id.voice_cancel_icon);
            dialogText = (TextView)voiceDialog.findViewById(R.id.record_dialog_txt);
            findVolumeViews();
        }

        switch (state) {
            case CHANNEL_STATE_RECORDING:
                voiceIcon.setText(context.getString(R.string.icon_chat_cancel));
                voiceRecordingView.setVisibility(View.GONE);
                voiceCancelIcon.setVisibility(View.VISIBLE);
                dialogText.setText("松开手指, 取消发送");
                break;

            case CHANNEL_STATE_NORMAL:
            default:
                voiceIcon.setText(context.getString(R.string.icon_chat_voice));
                voiceRecordingView.setVisibility(View.VISIBLE);
                voiceCancelIcon.setVisibility(View.GONE);
                dialogText.setText("手指上滑, 取消发送");
                break;
        }

        // With centred gravity the window's y is an offset from the centre, so -400 lifts the
        // dialog 400 pixels above the middle of the screen.
        voiceDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = voiceDialog.getWindow().getAttributes();
        lp.y=-400;
        voiceDialog.onWindowAttributesChanged(lp);
        voiceDialog.show();
    }

    /**
     * Shows the too-short notice, creating it only once, and posts a message with what 0 to
     * handler, due 1000 ms later.
     */
    private void showShortDialog(){
        if (shortDialog == null){
            shortDialog = new Dialog(context, R.style.DialogStyle);
            shortDialog.setContentView(R.layout.message_type_voice_short);
        }
        shortDialog.show();
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * A new thread is created for each recording, always running the same recordRunnable instance;
     * stopRecording interrupts it.
     */
    private void startRecordThread() {
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    /**
     * Fills volumeViews in bar order 1 to 8. It is called only when the dialog is first built, so
     * the list holds exactly eight entries and setVolumeLevel can index 0 to 7.
     */
    private void findVolumeViews() {
        volumeViews.add(voiceDialog.findViewById(R.id.volume_1));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_2));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_3));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_4));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_5));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_6));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_7));
        volumeViews.add(voiceDialog.findViewById(R.id.volume_8));
    }

    /**
     * Shows the first level bars and hides the rest: level 3 leaves indexes 0, 1 and 2 visible and
     * hides 3 to 7.
     */
    private void setVolumeLevel(int level) {
        for (int i = 0; i < 8; i++) {
            View view = volumeViews.get(i);

            if (i < level) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void updateVolume() {
        // Picks 1 to 8 bars from rising amplitude bands. For example, 1200 falls in the 1000 to
        // 1400 band and lights three bars, and anything under 600 still shows one.
        if (amplitude < 600.0) {
            setVolumeLevel(1);
        } else if (amplitude > 600.0 && amplitude < 1000.0) {
            setVolumeLevel(2);
        } else if (amplitude > 1000.0 && amplitude < 1400.0) {
            setVolumeLevel(3);
        } else if (amplitude > 1400.0 && amplitude < 1800.0) {
            setVolumeLevel(4);
        } else if (amplitude > 1800.0 && amplitude < 2600.0) {
            setVolumeLevel(5);
        } else if (amplitude > 2600.0 && amplitude < 6000.0) {
            setVolumeLevel(6);
        } else if (amplitude > 6000.0 && amplitude < 8000.0) {
            setVolumeLevel(7);
        } else if (amplitude > 8000.0) {
            setVolumeLevel(8);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (recordState == CHANNEL_STATE_RECORDING) {
                    return true;
                }else {
                    // A new press starts in the normal look, clearing any cancel request left from
                    // the previous gesture.
                    cancelRequested = false;

                    showRecordDialog(CHANNEL_STATE_NORMAL);
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }

                    startY = event.getY();

                    // Without a recorder the dialog still appears and onRecordStart still fires,
                    // but recordState stays 0, so lifting does not call stopRecording.
                    if (audioRecord != null) {
                        audioRecord.prepare();

                        // The state is set before start and before the thread is launched, so it
                        // already reads as recording when the thread begins.
                        recordState = CHANNEL_STATE_RECORDING;
                        audioRecord.start();

                        startRecordThread();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();

                // Screen y grows downward, so this is an upward slide. Pressing at 300 and moving
                // to 240 gives 60, which is more than 50, and requests cancellation.
                if (startY - currentY > 50) {
                    cancelRequested = true;
                    showRecordDialog(CHANNEL_STATE_CANCEL);

                    if (recordListener != null) {
                    }

                } else {
                    // Sliding back to within 50 pixels withdraws the request; the dialog is
                    // redrawn in the normal look only when a listener is set.
                    cancelRequested = false;
                    if (recordListener != null){
                        showRecordDialog(CHANNEL_STATE_NORMAL);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The latest move decides the outcome: the request is copied into cancelled before
                // stopping.
                if (cancelRequested) {
                    cancelled = true;
                } else {
                    cancelled = false;
                }

                if (recordState == CHANNEL_STATE_RECORDING) {
                    stopRecording();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A gesture taken away by the system is always treated as a cancel, so its
                // recording is deleted rather than reported.
                cancelled = true;
                if (recordState == CHANNEL_STATE_RECORDING) {
                    stopRecording();
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Expects the dialog, recorder and recording thread to exist, as they do after a press with a
     * recorder set.
     */
    public void stopRecording() {
        // Reset first, so the view is idle again before the outcome is handled.
        recordState = 0;

        if (voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        audioRecord.stop();

        // Interrupting only signals the thread; it ends when recordRunnable responds to the
        // interrupt.
        recordThread.interrupt();

        // Exactly one outcome per stop. A cancel deletes the file, a duration under 1 shows the
        // short notice and deletes it, and only a recording that is long enough passes its file
        // path to the listener.
        if (cancelled) {
            if (recordListener != null) {
                recordListener.onRecordCancel();
            }
            audioRecord.deleteFile();
        }else if (duration < 1 ){
            showShortDialog();
            audioRecord.deleteFile();
            if (recordListener != null) {
                recordListener.onRecordTooShort();
            }
        }else {
            if (recordListener != null) {
                recordListener.onRecordFinished(audioRecord.getFilePath(), (long)duration);
            }
        }

        // Cleared so the next recording starts with no cancel flag and a zero duration.
        cancelled = false;
        duration = 0;

        // The countdown is hidden and the recording area shown, so the next display of the dialog
        // starts in its normal layout.
        countDownView.setVisibility(View.GONE);
        voiceRecordingView.setVisibility(View.VISIBLE);

    }

    /**
     * Created during field initialisation with this view, which runs after the superclass
     * constructor and before the constructor body, so each collaborator holds this instance from
     * the start.
     */
    private Handler handler = new RecordTextShortDialogHandler(this);

    private Runnable recordRunnable = new RecordTextVolumeRunnable(this);

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new RecordTextTimerHandler(this);

    public void setMaxRecordTimeLength(int maxRecordTimeLength) {
        this.maxRecordTimeLength = maxRecordTimeLength;
    }

}
