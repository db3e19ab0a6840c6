/*
 * Process-wide log buffer: init or initSingleQueue gives each key a bounded queue, a file name and
 * a LogWriter, and log or logRaw stamp lines with the current time and offer them to the default
 * key's queue. start launches and counts the writers, and onServiceShutdown or destroy clear the
 * maps once the count is zero. It also holds upload settings that UploadController loads, and
 * forwards writer stop events to the registered UploadListener.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import us.renbenix.common.log.L;

public class LogManager implements LogSink {
    private static final int QUEUE_CAPACITY = 300;

    /**
     * destroy sets this to null, so the next getInstance builds a manager with default settings.
     */
    private static LogManager instance = null;
    private String defaultKey = "COMMON";
    private Set keys = null;
    /**
     * Per-key queue, file name and writer; null before init and after clear.
     */
    protected Map queues = null;
    protected Map fileNames = null;
    protected Map writers = null;
    /**
     * Keys started and not yet shut down.
     */
    protected AtomicInteger runningCount = new AtomicInteger(0);
    private String uploadType = UploadMode.batchInQuantum.name();
    /**
     * Upload threshold in kilobytes for LogFileUtils.shouldUpload.
     */
    private float sizeLimit = 2;
    private LogWriter writer;
    private String fallbackKey = "";
    private String customKey = "";
    private String fileName = "";

    UploadListener listener;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    private LogManager() {
    }

    private LogWriter createWriter(Context context, String type) {
        LogWriter localWriter = new LogWriter(context, this, type);
        return localWriter;
    }

    /**
     * Creates a 300-line queue, a name such as "bd_common.log" for key "COMMON", and a writer that
     * forwards state changes; the writer field keeps only the last one, which getWriter returns.
     */
    private void initQueue(Context context, String type) {
        queues.put(type, new ArrayBlockingQueue(QUEUE_CAPACITY));
        fileNames.put(type, new StringBuilder().append("bd_").append(type.toLowerCase(Locale.ENGLISH))
                .append(".log").toString());
        LogWriter writer = createWriter(context, type);
        this.writer = writer;
        writer.setListener(new WriterStateForwarder(this));
        writers.put(type, writer);
    }

    /**
     * Lowercases the whole line; offer drops it without blocking once 300 lines are queued, and
     * nothing is queued before init or after clear.
     */
    private void enqueueLowercase(String data) {
        if (queues != null && defaultKey != null) {
            ArrayBlockingQueue queue = (ArrayBlockingQueue) queues.get(defaultKey);
            if (queue != null) {
                queue.offer(data.toLowerCase(Locale.ENGLISH));
            }
        }
    }

    private void enqueueRaw(String message) {
        if (queues != null && defaultKey != null) {
            ArrayBlockingQueue queue = (ArrayBlockingQueue) queues.get(defaultKey);
            if (queue != null) {
                queue.offer(message);
            }
        }
    }

    /**
     * Afterwards log calls do nothing and start needs another init, since keys and maps are null.
     */
    private void clear() {
        L.i("clear enter");
        this.keys = null;
        if (this.queues != null) {
            this.queues.clear();
            this.queues = null;
        }

        if (this.fileNames != null) {
            this.fileNames.clear();
            this.fileNames = null;
        }

        if (this.writers != null) {
            this.writers.clear();
            this.writers = null;
        }
    }


    public void setSizeLimit(float sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * The stored name is reused only when the type is not batchOnStartup and pref_upload_on_start
     * is false; otherwise, as with the default true, the current millis become the key and file
     * name and are saved. A null context does nothing.
     */
    public void initSingleQueue(Context context) {
        L.i("init with single queue mode");
        if (context != null) {
            Properties configuration = PrefsStore.load(context);
            Set keys = new HashSet();
            String now = String.valueOf(System.currentTimeMillis());
            defaultKey = configuration.getProperty("pref_upload_file_name", now);
            uploadType = configuration.getProperty("pref_upload_type", UploadMode.batchInQuantum.name());
            boolean uploadOnStart = Boolean.parseBoolean(configuration.getProperty("pref_upload_on_start", String.valueOf("true")));
            if (UploadMode.batchOnStartup.name().equals(uploadType) || uploadOnStart) {
                defaultKey = now;
            }
            configuration.setProperty("pref_upload_file_name", defaultKey);
            setFileName(defaultKey);
            PrefsStore.save(context, configuration);
            keys.add(defaultKey);
            init(context, keys);
        }

    }

    @Override
    public void init(Context context, Set keys) {
        L.i("init with keys=" + keys.toString());
        // An empty set leaves any earlier keys and maps in place.
        if (keys.size() == 0) {
            return;
        }
        this.keys = keys;
        this.queues = new HashMap();
        this.fileNames = new HashMap();
        this.writers = new HashMap();
        for (String typeName : (Set<String>) this.keys) {
            initQueue(context, typeName);
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Decrements without going below zero and clears every map at zero, whatever key is named.
     */
    public void onServiceShutdown(String readyType) {
        L.i("onServiceShutdown enter, key=" + readyType);
        if (runningCount.get() > 0) {
            runningCount.getAndDecrement();
        }
        L.d("omRunningServiceCount=" + runningCount.get());
        if (runningCount.get() == 0) {
            clear();
        }
    }

    /**
     * Type "Tap" and message "Go" become "<millis>_tap go"; a null type drops the underscore part.
     */
    @Override
    public void log(String type, String message) {
        String data;
        if (type != null) {
            data = System.currentTimeMillis() + "_" + type + " " + message;
        } else {
            data = System.currentTimeMillis() + " " + message;
        }
        enqueueLowercase(data);
    }

    public Map getQueueMap() {
        return queues;
    }

    public void setUploadType(String type) {
        uploadType = type;
    }

    @Override
    public void logRaw(String type, String message) {
        String data;
        if (type != null) {
            data = System.currentTimeMillis() + "_" + type + " " + message;
        } else {
            data = System.currentTimeMillis() + " " + message;
        }

        enqueueRaw(data);
    }

    public Map getFileNameMap() {
        return fileNames;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public LogWriter getWriter() {
        return writer;
    }

    public void setCustomKey(String customKey) {
        this.customKey = customKey;
    }

    /**
     * Counts every key, even one whose writer was already alive, so each needs its own
     * onServiceShutdown before clear runs.
     */
    @Override
    public void start() {
        L.i("start enter");
        for (Object key : keys) {
            String writerName = (String) key;
            LogWriter writer = (LogWriter) writers.get(writerName);
            if (writer != null && !writer.isAlive()) {
                writer.start();
            }
            runningCount.getAndIncrement();
        }

    }

    public void setFallbackKey(String fallbackKey) {
        this.fallbackKey = fallbackKey;
    }

    /**
     * Shuts every writer down but clears only when no service is counted; once keys exist, the
     * singleton is dropped either way.
     */
    @Override
    public void destroy() {
        L.i("destroy enter");

        if (keys == null || keys.size() == 0) {
            return;
        }

        for (String writerName : (Set<String>) this.keys) {
            LogWriter writer = (LogWriter) this.writers.get(writerName);
            writer.shutdown();
        }
        if (runningCount.get() == 0) {
            clear();
        }
        synchronized (LogManager.class) {
            instance = null;
        }
    }

    public float getSizeLimit() {
        return sizeLimit;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Copies fallbackKey into customKey when empty; once non-empty, later setFallbackKey calls no
     * longer change the result.
     */
    public String getKey() {
        if (customKey.equals("")) {
            customKey = fallbackKey;
        }
        return customKey;
    }
}
