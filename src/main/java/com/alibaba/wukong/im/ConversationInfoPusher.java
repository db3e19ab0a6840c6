/*
 * Starts a ConversationInfoRpc for a conversation notification on the app executor, so the
 * notification is applied off the caller's thread. It logs the conversation id under its own
 * trace.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public class ConversationInfoPusher {

    public static void pushConversationInfo(ReceiverMessageHandler.AckCallback ack,
                                            ConversationNotificationModel notification) {

        // A null notification returns before any RPC starts, so the ack is never called.
        if (null == notification) {
            return;
        }

        TraceLogger traceLogger = null;

        try {
            traceLogger = TraceUtils.startTrace("[TAG] ConvInfo start");

            traceLogger.info("[Push] Recv conv info cid=" + notification.conversationId);

            // The task gets no caller callback and has its login check turned on. The ack travels
            // with it, and the task calls it after applying the change.
            new ConversationInfoRpc(
                    null,
                    true,
                    AppContext.getInstance().getExecutor(),
                    notification,
                    ack).start();
        } finally {
            TraceUtils.endTrace(traceLogger);
        }

    }
}
