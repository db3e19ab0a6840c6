package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.trace.models.PushTraceModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Push handler for "logup" messages that moves each PushTraceModel onto the app executor as a
 * LogUploadTask, which uploads and acks. dayFormat parses the model's day string, and TYPE_PERF
 * with PERF_CHANNEL picks the upload route.
 */
public class LogUploadHandler extends ReceiverMessageHandler {

    static DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private static int uploadCount = 0;

    static int TYPE_PERF = 1, PERF_CHANNEL = 4;

    @Override
    public void onReceived(Object o, AckCallback ackCallback) {
        handleTrace((PushTraceModel) o, ackCallback);
    }

    public LogUploadHandler() {
        super("logup", PushTraceModel.class);
    }

    /**
     * 处理上报日志请求
     */
    public void handleTrace(PushTraceModel pushTraceModel, AckCallback ack) {
        // A null model is dropped with no task and no ack.
        if (pushTraceModel != null) {
            AppContext.getInstance().getExecutor().execute(new LogUploadTask(this,
                    pushTraceModel, ack));

        }
    }

}
