/*
 * Runs a trace log upload requested by a push: works out the date, maps the level to an event
 * flag, picks a route by model type, then acks the push as a success.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.trace.models.PushTraceModel;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.text.ParseException;
import java.util.Date;

class LogUploadTask implements Runnable {

    final LogUploadHandler handler;
    final PushTraceModel model;
    final ReceiverMessageHandler.AckCallback ack;

    LogUploadTask(LogUploadHandler handler, PushTraceModel pushTraceModel, ReceiverMessageHandler.AckCallback ack) {
        this.handler = handler;
        this.model = pushTraceModel;
        this.ack = ack;
    }

    @Override
    public void run() {
        Date date = null;
        // An empty day means now; otherwise it is parsed as yyyyMMdd, and on a parse failure the
        // stack trace is printed and date stays null, which is still passed to the upload.
        if (TextUtils.isEmpty(model.day)) {
            date = new Date();
        } else {
            try {
                date = LogUploadHandler.dayFormat.parse(model.day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Log.d("TraceHandler", "start Upload trace log.");
        int type = Utils.intValue(model.level);
        // Only level 1 gives event 1; any other level, such as 3, gives 0.
        int event = type == 1 ? 1 : 0;

        // TYPE_PERF queues the upload on PERF_CHANNEL with tag "_perflog_"; any other type goes
        // through TraceUtils.upload tagged with the current uid.
        if (Utils.intValue(model.type) == LogUploadHandler.TYPE_PERF) {
            TraceUtils.enqueueUpload("" + LogUploadHandler.PERF_CHANNEL, date, event, "_perflog_");

        } else {
            TraceUtils.upload(date, event, "" + AppContext.getInstance().getUid());
        }

        // Both routes only queue a TraceUploadTask on the executor, so the success ack is sent
        // before the upload runs.
        AckUtils.ackSuccess(ack);
    }
}
