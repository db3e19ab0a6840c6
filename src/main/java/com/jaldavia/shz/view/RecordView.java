/*
 * A hold-to-record view. Pressing it shows a dialog and starts the supplied VoiceRecorder along
 * with a volume thread, sliding up past 50 pixels marks the recording for cancellation, and
 * lifting stops it. On lift, a cancelled recording or one under 1 has its file deleted, while a
 * long enough one is passed to the single listener callback with its path and truncated duration.
 * The handler and runnable built with this view read and update its duration, amplitude and state
 * through the public static accessors.
 */
package com.jaldavia.shz.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoiceRecorder;
import unnamed.RecordViewShortDialogHandler;
import unnamed.RecordViewVolumeRunnable;
import unnamed.RecordViewTimerHandler;

public class RecordView extends LinearLayout {

    /**
     * Only the finished outcome is reported; cancelled and too-short recordings end silently,
     * apart from the short notice.
     */
    public interface RecordViewListener {

        public void onRecordFinished(String path, long duration);
    }

    /**
     * CANCEL_STATE and RECORDING_STATE are both 1, so a cancel request lands in the switch case
     * labelled RECORDING_STATE, the one that hides the bars.
     */
    private static final int NORMAL_STATE = 0;
    private static final int CANCEL_STATE = 1;

    private static final int RECORDING_STATE = 1;

    private Context context;

    /**
     * 0 when idle and RECORDING_STATE while a recording runs; a press while it is set does
     * nothing.
     */
    private int recordState = 0;
    /**
     * Accumulated through addRecordDuration or replaced through setRecordDuration. On lift, a
     * value below 1 counts as too short; otherwise it is passed truncated to long.
     */
    private float recordDuration = 0f;
    private double amplitude = 0;

    private Dialog recordDialog;
    private Dialog shortDialog;

    private TextView voiceIcon;
    private TextView dialogText;

    private View volumeGroup;

    private float startY;

    /**
     * Set and cleared by move events, read on lift and reset afterwards.
     */
    private boolean cancelled = false;

    private List<View> volumeViews = new ArrayList<View>();

    private VoiceRecorder audioRecord;
    private RecordViewListener recordListener;

    private final int initialValue = 0;

    private Button recordButton;

    // Accessors used by the recording handlers and runnable
    public static float addRecordDuration(RecordView view, double delta) {
        // Adds delta in double precision, stores the sum as a float and returns the new total: 0.5
        // plus 0.5 stores and returns 1.0, which no longer counts as too short.
        return view.recordDuration = (float) (view.recordDuration + delta);
    }

    public static float setRecordDuration(RecordView view, float recordDuration) {
        view.recordDuration = recordDuration;
        return recordDuration;
    }

    public static Dialog getShortDialog(RecordView view) {
        return view.shortDialog;
    }

    public static double setAmplitude(RecordView view, double amplitude) {
        view.amplitude = amplitude;
        return amplitude;
    }

    public static int getRecordState(RecordView view) {
        return view.recordState;
    }

    public static boolean isCancelled(RecordView view) {
        return view.cancelled;
    }

    public static VoiceRecorder getAudioRecord(RecordView view) {
        return view.audioRecord;
    }

    public static Handler getTimerHandler(RecordView view) {
        return view.timerHandler;
    }

    public static void refreshVolume(RecordView view) {
        view.updateVolumeLevel();
    }

    public RecordView(Context context) {
        super(context);
        initView(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates view_record straight into this layout and keeps its button, whose label the dialog
     * states and the lift handler rewrite.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.view_record, this);

        recordButton = (Button) contentView.findViewById(R.id.recordButton);
        recordButton.setText("按住 说话");
    }

