/*
 * Receives message info pushes under the key msgInfo. It logs each one with the push mid, then
 * hands the MessageNoticeModel and its ack to MessageNoticeDispatcher, which does the cache work
 * and sends the ack.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.MessageNoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * MessageNoticeModel 推送处理类
 */
public class MessageInfoHandler extends ReceiverMessageHandler {
    public MessageInfoHandler() {
        super("msgInfo",MessageNoticeModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ackCallback) {
        handleMessageInfo((MessageNoticeModel) msg, ackCallback);
    }

    public void handleMessageInfo(final MessageNoticeModel model, final AckCallback ack) {
        Log.v("MessageInfoHandler","receive MessageNoticeModel");
        // A null model returns before dispatch, so no ack is sent.
        if (null == model) {
            return;
        }
        TraceLogger log = null;

        try {
            log = TraceUtils.startTrace("[TAG] MsgInfoPush start");
            log.infoWithTag("[Push] Recv msgInfo " + model.messageId + " cid=" +
                            model.conversationId, ack != null ? ack.getMid() : ""

            );

            // The dispatcher checks for null and logs again, opening its own trace while this one
            // is still open.
            MessageNoticeDispatcher.dispatchMessageNotice(ack,model);
        } finally {
            TraceUtils.endTrace(log);
        }
    }
}
