/*
 * Uploads one slice of trace data as a multipart POST when run. It writes a file part filled from
 * either the perf log or the trace store, covering date up to hour 24 of its day. It then writes a
 * text part whose header is built from channel, level and the user's id and domain, followed by
 * the closing boundary. Reading the response completes the request, and the connection is always
 * disconnected, whether or not an IOException occurred.
 */
package com.alibaba.wukong.im;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.PerfLog;
import com.alibaba.doraemon.trace.Trace;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

/**
 * All inputs are fixed at construction, so running the same task again uploads the same span.
 */
final class TraceUploadTask implements Runnable {

    final Date date;
    final String tag;
    final int level;
    final String channel;

    TraceUploadTask(Date date, String tag, int level, String channel) {
        this.date = date;
        this.tag = tag;
        this.level = level;
        this.channel = channel;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (new URL("https://log.upload.example/log")).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // The read wait is 10 seconds and the connect wait 20; when either expires, an
            // IOException subtype is raised, and the catch below prints it.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(20000);
            connection.setUseCaches(false);
            // A fresh boundary of 20 to 30 random characters is made for each request and must
            // match the body below.
            String boundary = TraceUtils.randomBoundary();
            String newLine = "\r\n";
            // Every part opens with CRLF, "--" and the boundary. The last boundary is followed by
            // "--" to close the body.
            String endMark = newLine + "--" + boundary;
            connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
            connection.connect();
            // Buffered so the many small writeBytes calls go out together on flush.
            DataOutputStream output = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
            output.writeBytes(endMark);
            output.writeBytes(newLine);
            // The file part is named by date.getTime(), the start of the span in epoch
            // milliseconds.
            output.writeBytes("Content-Disposition:form-data;" + "name=\"file\";" + "filename=\"" +
                    date.getTime() + "\"" + newLine);
            output.writeBytes("Content-Type:application/octet-stream" + newLine);
            output.writeBytes("Content-Transfer-Encoding:binary" + newLine + newLine);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(date);
            // Calendar is lenient, so hour 24 rolls to the next day with minutes kept: a 00:00
            // start ends at the next midnight, and 14:30 ends at 00:30 next day.
            endCalendar.set(Calendar.HOUR_OF_DAY, 24);
            // The perf tag selects PerfLog with the user id. Any other tag reads Trace using that
            // tag and level.
            if ("_perflog_".equals(tag)) {
                // Both artifacts write the selected entries straight into the body, between this
                // part's headers and the next boundary.
                PerfLog perfTrace = (PerfLog) Doraemon.getArtifact("PERFLOG");
                perfTrace.fill2OutputStream(output, "" + AppContext.getInstance().getUid(), date, endCalendar.getTime());
            } else {
                Trace trace = (Trace) Doraemon.getArtifact("TRACE");
                trace.fill2OutputStream(output, tag, level, date, endCalendar.getTime());
            }

            output.writeBytes(endMark);
            output.writeBytes(newLine);
            output.writeBytes("Content-Disposition:form-data;name=\"m\"" + newLine);
            output.writeBytes("Content-Type:text/plain" + newLine);
            output.writeBytes("Content-Transfer-Encoding:8bit" + newLine + newLine);
            // writeBytes keeps only the low 8 bits of each char, so this header text must stay
            // single-byte.
            output.writeBytes(TraceUtils.buildHeader(channel, level, AppContext.getInstance().getUid() + "@" + AppContext.getInstance().getDomain()));
            output.writeBytes(endMark);
            output.writeBytes("--" + newLine);
            output.flush();
            output.close();
            // HttpURLConnection sends the request once the response is read, so this close is what
            // completes the upload.
            connection.getInputStream().close();
        } catch (IOException e) {
            // Failures are only printed; the task returns normally and nothing is retried.
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the connection even when connect or a write failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
