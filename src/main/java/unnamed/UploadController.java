/*
 * Singleton that drives log uploads. startUploadThread runs InitTask on a new thread, which sets
 * up workers and calls checkAndUpload; that loads preferences, may ask the server for the upload
 * type, and uploads at startup, after a handler delay, or on a repeating alarm depending on the
 * mode. Network work runs on a cached thread pool and results come back through UploadCallback
 * objects, while activity resume, pause and app exit post or remove the handler message that
 * starts the upload service.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import us.renbenix.bigdata.BDAlarmReceiver;
import us.renbenix.bigdata.BDUpService;
import us.renbenix.common.log.L;

public class UploadController {

    /**
     * Converts timer periods in hours to milliseconds; 0.05 hours gives 0.05 * 3600000 = 180000
     * ms.
     */
    private static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;
    public static final String LOCAL_INFO_KEY = "bd_local_info";

    private static volatile UploadController instance;
    private boolean uploadOnStart = true;
    private boolean uploadNeedInit = true;
    private String uploadType = UploadMode.batchInQuantum.name();
    /**
     * Alarm period in hours for batchInTime mode; restartTimer compares against it to skip an
     * unchanged restart.
     */
    private float timerInterval = 0.05f;

    Uploader2 uploader;
    ExecutorService executor;
    static LocalInfo localInfo;
    Context context;
    private Handler handler;
    PendingIntent alarmIntent = null;
    AlarmManager alarmManager = null;
    private boolean canRequest = true;
    private boolean uploadOnExit = true;
    private int delayTime = 5;
    UploadClient client;
    TypeFetcher typeFetcher;
    private boolean canUpload = true;

    /**
     * new Handler(Callback) binds to the calling thread's Looper, so the first getInstance call
     * must come from a thread that has one.
     */
    UploadController() {
        handler = new Handler(new ControllerHandlerCallback(this));
    }

    public static UploadController getInstance() {
        if (instance == null) {
            synchronized (UploadController.class) {
                if (instance == null) {
                    instance = new UploadController();
                }
            }
        }
        return instance;
    }

    /**
     * The trigger time 0 of ELAPSED_REALTIME_WAKEUP is already past, so the broadcast fires at
     * once and then every t ms; the pending intent and manager are kept so later code can cancel
     * them.
     */
    private void startTimer(Context context, float time) {
        long t = (long) (time * ONE_HOUR_MILLIS);
        L.d("log startNewTimer-------------------------time:" + t);
        Intent intentService = new Intent(context, BDAlarmReceiver.class);
        intentService.setAction("bd_alarm");
        alarmIntent = PendingIntent.getBroadcast(context, 0, intentService, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, t, alarmIntent);
    }

    /**
     * Logs and returns without an uploader or log URL; a null callback becomes a no-op one.
     */
    private void uploadLogs(Context context, UploadCallback callback) {
        if (callback == null) {
            callback = new NullUploadCallback();
        }
        String url = localInfo.getLogUrl(context);
        if (uploader != null && url != null) {
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            executor.execute(new UploadTask(uploader, url, createMainHandler(), callback));
        } else {
            L.e("mBdUploadInit: " + uploader + " url: " + url);
        }
    }

    private void fetchType(Context context, UploadCallback callback) {
        if (callback == null) {
            callback = new NullUploadCallback();
        }
        String url = localInfo.getTypeUrl(context);
        if (url != null && typeFetcher != null) {
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            executor.execute(new TypeFetchTask(typeFetcher, url, createMainHandler(), callback));
        } else {
            L.e("url: " + url + " mBdGetType: " + typeFetcher);
        }
    }

    /**
     * loadConfig must run first because it sets canRequest, uploadType, delayTime and the flags
     * used below. With valid local info it may request the type and an initial upload, uploads at
     * startup if configured, and posts message 0 so the handler uploads after delayTime
     * milliseconds, 5 ms by default. The batchInTime alarm starts even when canUpload is false.
     */
    final void checkAndUpload(Context context) {
        if (context == null) {
            return;
        }
        loadConfig(context);
        canUpload = isLocalInfoValid(context);
        if (canUpload) {
            L.d("log startNewTimer-------------------------mCanRequest " + canRequest);
            if (canRequest) {
                requestUploadType(context);
                initUpload(context);
            }
            uploadOnStartup(context);
            if (delayTime > 0) {
                handler.sendEmptyMessageDelayed(0, delayTime);
            }
        }
        if (UploadMode.batchInTime.name().equals(uploadType)) {
            restartTimer(context, timerInterval);
        }
    }

    /**
     * Returns early only when an alarm exists with the same period. Otherwise an existing alarm is
     * cancelled and timerInterval updated; for example a 1.0 alarm and time 0.5 give a new 1800000
     * ms alarm. With no alarm yet, timerInterval is left unchanged.
     */
    private void restartTimer(Context context, float time) {
        if (alarmIntent != null) {
            if (time == timerInterval) {
                return;
            } else {
                L.d("log startNewTimer-------------------------cancel");
                timerInterval = time;
                if (alarmIntent != null && alarmManager != null) {
                    alarmManager.cancel(alarmIntent);
                    alarmIntent.cancel();
                }
            }
        }
        startTimer(context, time);
    }

    /**
     * True when localInfo exists and its app id is anything but "unknown", null included; a null
     * context or localInfo gives false.
     */
    private boolean isLocalInfoValid(Context context) {
        boolean canUpload = false;
        if (context != null) {
            if (localInfo == null) {
                L.d("mConfiguration mBdLocalInfo == null");
            } else {
                String appId = localInfo.getAppId(context);
                if (appId == null || !"unknown".equals(appId)) {
                    canUpload = true;
                }
            }
        }
        return canUpload;
    }

    /**
     * Copies keys and preferences into this controller and LogManager, then saves them. A type
     * request is allowed only if the stored request time is at least 5000 ms old, and only then is
     * it refreshed, so a request 3000 ms ago keeps canRequest false. batchInQuantum reads the size
     * limit, batchInTime the timer period, and any other mode gets a 1 KB limit.
     */
    private void loadConfig(Context context) {
        if (context != null && localInfo != null) {
            String fallbackKey = localInfo.getFallbackKey(context);
            String customKey = localInfo.getCustomKey();
            LogManager.getInstance().setFallbackKey(fallbackKey);
            LogManager.getInstance().setCustomKey(customKey);
            Properties properties = PrefsStore.load(context);
            long currentTimeMillis = System.currentTimeMillis();
            long blockRequestTime = currentTimeMillis
                    - Long.parseLong(properties.getProperty("pref_upload_request_time", "0"));
            if (blockRequestTime < REQUEST_INTERVAL_MILLIS) {
                canRequest = false;
            } else {
                canRequest = true;
                properties.setProperty("pref_upload_request_time", String.valueOf(currentTimeMillis));
            }
            uploadType = properties.getProperty("pref_upload_type", UploadMode.batchInQuantum.name());
            delayTime = Integer.parseInt(properties.getProperty("pref_upload_delay_time", String.valueOf(delayTime)));
            uploadOnExit = Boolean.parseBoolean(properties.getProperty("pref_upload_exit", String.valueOf(uploadOnExit)));
            uploadNeedInit = Boolean.parseBoolean(properties.getProperty("pref_upload_need_init", String.valueOf(uploadNeedInit)));
            uploadOnStart = Boolean.parseBoolean(properties.getProperty("pref_upload_on_start", String.valueOf(uploadOnStart)));
            String fileName = properties.getProperty("pref_upload_file_name", String.valueOf(System.currentTimeMillis()));
            LogManager.getInstance().setFileName(fileName);
            LogManager.getInstance().setUploadType(uploadType);
            if (UploadMode.batchInQuantum.name().equals(uploadType)) {
                String fileSize = properties.getProperty("pref_upload_file_size", "1.0");
                float fileSizeValue = LogFileUtils.parseFloatOr(fileSize, 1);
                LogManager.getInstance().setSizeLimit(fileSizeValue);
            } else if (UploadMode.batchInTime.name().equals(uploadType)) {
                String fileTimeStr = properties.getProperty("pref_upload_file_time", "1.0");
                timerInterval = LogFileUtils.parseFloatOr(fileTimeStr, 1f);
            } else {
                LogManager.getInstance().setSizeLimit(1.0f);
            }
            PrefsStore.save(context, properties);
        }
    }

    private void requestUploadType(Context context) {
        fetchType(context, new StartupUploadCallback(this, context));
    }

    /**
     * Runs only while the need-init flag is set; its outcome is ignored.
     */
    private void initUpload(Context context) {
        if (uploadNeedInit) {
            uploadLogs(context, new SilentUploadCallback(this));
        }
    }

    /**
     * Runs for batchOnStartup or whenever the upload-on-start flag, true by default, is set.
     */
    private void uploadOnStartup(Context context) {
        if (UploadMode.batchOnStartup.name().equals(uploadType) || uploadOnStart) {
            upload(context);
        }
    }

    /**
     * Applies the server's reply to the type request and persists it. Leaving batchInTime cancels
     * the alarm and nulls alarmIntent, so a later restartTimer starts fresh. A delay of zero or
     * less is kept in the field but not saved, so a stored delay wins at the next loadConfig.
     */
    void applyUploadConfig(Context context, UploadConfig uploadConfig) {
        if (uploadConfig != null) {
            uploadType = uploadConfig.getUploadType();
            L.d("log mUploadType---------------" + uploadType);
            if (!UploadMode.batchInTime.name().equals(uploadType)) {
                if (alarmIntent != null && alarmManager != null) {
                    L.d("log startNewTimer-------------------------cancel");
                    alarmManager.cancel(alarmIntent);
                    alarmIntent.cancel();
                    alarmIntent = null;
                }
            }
            LogManager.getInstance().setUploadType(uploadType);
            Properties properties = PrefsStore.load(context);
            properties.setProperty("pref_upload_type", uploadType);
            if (UploadMode.batchInQuantum.name().equals(uploadType)) {
                properties.setProperty("pref_upload_file_size", String.valueOf(uploadConfig.getValue()));
                LogManager.getInstance().setSizeLimit(uploadConfig.getValue());
            } else if (UploadMode.batchInTime.name().equals(uploadType)) {
                float time = uploadConfig.getValue();
                restartTimer(context, time);
                properties.setProperty("pref_upload_file_time", String.valueOf(time));
            }
            uploadNeedInit = uploadConfig.isNeedInit();
            uploadOnStart = uploadConfig.isOnStart();
            uploadOnExit = uploadConfig.isOnExit();
            delayTime = uploadConfig.getDelayTime();
            if (delayTime > 0) {
                properties.setProperty("pref_upload_delay_time", String.valueOf(delayTime));
            }
            properties.setProperty("pref_upload_exit", String.valueOf(uploadOnExit));
            properties.setProperty("pref_upload_need_init", String.valueOf(uploadNeedInit));
            properties.setProperty("pref_upload_on_start", String.valueOf(uploadOnStart));
            PrefsStore.save(context, properties);
        }
    }

    void applyExtraInfo(Context context, JSONObject object) {
    }

    /**
     * Returns a main-looper Handler only when called on the main thread, so tasks launched from
     * InitTask's thread or pool threads get null.
     */
    static Handler createMainHandler() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return new Handler();
        }
        return null;
    }

    /**
     * Needs exit uploads enabled, a passing isLocalInfoValid check and localInfo; the info is sent
     * as an intent extra, so LocalInfo must stay Serializable or Parcelable.
     */
    final void startUploadService(Context context) {
        if (uploadOnExit && canUpload && localInfo != null) {
            Intent intent = new Intent(context, BDUpService.class);
            intent.putExtra(LOCAL_INFO_KEY, localInfo);
            context.startService(intent);
        }
    }

    /**
     * Does nothing until InitTask has set localInfo; failures cancel the alarm through
     * LoggingUploadCallback.
     */
    public void upload(Context context) {
        if (localInfo != null) {
            uploadWithCallback(context, new LoggingUploadCallback(this));
        }
    }

    private static final long TIMEOUT_MILLIS = 30000;

    public void uploadWithInfo(Context context, LocalInfo localInfo) {
        startUploadThread(context, localInfo, null);
    }

    private static final long REQUEST_INTERVAL_MILLIS = 5000;

    /**
     * Uses the given localInfo instead of the shared field and returns quietly on a null context,
     * localInfo or URL.
     */
    public void uploadWithInfoAndCallback(Context context, LocalInfo localInfo, UploadCallback uploadCallback) {
        if (context == null) {
            L.e("----------->context == null");
            return;
        }
        if (uploadCallback == null) {
            uploadCallback = new NullUploadCallback();
        }
        if (localInfo == null) {
            L.e("----------->mBdLocalInfo == null");
            return;
        }
        if (client == null) {
            client = new UploadClient();
        }
        String url = localInfo.getUploadUrl(context);
        if (url == null) {
            L.e("url: is null or data is null");
            return;
        }
        // A new runnable is built for each call with this call's URL, context and callback.
        UploadRunnable task = new UploadRunnable(client, url, context, createMainHandler(), uploadCallback);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    /**
     * Resets the pause timer and stores the context that handler messages use before setup starts
     * on a new thread.
     */
    public void startUploadThread(Context context, LocalInfo localInfo, JSONObject extra) {
        lastActivityTime = 0;
        this.context = context;
        new Thread(new InitTask(this, localInfo, context, extra)).start();
    }

    /**
     * Same steps as uploadWithInfoAndCallback, but with the shared localInfo.
     */
    public void uploadWithCallback(Context context, UploadCallback uploadCallback) {
        if (context == null) {
            L.e("----------->context == null");
            return;
        }
        if (uploadCallback == null) {
            uploadCallback = new NullUploadCallback();
        }
        if (localInfo == null) {
            L.e("----------->mBdLocalInfo == null");
            return;
        }
        if (client == null) {
            client = new UploadClient();
        }
        String url = localInfo.getUploadUrl(context);
        if (url == null) {
            L.e("url: is null or data is null");
            return;
        }
        UploadRunnable task = new UploadRunnable(client, url, context, createMainHandler(), uploadCallback);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    /**
     * Time of the last onActivityResume; 0 means unset and suppresses the pause report.
     */
    private static long lastActivityTime = 0;

    /**
     * Reports a stats event when more than 30000 ms passed since resume, for example 40000 ms, and
     * removes pending message 1, so pausing within 5000 ms of resume cancels the service start.
     */
    public void onActivityPause(Context context) {
        if (lastActivityTime > 0 && System.currentTimeMillis() - lastActivityTime > TIMEOUT_MILLIS) {
            StatsReporter.report(context, "camera", "id_1_0_1");
        }
        handler.removeMessages(1);
    }

    /**
     * Posts message 1 to start the upload service in 5000 ms unless a pause removes it.
     */
    public void onActivityResume() {
        handler.sendEmptyMessageDelayed(1, REQUEST_INTERVAL_MILLIS);
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Cancels the alarm and posts message 1 at once, so the service starts through the handler.
     */
    public void onAppExit(Context context) {
        if (alarmIntent != null && alarmManager != null) {
            L.d("log startNewTimer-------------------------cancel mTimer");
            alarmManager.cancel(alarmIntent);
            alarmIntent.cancel();
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);
        } else {
            startUploadService(context);
        }
    }

}
