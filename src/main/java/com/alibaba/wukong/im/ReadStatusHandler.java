/*
 * Receives read status pushes under the key readstatus and passes the model's readStatusList to
 * ReadStatusDispatcher with markRead set to true. As a result, the unread counts of the listed
 * conversations are reset along with the read status of the messages.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.MessageReadStatusListModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * MessageReadStatusListModel消息读状态相关的消息处理
 *
 */
public class ReadStatusHandler extends ReceiverMessageHandler {
    public ReadStatusHandler() {
        super("readstatus",MessageReadStatusListModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ackCallback) {
        handleReadStatus((MessageReadStatusListModel) msg,ackCallback);
    }
    public void handleReadStatus(final MessageReadStatusListModel model, final AckCallback ack) {
        Log.v("MsgReceStatusHandler","receive MessageReadStatusListModel");
        // A null model returns without an ack, but a null list inside a model is still dispatched
        // and acked by the dispatcher.
        if (null == model) {
            return;
        }
        TraceLogger log = null;

        try {
            log = TraceUtils.startTrace("[TAG] MsgReceSts start");
            log.infoWithTag("[Push] MsgReceSts",
                    ack != null ? ack.getMid() : "");

            ReadStatusDispatcher.dispatchReadStatus(ack,model.readStatusList,true);
        } finally {
            TraceUtils.endTrace(log);
        }
    }
}