    public void setAudioRecord(VoiceRecorder audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setRecordListener(RecordViewListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Builds the dialog once, caching its icon, text, bar group and eight bars, then applies the
     * state's look and shows it. Each look also relabels the button.
     */
    private void showRecordDialog(int state){
        if (recordDialog == null){
            recordDialog = new Dialog(context, R.style.DialogStyle);
            recordDialog.setContentView(R.layout.message_type_voice_dialog);
            voiceIcon = (TextView)recordDialog.findViewById(R.id.voice_icon);

            volumeGroup = recordDialog.findViewById(R.id.volume_group);
            dialogText = (TextView)recordDialog.findViewById(R.id.record_dialog_txt);

            findVolumeViews();
        }

        switch (state) {
            case RECORDING_STATE:
                voiceIcon.setText(context.getString(R.string.icon_chat_cancel));
                volumeGroup.setVisibility(View.GONE);
                dialogText.setText("松开手指可取消录音");
                recordButton.setText("松开手指 取消录音");
                break;

            case NORMAL_STATE:
            default:
                voiceIcon.setText(context.getString(R.string.icon_chat_voice));
                volumeGroup.setVisibility(View.VISIBLE);
                dialogText.setText("向上滑动可取消录音");
                recordButton.setText("松开手指 完成录音");
                break;
        }

        recordDialog.show();
    }

    /**
     * Shows the too-short notice, creating it only once, and posts a what 0 message to
     * shortDialogHandler due 1000 ms later; getShortDialog exposes this dialog.
     */
    private void showShortDialog(){
        if (shortDialog == null){
            shortDialog = new Dialog(context, R.style.DialogStyle);
            shortDialog.setContentView(R.layout.message_type_voice_short);
        }
        shortDialog.show();
        Message msg = shortDialogHandler.obtainMessage();
        msg.what = 0;
        shortDialogHandler.sendMessageDelayed(msg, 1000);
    }

    private Thread recordThread;

    /**
     * Each recording gets a fresh thread over the shared recordRunnable; lifting the finger
     * interrupts it.
     */
    private void startRecordThread() {
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    private void updateVolumeLevel() {
        // Maps amplitude to one bar below 600, rising to eight above 8000; for example, 7000 falls
        // in the 6000 to 8000 band and lights seven bars.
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

    /**
     * Runs only on the first dialog build, so exactly eight bars are held, in order.
     */
    private void findVolumeViews() {
        volumeViews.add(recordDialog.findViewById(R.id.volume_1));
        volumeViews.add(recordDialog.findViewById(R.id.volume_2));
        volumeViews.add(recordDialog.findViewById(R.id.volume_3));
        volumeViews.add(recordDialog.findViewById(R.id.volume_4));
        volumeViews.add(recordDialog.findViewById(R.id.volume_5));
        volumeViews.add(recordDialog.findViewById(R.id.volume_6));
        volumeViews.add(recordDialog.findViewById(R.id.volume_7));
        volumeViews.add(recordDialog.findViewById(R.id.volume_8));
    }

    /**
     * Bars before index level are shown: level 5 shows indexes 0 to 4 and hides 5 to 7.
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


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (recordState == RECORDING_STATE) {
                    break;
                }else {
                    showRecordDialog(NORMAL_STATE);
                    startY = event.getY();

                    // Without a recorder only the dialog appears; the state stays idle, so lifting
                    // neither stops nor reports anything.
                    if (audioRecord != null) {
                        audioRecord.prepare();

                        recordState = RECORDING_STATE;
                        audioRecord.start();

                        startRecordThread();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();

                // The two thresholds leave a band between 20 and 50 pixels where the previous
                // choice holds. From a press at 300, moving to 240 (60) cancels, moving back to
                // 270 (30) stays cancelled, and moving to 290 (10) returns to normal.
                if (startY - currentY > 50) {
                    cancelled = true;
                    showRecordDialog(CANCEL_STATE);
                }

                if (startY - currentY < 20) {
                    cancelled = false;
                    showRecordDialog(NORMAL_STATE);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Only a press that actually started recording is stopped. The state is reset
                // first, then the dialog is dismissed, the recorder stopped and the volume thread
                // interrupted, before the outcome is chosen.
                if (recordState == RECORDING_STATE) {
                    recordState = NORMAL_STATE;

                    if (recordDialog.isShowing()) {
                        recordDialog.dismiss();
                    }
                    audioRecord.stop();

                    recordThread.interrupt();

                    // Zeroed so a refresh before new data arrives falls in the lowest band and
                    // shows one bar.
                    amplitude = 0;
                    if (cancelled){
                        audioRecord.deleteFile();
                    }else if (recordDuration < 1 ){
                        showShortDialog();
                        audioRecord.deleteFile();
                    }else {
                        if (recordListener != null) {
                            recordListener.onRecordFinished(audioRecord.getFilePath(), (long)recordDuration);
                        }
                    }

                    // Clears the cancel flag and restores the idle button label for the next
                    // press.
                    cancelled = false;
                    recordButton.setText("按住 说话");
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Created at field initialisation, after the superclass constructor, holding this view.
     */
    private Handler shortDialogHandler = new RecordViewShortDialogHandler(this);

    private Runnable recordRunnable = new RecordViewVolumeRunnable(this);

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new RecordViewTimerHandler(this);


}
