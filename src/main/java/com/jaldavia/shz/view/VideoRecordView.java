/*
 * Compound layout that records up to 60 seconds of camera video with audio into an MP4 under
 * external storage, using the deprecated Camera API. The surface callback opens the camera when
 * the preview surface is created and releases it when it is destroyed. startRecording picks an
 * output path, hands the unlocked camera to a MediaRecorder and schedules RecordTimerTask every
 * 500 ms, and RecordHandler turns millisecond messages into seconds for the progress bar.
 * stopRecording stops and releases the recorder before the camera, and the static getters expose
 * private fields to code outside the class.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.widget.RecordVideoProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

import unnamed.AutoFocusListener;
import unnamed.FlashClickListener;
import unnamed.InfoListener;
import unnamed.ProgressResetRunnable;
import unnamed.RecordTimerTask;
import unnamed.SwitchCameraClickListener;
import unnamed.TouchListener;

/**
 * Registered as each MediaRecorder's error listener in startMediaRecorder and unregistered before
 * stop and release.
 */
@SuppressWarnings("deprecation")
public class VideoRecordView extends LinearLayout implements MediaRecorder.OnErrorListener {
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Context context;
	private boolean recording = false;
	/**
	 * Holds a CAMERA_FACING_* constant; besides selecting the camera in openCamera, it is passed
	 * as the camera index to Camera.getCameraInfo in setCameraDisplayOrientation and
	 * startMediaRecorder.
	 */
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Rotation code: 1, 2 and 3 stand for 90, 180 and 270 degrees, and other values for 0;
	 * startMediaRecorder also treats -1 as using the sensor orientation. Starts at 0.
	 */
	private int videoRotation;

	private SurfaceView surfaceView;
	private RelativeLayout settingLayout;
	private RecordVideoProgressBar videoProgress;
	private TextView flashText;
	private ImageView cameraSwitchIcon;
	private MediaRecorder mediaRecorder;
	private Camera.Size videoSize;
	private String videoFilePath = null;
	private RecordHandler recordHandler;
	private RecordListener recordListener;
	private long recordStartTime;
	private Timer recordTimer;

	public static TextView getFlashText(VideoRecordView view) {
		return view.flashText;
	}

	public static long getRecordStartTime(VideoRecordView view) {
		return view.recordStartTime;
	}

	public static RecordHandler getRecordHandler(VideoRecordView view) {
		return view.recordHandler;
	}

	public static RecordVideoProgressBar getVideoProgress(VideoRecordView view) {
		return view.videoProgress;
	}

	public static RelativeLayout getSettingLayout(VideoRecordView view) {
		return view.settingLayout;
	}

	public static RecordListener getRecordListener(VideoRecordView view) {
		return view.recordListener;
	}

	public VideoRecordView(Context context) {
		this(context, null);
	}

