/*
 * Handles device status pushes. onReceived casts the payload to DevStatusModel. handleDevStatus
 * logs it, then on the app executor wraps it in a one-item DeviceStatus list for StatusNotifier
 * and acks the push.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.DevStatusModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * DevStatusModel 相关的消息处理解析
 */
public class DevStatusHandler extends ReceiverMessageHandler {
    public DevStatusHandler() {
        // Pairs the key devSts with DevStatusModel, the class that onReceived casts its payload
        // to.
        super("devSts",DevStatusModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ackCallback) {
        handleDevStatus((DevStatusModel) msg, ackCallback);

    }
    public void handleDevStatus(final DevStatusModel model, final AckCallback ack) {
        Log.v("DevStatusHandler","receive DevStatusModel");
        // A null model returns without an ack.
        if (null == model) {
            return;
        }
        TraceLogger log = null;
        try {
            log = TraceUtils.startTrace("[TAG] DevStatus start");
            // The ack may be null here, in which case the log tag falls back to an empty string.
            log.infoWithTag("[Push] DevStatus "
                            + " dev=" + model.deviceType
                            + " status=" + model.status, ack != null ? ack.getMid() : ""
            );

            AppContext.getInstance().getExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    DeviceStatusItem item = DeviceStatusItem.fromModel(model);
                    // fromModel may return null; then no listener is told, but the push is still
                    // acked.
                    if (null != item) {
                        List<DeviceStatus> status = new ArrayList<DeviceStatus>();
                        status.add(item);
                        StatusNotifier.onDeviceStatusReceived(status);
                    }

                    AckUtils.ackSuccess(ack);
                }
            });
        } finally {
            // This closes the trace once execute returns, which need not be after the Runnable has
            // run.
            TraceUtils.endTrace(log);
        }
    }

}
