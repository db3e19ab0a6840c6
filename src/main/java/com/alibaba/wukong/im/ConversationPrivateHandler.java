package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Handles pushes on the "conp" topic.
 */
public class ConversationPrivateHandler extends ReceiverMessageHandler {
    public ConversationPrivateHandler() {
        super("conp", ConversationPrivateModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ack) {
        handleConversationPrivate((ConversationPrivateModel)msg, ack);
    }

    public void handleConversationPrivate(ConversationPrivateModel model, AckCallback ack) {
        Log.v("ConvPriHandler", "receive ConversationSortModel");

        // A null model returns without acknowledging.
        if (null == model) {
            return;
        }

        TraceLogger trace = null;

        try {
            trace = TraceUtils.startTrace("[TAG] ConvPri start");

            trace.infoWithTag("[Push] ConvPri cid=" + model.conversationId,
                    ack != null ? ack.getMid() : "");

            // The ack is passed on to the dispatcher along with the model.
            ConversationPrivateDispatcher.dispatchConversationPrivate(ack, model);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
