/*
 * Accepts pushed delivery-status messages registered under "status". It casts the payload and
 * hands it, together with its ack callback, to MsgSendStatusProcessor inside a trace.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public class MsgSendStatusHandler extends ReceiverMessageHandler {
    public MsgSendStatusHandler() {
        super("status", DeliveryMessageStatusModel.class);
    }

    @Override
    public void onReceived(Object data, AckCallback callback) {
        // A payload that is not a DeliveryMessageStatusModel throws ClassCastException here; a
        // null payload passes the cast.
        DeliveryMessageStatusModel model = (DeliveryMessageStatusModel)data;
        handleStatus(model, callback);
    }

    public void handleStatus(DeliveryMessageStatusModel model, AckCallback callback) {
        Log.v("MsgSenderStatusHandler", "receive DeliveryMessageStatusModel");
        // A null model is neither processed nor acked.
        if (null != model) {
            TraceLogger trace = null;
            try {
                trace = TraceUtils.startTrace("[TAG] MsgSendStatus start");
                // The ack's mid is used as the log tag; without a callback the tag is an empty
                // string.
                trace.infoWithTag("[Push] MsgSendStatus  cid=" + model.conversationId + " mid=" + model.messageId, callback == null ? "" : callback.getMid());
                MsgSendStatusProcessor.process(callback, model);
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }
}
