package com.alibaba.wukong.im;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.crash.CrashHandler;
import com.alibaba.doraemon.crash.CrashMonitor;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TraceFileWriter implements Handler.Callback {
    static final String TAG = TraceFileWriter.class.getSimpleName();
    public static final String[] LOG_FILE_NAMES = new String[]{"trace_info.log", "trace_error.log"};
    private int storageType = 0;  // 日志存储方式
    String logDir = null;
    private String traceName = null;
    private Handler mMainHandler;
    private SimpleDateFormat hourFormatter = new SimpleDateFormat("yyyy-MM-dd-HH");
    private FileHolder[] fileHolders = new FileHolder[LOG_FILE_NAMES.length];
    private StringBuilder[] buffers = new StringBuilder[LOG_FILE_NAMES.length];
    private static final Map<String, TraceFileWriter> SESSIONS = new HashMap<String, TraceFileWriter>();

    private CrashHandler crashHandler = new CrashHandler() {
        @Override
        public void onCaughtCrash(Thread thread, final Throwable e) {
            com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                    .getArtifact("THREAD");
            pool.addThread2Group(TAG);
            pool.start(new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < buffers.length; i++) {
                        synchronized (buffers[i]) {
                            if (buffers[i].length() > 0) {
                                writeToChannel(buffers[i].toString(), i);
                                buffers[i].setLength(0);
                            }
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    builder.append('\u0001').append("-1");
                    builder.append('\u0001').append("[E]").append('\u0001').append("");
                    builder.append('\u0001').append(e.getMessage()).append(" ");

                    StackTraceElement[] stackTraces = e.getStackTrace();
                    for (StackTraceElement t : stackTraces) {
                        builder.append('\u0001').append(t.toString()).append(" ");
                    }

                    builder.append("\n");

                    writeToChannel(builder.toString(), 1);
                    writeToChannel(builder.toString(), 0);
                }
            });
        }
    };

    private TraceFileWriter(String traceName) {
        this.traceName = traceName;
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        resolveLogDir();

        com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                .getArtifact("THREAD");
        if (pool != null) {
            pool.addThread2Group(TAG);
            pool.setGroupConcurrents(1);

            pool.start(new Runnable() {

                @Override
                public void run() {
                    try {
                        File dir = new File(logDir);
                        if (dir.isDirectory()) {
                            File[] files = dir.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    String name = file.getName();
                                    name = name.substring(0, name.indexOf("."));
                                    if (isExpired(name)) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        buffers[0] = new StringBuilder(1024 * 11);
        buffers[1] = new StringBuilder(1024 * 11);

        CrashMonitor monitor = (CrashMonitor) Doraemon.getArtifact("CRASHMONITOR");
        if (monitor != null) {
            monitor.registerCrashHandler(crashHandler);
        }
    }

    public static TraceFileWriter getInstance(String trace) {
        if (TextUtils.isEmpty(trace)) {
            trace = "_default";
        }
        TraceFileWriter session = SESSIONS.get(trace);
        if (session == null) {
            synchronized (SESSIONS) {
                session = SESSIONS.get(trace);
                if (session == null) {
                    session = new TraceFileWriter(trace);
                    SESSIONS.put(trace, session);
                }
            }
        }
        return session;
    }

    public synchronized void append2(String formatLog, int bufferType) {
        synchronized (buffers[bufferType]) {
            if (!mMainHandler.hasMessages(bufferType)) {
                mMainHandler.sendEmptyMessageDelayed(bufferType, 3 * 1000); // 3s
            }

            buffers[bufferType].append(formatLog);
            // 超过10K则刷入日志文件
            if (buffers[bufferType].length() < 10 * 1024) {
                return;
            }

            formatLog = buffers[bufferType].toString();
            buffers[bufferType].setLength(0);
        }

        writeAsync(bufferType, formatLog, false);
    }

    public void writeToChannel(String log, int bufferType) {
        if (log == null) {
            return;
        }

        FileChannel channel = openChannel(bufferType);
        if (channel != null) {
            try {
                channel.write(ByteBuffer.wrap(log.getBytes()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        String log = null;
        synchronized (buffers[msg.what]) {
            if (buffers[msg.what].length() <= 0) {
                return true;
            }
            log = buffers[msg.what].toString();
            buffers[msg.what].setLength(0);
        }

        writeAsync(msg.what, log, false);

        return true;
    }

    /**
     * 将info和error缓冲区中的日志异步刷入文件，并等待写入完成（最多10秒）
     */
    public void flushBuffers() {
        boolean wait = false;
        synchronized (TAG) {
            synchronized (buffers[0]) {
                if (buffers[0].length() > 0) {
                    writeAsync(0, buffers[0].toString(), buffers[1].length() <= 0);
                    wait = true;
                    buffers[0].setLength(0);
                }
            }

            synchronized (buffers[1]) {
                if (buffers[1].length() > 0) {
                    writeAsync(1, buffers[1].toString(), true);
                    wait = true;
                    buffers[1].setLength(0);
                }
            }

            if (wait) {
                try {
                    TAG.wait(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void exportLogs(Date from, Date to, int bufferType, OutputStream os) {
        if (TextUtils.isEmpty(traceName)) {
            return;
        }

        if (from == null || to == null) {
            return;
        }

        if (from.after(to)) {
            return;
        }

        flushBuffers();

        File logDir = resolveLogDir();
        if (logDir == null) {
            return;
        }

        FileInputStream fis = null;
        byte[] buf = ByteArrayPool.getBuf(1024 * 10);
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(from);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        beginCal.set(Calendar.MILLISECOND, 0);
        long begin = beginCal.getTimeInMillis();
        long end = to.getTime();

        int readlen = 0;
        // 按小时依次读取日志文件
        do {
            try {
                String file = this.logDir
                        + File.separator
                        + hourFormatter.format(new Date(begin)) + "."
                        + LOG_FILE_NAMES[bufferType];
                if (!new File(file).exists()) {
                    continue;
                }

                fis = new FileInputStream(file);
                while (-1 != (readlen = fis.read(buf))) {
                    os.write(buf, 0, readlen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                begin += (60 * 60L * 1000L);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (begin < end);

        ByteArrayPool.returnBuf(buf);
    }

    private FileChannel openChannel(int bufferType) {
        String fileName = hourFormatter.format(new Date()) + "."
                + LOG_FILE_NAMES[bufferType];

        if (fileHolders[bufferType] == null
                || fileHolders[bufferType].file == null
                || !fileHolders[bufferType].file.getAbsolutePath().endsWith(fileName)
                || fileHolders[bufferType].channel == null
                || !fileHolders[bufferType].channel.isOpen()
                || !fileHolders[bufferType].file.exists()) {
            // open new
            if (fileHolders[bufferType] == null) {
                fileHolders[bufferType] = new FileHolder();
            }

            if (fileHolders[bufferType] != null
                    && fileHolders[bufferType].channel != null) {
                try {
                    fileHolders[bufferType].channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fileHolders[bufferType].file = new File(logDir + File.separator
                    + fileName);
            try {
                fileHolders[bufferType].file.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(
                        fileHolders[bufferType].file.getAbsolutePath(), true);
                fileHolders[bufferType].channel = fos.getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return fileHolders[bufferType].channel;
    }

    private File resolveLogDir() {
        File dir = null;

        try {
            // 1.外存
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                logDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/Android/data/"
                        + Doraemon.getContext().getPackageName()
                        + "/files/trace/"
                        + traceName;
                dir = new File(logDir);

                if (dir.isDirectory() || dir.mkdirs()) {
                    storageType = 0;
                    return dir;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // 2.内存
        logDir = Doraemon.getContext().getFilesDir().getPath() + File.separator
                + "data" + File.separator + "trace"
                + File.separator + traceName;
        dir = new File(logDir);
        if (dir.isDirectory() || dir.mkdirs()) {
            storageType = 1;
            return dir;
        }

        return null;
    }

    class FileHolder {
        public File file;
        public FileChannel channel;
    }

    final boolean isExpired(String tag) {
        Calendar cal = Calendar.getInstance();
        // 内存存储的前5天,外存10天
        cal.add(Calendar.DAY_OF_MONTH, (storageType == 1 ? 5 : 10) * -1);
        Date threadshold = cal.getTime();
        boolean expired = true;
        try {
            Date fileTag = hourFormatter.parse(tag);
            expired = fileTag.before(threadshold);
        } catch (ParseException e) {
        }
        return expired;
    }

    protected void writeAsync(int bufferType, String log, boolean wait) {
        if (log == null) {
            return;
        }

        com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                .getArtifact("THREAD");
        if (pool != null) {
            pool.addThread2Group(TAG);
            pool.setPriority(Priority.LOW);
            pool.start(new WriteTask(log, bufferType, wait));
        }
    }

    class WriteTask implements Runnable {
        private String mLog = null;
        private int mBufferType = 0;
        private boolean mWait = false;

        public WriteTask(String log, int bufferType, boolean wait) {
            mLog = log;
            mBufferType = bufferType;
            mWait = wait;
        }

        @Override
        public void run() {
            writeToChannel(mLog, mBufferType);
            if (mWait) {
                synchronized (TAG) {
                    TAG.notify();
                }
            }
        }
    }
}
