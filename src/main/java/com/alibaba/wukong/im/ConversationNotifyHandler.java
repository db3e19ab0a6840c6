package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Handles pushes on the "convex" topic.
 */
public class ConversationNotifyHandler extends ReceiverMessageHandler {
    public ConversationNotifyHandler() {
        super("convex", ConversationNotificationModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ack) {
        handleConversationNotify((ConversationNotificationModel)msg, ack);
    }

    public void handleConversationNotify(ConversationNotificationModel model, AckCallback ack) {
        Log.v("ConvNotifyHandler", "receive ConversationNotificationModel");

        // A null model returns without acknowledging.
        if (null == model) {
            return;
        }

        TraceLogger trace = null;

        try {
            trace = TraceUtils.startTrace("[TAG] ConvNotify start");

            trace.infoWithTag("[Push] ConvNotify  cid=" + model.conversationId,
                    ack != null ? ack.getMid() : "");

            // The ack is passed on and sent by ConversationInfoRpc once the cache has been
            // updated.
            ConversationInfoPusher.pushConversationInfo(ack, model);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
