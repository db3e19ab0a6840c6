/*
 * Keeps a stack of trace labels for each thread and puts the top label in front of every message
 * logged. info and error send the line to the Android log and append it to a ring of the latest
 * lines shared by all threads. fill2OutputStream copies that ring and writes the lines that match.
 * startTrace and endTrace must pair up on the same thread, and wrapRunnable carries the caller's
 * label over to another thread.
 */
package com.alibaba.doraemon.trace;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;

/**
 * The trace log: lines of the current trace (a tag and a user, per thread) go to the device log
 * and are kept, the newest 2000, to be uploaded by day on the server's request.
 */
public class Trace {

    private static final int KEPT = 2000;
    private static final int LEVEL_INFO = 0;
    private static final int LEVEL_ERROR = 1;

    /**
     * Each thread gets its own stack, so a trace started on one thread never labels lines logged
     * on another.
     */
    private final ThreadLocal<Deque<String>> tags = new ThreadLocal<Deque<String>>() {
        @Override
        protected Deque<String> initialValue() {
            return new ArrayDeque<String>();
        }
    };
    /**
     * Shared by all threads; every use of it synchronizes on the deque itself.
     */
    private final Deque<Line> lines = new ArrayDeque<Line>();

    private static final class Line {
        final long time;
        final int level;
        final String text;

        Line(long time, int level, String text) {
            this.time = time;
            this.level = level;
            this.text = text;
        }
    }

    public void startTrace(String tag, String uid) {
        // The label is the tag and the uid joined by a space: tag "send" and uid "42" give "send
        // 42".
        tags.get().push(tag + " " + uid);
    }

    public void endTrace() {
        Deque<String> stack = tags.get();
        // An endTrace without a matching start is ignored, so an empty stack is never popped.
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    public void info(String message) {
        add(LEVEL_INFO, current(), message);
    }

    public void info(String tag, String message) {
        add(LEVEL_INFO, tag, message);
    }

    public void error(String message) {
        add(LEVEL_ERROR, current(), message);
    }

    /**
     * The runnable runs under the trace current now, whatever thread runs it.
     */
    public Runnable wrapRunnable(final Runnable runnable) {
        // The label is read on the calling thread when the runnable is wrapped, not when it runs.
        final String tag = current();
        return new Runnable() {
            @Override
            public void run() {
                tags.get().push(tag);
                try {
                    runnable.run();
                } finally {
                    // Pops the pushed label even when the runnable throws, so a pooled thread
                    // doesn't keep the label afterwards.
                    endTrace();
                }
            }
        };
    }

    /**
     * Writes the kept lines from the time span, of the level and above.
     */
    public void fill2OutputStream(DataOutputStream out, String tag, int level, Date from, Date to) throws IOException {
        List<Line> copy;
        synchronized (lines) {
            // Copies under the lock so that writing to the stream does not block logging on other
            // threads.
            copy = new ArrayList<Line>(lines);
        }
        for (Line line : copy) {
            // from is inclusive and to is exclusive. Level 1 writes only error lines; level 0
            // writes every line.
            if (line.level >= level && line.time >= from.getTime() && line.time < to.getTime()) {
                out.write((line.time + " " + line.text + "\n").getBytes("UTF-8"));
            }
        }
    }

    private String current() {
        Deque<String> stack = tags.get();
        // With no trace open, the line carries no label.
        return stack.isEmpty() ? "" : stack.peek();
    }

    private void add(int level, String tag, String message) {
        String text = tag + " " + message;
        if (level == LEVEL_ERROR) {
            // Errors go to the Android log at warning level, info lines at debug level.
            Log.w("Trace", text);
        } else {
            Log.d("Trace", text);
        }
        synchronized (lines) {
            lines.addLast(new Line(System.currentTimeMillis(), level, text));
            // Past KEPT lines the oldest line is dropped, so the 2001st add removes the first
            // line.
            if (lines.size() > KEPT) {
                lines.removeFirst();
            }
        }
    }
}
