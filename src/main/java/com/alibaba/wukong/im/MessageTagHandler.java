/*
 * Receives message tag pushes under the key msgTag. It logs the conversation, message and tag with
 * the push mid, then passes the MessageTagNoticeModel and its ack to MessageTagDispatcher, which
 * updates the cache and sends the ack.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 *  MessageTagNoticeModel 消息标签相关的消息处理解析
 */
public class MessageTagHandler extends ReceiverMessageHandler {

    public MessageTagHandler() {
        super("msgTag",MessageTagNoticeModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ackCallback) {
        handleMessageTag((MessageTagNoticeModel) msg,ackCallback);
    }

    public void handleMessageTag(final MessageTagNoticeModel model, final AckCallback ack) {
        Log.v("MsgPriTagHandler","receive MessageTagNoticeModel");
        // A null model returns before dispatch, so no ack is sent.
        if (null == model) {
            return;
        }
        TraceLogger log = null;

        try {
            log = TraceUtils.startTrace("[TAG] MsgPriTag start");
            // With a null ack, the log tag is an empty string.
            log.infoWithTag("[Push] MsgPriTag "
                            + " cid=" + model.conversationId
                            + " mid=" + model.messageId + " tag=" + model.memberTag,
                    ack != null ? ack.getMid() : "");


            MessageTagDispatcher.dispatchMessageTag(ack,model);
        } finally {
            TraceUtils.endTrace(log);
        }
    }
}