	public VideoRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs, defStyle);
	}

	public boolean isRecording() {
		return recording;
	}

	public void setVideoRotation(int videoRotation) {
		this.videoRotation = videoRotation;
	}

	public String getVideoFilePath() {
        return videoFilePath;
	}

	/**
	 * Switches between torch and off only when a camera is open and hasFlashSupport agrees; it
	 * returns before setParameters if the mode already matches, and camera exceptions are printed
	 * and swallowed.
	 */
	public void setFlash(boolean flash) {
		try {
			if (this.camera != null && hasFlashSupport(this.camera)) {
				Camera.Parameters params = this.camera.getParameters();
				if (flash) {
					if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) return;
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				} else {
					if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) return;
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				this.camera.setParameters(params);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setRecordProgress(int seconds){
		this.videoProgress.setCurrentTime(seconds);
		Log.d("VideoRecordView","setRecordProgress:"+seconds);
	}

	/**
	 * Resets the failed recorder to its idle state; the recording flag, timer and camera are left
	 * untouched here.
	 */
	public void onError(MediaRecorder mr, int what, int extra) {
		if (mr != null) {
			try{
				mr.reset();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Returns true only in torch mode; with no camera or no flash support the result is false.
	 */
	public boolean getFlash() {
		try {
			if (this.camera != null && hasFlashSupport(this.camera)) {
				Camera.Parameters params = this.camera.getParameters();
				return params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Toggles between the back and front camera and reopens; openCamera releases the current
	 * camera first.
	 */
	public void switchCamera() {
		if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
			this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		else
			this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		try {
			openCamera();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Before any recording videoFilePath is null, so new File(null) throws a NullPointerException
	 * that deleteVideoFile catches; the back camera is then reopened.
	 */
	public void resetCamera() {
		try{
			deleteVideoFile();
			this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
			openCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void deleteVideoFile() {
		try {
			File file = new File(videoFilePath);
			file.delete();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Needs a non-null current flash mode and a supported-modes list that is neither empty nor
	 * only off: [off] gives false, and [off, torch] gives true.
	 */
	private static boolean hasFlashSupport(Camera camera) {
		boolean support = false;
		try {
			if (camera != null) {
				Camera.Parameters params = camera.getParameters();
				if (params.getFlashMode() != null) {
					List<String> modes = params.getSupportedFlashModes();
					if (modes != null) {
						if (!modes.isEmpty()) {
							int count = modes.size();
							if ((count != 1) || (!modes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
								support = true;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return support;
	}

	/**
	 * Any held camera is released before the scan. A failed open, such as a camera in use, is
	 * printed and leaves camera null, which skips configuration and preview; if attaching the
	 * preview fails, the camera is released again.
	 */
	private void openCamera() throws IOException {
		if (this.camera != null) {
			releaseCamera();
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		int camerasNumber = Camera.getNumberOfCameras();
		for (int i = 0; i < camerasNumber; ++i) {
			Camera.getCameraInfo(i, info);
			if (info.facing == this.cameraFacing) {
				try {
                    this.camera = Camera.open(i);
				}
				catch (RuntimeException ex) {
                    ex.printStackTrace();
				}
			}
		}

		if (this.camera != null) {
			configureCamera();
			setCameraDisplayOrientation(this.cameraFacing, this.camera);
			try {
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
			}
			catch (IOException ex) {
				ex.printStackTrace();
				releaseCamera();
			}
		}
	}

	/**
	 * Adds the rotation code's degrees to the sensor orientation and mirrors the sum as (360 -
	 * degrees) % 360 for the front camera; for the back camera the code's degrees are subtracted
	 * from the sensor orientation instead. Example: front sensor 270 with code 0 gives 90, and
	 * back sensor 90 with code 1 gives 0.
	 */
	private void setCameraDisplayOrientation(int cameraId, Camera camera) {
		try{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int rotation = 0;

			switch (videoRotation) {
				case 1:
					rotation = 90;
					break;
				case 2:
					rotation = 180;
					break;
				case 3:
					rotation = 270;
					break;
			}

			int degrees = (info.orientation + rotation) % 360;
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				result = (360 - degrees) % 360;
			} else {
				result = (info.orientation - rotation + 360) % 360;
			}
			camera.setDisplayOrientation(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Chooses sizes by how close their width/height ratio is to the screen's height/width ratio,
	 * starting from a tolerance of 1.0, so sizes off by 1.0 or more are never picked.
	 */
	private void configureCamera() {
		if (this.camera != null) {
			Camera.Parameters params = this.camera.getParameters();
			params.set("orientation", "portrait");


			List<String> flashModes = params.getSupportedFlashModes();
			if ((flashModes != null) &&
					(flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))) {
				params.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
			}

			// A portrait screen gives a ratio above 1 that matches landscape camera sizes:
			// 1920x1080 pixels gives 1.78, as a 1280x720 size does.
			float screenRatio = (float) this.context.getResources().getDisplayMetrics().heightPixels /
					(float) this.context.getResources().getDisplayMetrics().widthPixels;

			List<Camera.Size> videoSizes = params.getSupportedVideoSizes();
			if (videoSizes != null) {
				// Video sizes must also cover between 230400 and 921600 pixels, e.g. 640x360 up to
				// 1280x720; the strict > keeps the first of equally close sizes, and videoSize
				// keeps its earlier value when none qualifies.
				float minRatioDiff = 1.0F;
				for (Camera.Size size : videoSizes) {
					float sizeRatio = (float) size.width / (float) size.height;
					float diff = Math.abs(screenRatio - sizeRatio);
					if ((minRatioDiff > diff) && ((size.width * size.height) <= 921600) && ((size.width * size.height) >= 230400)) {
						minRatioDiff = diff;
						this.videoSize = size;
					}
				}
			}
			if(this.videoSize!=null){
				Log.d("VideoRecordView","Selected video size:"+this.videoSize.width+"*"+this.videoSize.height);
			}

			Camera.Size previewSize = null;
			List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
			if (previewSizes != null) {
				// Preview sizes need at least 230400 pixels with no upper limit, and >= lets a
				// later, equally close size replace an earlier one.
				float minRatioDiff = 1.0F;
				for (Camera.Size size : previewSizes) {
					float sizeRatio = (float) size.width / (float) size.height;
					float diff = Math.abs(screenRatio - sizeRatio);
					if ((minRatioDiff >= diff) && ((size.width * size.height) >= 230400)) {
						minRatioDiff = diff;
						previewSize = size;
					}
				}
			}
			if (previewSize != null) {
				params.setPreviewSize(previewSize.width, previewSize.height);
				Log.d("VideoRecordView", "Selected preview size:" + previewSize.width + "*" + previewSize.height);
			}

			try {
                this.camera.setParameters(params);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing without an open camera; the result goes to AutoFocusListener, which is built
	 * with this view.
	 */
	public void triggerAutoFocus()
	{
		try{
			if (this.camera != null) {
                this.camera.autoFocus(new AutoFocusListener(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Ignored while already recording. The path is chosen first because startMediaRecorder passes
	 * it to setOutputFile, and the timer starts only if the recorder really started, firing at
	 * once and then every 500 ms.
	 */
	public void startRecording(RecordListener listener) {
		if (!recording) {
            this.recordListener = listener;
            createVideoFile();

			try {
				if (this.camera == null) {
					openCamera();
				}
				this.startMediaRecorder();
				if (this.recording) {
					this.recordStartTime = System.currentTimeMillis();
					this.recordTimer = new Timer();
					this.recordTimer.schedule(new RecordTimerTask(this), 0, 500);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The progress reset is posted to the progress bar's queue so it runs on the UI thread; the
	 * recorder is then stopped and released, and the camera is released last, once the recorder no
	 * longer uses it.
	 */
	public void stopRecording() {
		try {
			this.videoProgress.post(new ProgressResetRunnable(this));
			stopMediaRecorder();
			releaseMediaRecorder();
			releaseCamera();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		this.surfaceView.setVisibility(visibility);
	}

	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_video_recorder, this);
        this.surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        this.flashText = (TextView) view.findViewById(R.id.flashIcon);
        this.cameraSwitchIcon = (ImageView) view.findViewById(R.id.cameraSwitchIcon);
        this.settingLayout = (RelativeLayout) view.findViewById(R.id.settingLayout);
        this.videoProgress = (RecordVideoProgressBar) view.findViewById(R.id.videoProgress);

        this.surfaceHolder = this.surfaceView.getHolder();
        // The camera is opened from this callback once the surface exists, not in the constructor.
        this.surfaceHolder.addCallback(new CameraCallback());

        this.surfaceView.setOnTouchListener(new TouchListener(this));

        // The camera is still null here, so getFlash returns false and the label starts as the
        // flash-off string.
        this.flashText.setText(getFlash() ? R.string.icon_video_flash_on : R.string.icon_video_flash_off);
        this.flashText.setOnClickListener(new FlashClickListener(this));

        this.cameraSwitchIcon.setOnClickListener(new SwitchCameraClickListener(this));

		this.recordHandler = new VideoRecordView.RecordHandler(this);
	}

	/**
	 * Clears the flag and cancels the timer first so no further ticks arrive; stop throws a
	 * RuntimeException when too little has been recorded, which is printed and ignored.
	 */
	private void stopMediaRecorder() {
        this.recording = false;
		if (this.recordTimer != null) {
            this.recordTimer.cancel();
		}
		if (this.mediaRecorder != null) {
            this.mediaRecorder.setOnErrorListener(null);
            this.mediaRecorder.setPreviewDisplay(null);
			try {
                this.mediaRecorder.stop();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void releaseMediaRecorder() {
        this.recording = false;
		if (this.mediaRecorder != null) {
            this.mediaRecorder.setOnErrorListener(null);
			try {
                this.mediaRecorder.release();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
        // Nulled even if release threw, so later stop and release calls skip it.
        this.mediaRecorder = null;
	}

	/**
	 * lock takes the camera back after startMediaRecorder unlocked it for the recorder; the field
	 * is nulled only if every call succeeds.
	 */
	private void releaseCamera() {
		if (this.camera != null) {
			try {
                this.camera.setPreviewCallback(null);
                this.camera.lock();
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Builds recordVideo/video_<millis>.mp4 under external storage and creates the directory if
	 * needed; the file itself is written later by the recorder.
	 */
	private void createVideoFile() {
		File mediaStorage = new File(Environment.getExternalStorageDirectory() + File.separator + "recordVideo/");
		if (!mediaStorage.exists()) {
			mediaStorage.mkdirs();
		}
		try {
            videoFilePath = mediaStorage.getAbsolutePath() + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
            Log.d("Path:",videoFilePath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Configures MediaRecorder in the order it requires: camera and sources, output format, then
	 * encoders, size, bit rate and output file, then prepare and start. The camera is unlocked so
	 * the recorder can use it. Any failure is printed and runs stopRecording, which leaves
	 * recording false.
	 */
	private void startMediaRecorder() {
		try {
            this.mediaRecorder = new MediaRecorder();
            this.mediaRecorder.reset();

			if (this.camera != null) {
                this.camera.unlock();
                this.mediaRecorder.setCamera(this.camera);
			}

            this.mediaRecorder.setOnErrorListener(this);
            this.mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
            this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			// This one device model gets a fixed 640x480 size; otherwise the size chosen in
			// configureCamera is used, or the recorder's default if there is none.
			if ("GT-N7108".equals(Build.MODEL))
				this.mediaRecorder.setVideoSize(640, 480);
			else if (this.videoSize != null) {
                this.mediaRecorder.setVideoSize(this.videoSize.width, this.videoSize.height);
			}

            // 2097152 bits per second is 2 x 1024 x 1024.
            this.mediaRecorder.setVideoEncodingBitRate(2097152);

			int rotation = 0;
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraFacing, info);
			// videoRotation -1 means the sensor orientation is used. Otherwise values 1 to 3 map to
			// 90, 180 and 270 degrees (any other value counts as 0), added, or subtracted for the
			// front camera.
			if (videoRotation != -1) {
				int rotationDegrees = (videoRotation >= 1 && videoRotation <= 3) ? videoRotation * 90 : 0;
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rotation = (info.orientation - rotationDegrees + 360) % 360;
				}
				else {
					rotation = (info.orientation + rotationDegrees) % 360;
				}
			}
			else {
				rotation = info.orientation;
			}

			// For the front camera the computed rotation is used when it is 90, 180 or 270, and 0
			// otherwise, so sensor 270 with code 0 gives 270; the back camera always gets 90,
			// whatever was computed.
			if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				if ((rotation == 270) || (rotation == 90) || (rotation == 180)) {
                    this.mediaRecorder.setOrientationHint(rotation);
				}
				else {
                    this.mediaRecorder.setOrientationHint(0);
				}
			}
			else {
                this.mediaRecorder.setOrientationHint(90);
			}

            this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            // 60000 ms matches the 60-second maximum given to the progress bar and the cap in
            // RecordHandler.
            this.mediaRecorder.setMaxDuration(60000);
            this.mediaRecorder.setOutputFile(videoFilePath);

            this.mediaRecorder.setOnInfoListener(new InfoListener(this));

            this.mediaRecorder.prepare();
            this.mediaRecorder.start();

            // Set only after start succeeds; the settings are hidden and the progress bar shown
            // while recording.
            this.recording = true;
            this.settingLayout.setVisibility(View.GONE);
            this.videoProgress.setVisibility(View.VISIBLE);
            this.videoProgress.setMaxTime(60);
		} catch (Exception ex) {
			ex.printStackTrace();
			stopRecording();
		}
	}

	/**
	 * Ties the camera's lifetime to the preview surface; surfaceChanged only logs.
	 */
	class CameraCallback implements SurfaceHolder.Callback {

		private CameraCallback() {
		}

		public void surfaceCreated(SurfaceHolder holder) {
			Log.d("VideoRecordView", "surfaceCreated");
			try {
				openCamera();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
			Log.d("VideoRecordView", "surfaceChanged:");
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d("VideoRecordView", "surfaceDestroyed");
			releaseCamera();
		}
	}

	/**
	 * Holds the view weakly so queued messages don't keep it alive. msg.obj must be a Long of
	 * elapsed milliseconds: 12500 gives 12 seconds, and values over 60000 are dropped.
	 */
	public static class RecordHandler extends Handler {
		WeakReference<VideoRecordView> viewRef;

		public RecordHandler(VideoRecordView view) {
			this.viewRef = new WeakReference<VideoRecordView>(view);
		}

		public void handleMessage(Message msg) {
			VideoRecordView view = this.viewRef.get();
			long currentTime = ((Long) msg.obj).longValue();
			Log.d("VideoRecordView", "handleMessage:" + currentTime);
			if ((view != null) && (currentTime <= 60000L))
			{
				view.setRecordProgress((int) (currentTime / 1000L));
			}
		}
	}

	/**
	 * Stored by startRecording and exposed through getRecordListener; this class itself never
	 * calls it.
	 */
	public static abstract interface RecordListener {
		public abstract void onRecordStateChanged();
	}
}
