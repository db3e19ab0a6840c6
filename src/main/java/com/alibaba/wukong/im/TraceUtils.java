package com.alibaba.wukong.im;

import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;

import java.util.Date;
import java.util.Random;

/**
 * 日志工具类
 *
 */
public class TraceUtils {

    private static final char[] ALPHABET = "_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static TraceLogger startTrace(String tag) {
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        if (trace != null) {
            trace.startTrace(tag, "" + AppContext.getInstance().getUid());
        }
        return new TraceLogger(trace);
    }

    public static void infoWithTag(String message, String traceTag, String tag) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace(traceTag);
            trace.infoWithTag(tag, message);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    public static void upload(Date date, int type, String tag) {
        TraceUtils.enqueueUpload("1", date, type, tag);
    }

    public static void enqueueUpload(String channel, Date date, int type, String tag) {
        AppContext.getInstance().getExecutor().execute(new TraceUploadTask(date, tag, type, channel));
    }

    static String buildHeader(String channel, int level, String user) {
        StringBuilder header = new StringBuilder();
        header.append(channel).append('\u0001');
        header.append(user).append('\u0001');
        header.append("wk").append('\u0001');
        header.append("1.3.4.9").append('\u0001');
        header.append('a').append('\u0001');
        header.append(Build.VERSION.RELEASE).append('\u0001');
        header.append(Build.MANUFACTURER).append('\u0001');
        header.append(Build.MODEL).append('\u0001');
        header.append(level).append('\u0001');
        return header.toString();
    }

    static String randomBoundary() {
        StringBuilder randomStr = new StringBuilder();
        Random random = new Random();
        int len = random.nextInt(11) + 20;
        for (int i = 0; i < len; ++i) {
            randomStr.append(ALPHABET[random.nextInt(ALPHABET.length)]);
        }
        return randomStr.toString();
    }

    public static void endTrace(TraceLogger trace) {
        if (trace != null) {
            trace.endTrace();
        }
    }

    public static void info(String tag, String info) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace(tag);
            trace.info(info);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    public static void error(String tag, String error) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace(tag);
            trace.error(error);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
