/*
 * Applies a pushed read count to a stored message and acks the push. The message is looked up by
 * conversation and message id on the caller's thread. An RpcTask on the app executor then either
 * updates it, falls back to a lookup by uuid, or acks failure. When an updated message has no
 * conversation attached, the task fetches one. transformResult then merges it into the
 * conversation cache, attaches it to the message and announces the message as added.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * process the message send push.
 */
public class MsgSendStatusProcessor {

    /**
     * After receive msg send status pushed
     */
    public static void process(final ReceiverMessageHandler.AckCallback ack, final DeliveryMessageStatusModel model) {
        if (null != model) {
            TraceLogger trace = null;
            try {
                trace = TraceUtils.startTrace("[TAG] MsgSendStatus start");

                // The lookup happens before the task is queued; both task methods use the
                // reference found here.
                final MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(
                    model.conversationId,
                    model.messageId);
                // A missing status block counts as 0 unread and 0 total.
                final int unReadCount = model.status == null ? 0 : Utils.intValue(model.status.unReadCount);
                final int totalCount = model.status == null ? 0 : Utils.intValue(model.status.totalCount);
            
                trace.info("[Push] Recv msg send status " + model.messageId + " uuid=" + model.uuid
                         + " cid=" + model.conversationId + " unread=" +unReadCount);
                RpcTask<Void, ConversationImpl> task = new RpcTask<Void, ConversationImpl>(null, true,
                    AppContext.getInstance().getExecutor()) {

                    @Override
                    public void onExecuteRpc(Void param, Callback<ConversationImpl> callback) {
                        TraceLogger trace = null;
                        try {
                            trace = TraceUtils.startTrace("[TAG] MsgSendStatus exe");
                            // Message update
                            if (message == null) {
                                // With no match by message id, the push's uuid is tried against
                                // this user's messages in the conversation.
                                if (!TextUtils.isEmpty(model.uuid)) {
                                    MessageImpl local = IMModule.getInstance().getMessageCache().getMessageByUuid(
                                            model.conversationId, AppContext.getInstance().getUid(), model.uuid);
                                    if (local != null) {
                                        trace.info("[Push] msg null, local exist");
                                        IMModule.getInstance().getMessageCache().updateLocalMessageStatus(
                                            model.conversationId,
                                            local,
                                            unReadCount,
                                            totalCount );
                                        // Acking success here ends the task without any
                                        // conversation fetch.
                                        AckUtils.ackSuccess(ack);
                                        return;
                                    }
                                }
                                  
                                // Reached when the push has no uuid or no local message matches
                                // it.
                                trace.error("[Push] msg not exist");
                                AckUtils.ackFailed(ack, "msg null");
                                return;
                            } else {
                                // Unread counts only move down: stored 5 and pushed 3 updates the
                                // message, while pushed 5 or 7 changes nothing but is still acked.
                                if (message.unReadCount() > unReadCount) {
                                    trace.info("[Push] msg exist, update " + IMModule.getInstance().getMessageCache().updateMessageStatus(
                                        model.conversationId,
                                        message,
                                        unReadCount,
                                        totalCount));
                                    
                                    // Only a message with no conversation attached triggers a
                                    // fetch; callback carries the fetched conversation back to
                                    // this task.
                                    if (message.conversation() == null) {
                                        IMModule.getInstance().getConversationRpc().fetchConversation(
                                            model.conversationId,
                                            callback);
                                    }
                                }
                                AckUtils.ackSuccess(ack);
                                return;
                            }
                        } finally {
                            TraceUtils.endTrace(trace);
                        }
                    }

                    @Override
                    public RpcTask<Void, ConversationImpl>.Result transformResult(RpcTask<Void, ConversationImpl>.Result result) {
                        // Attaching and announcing happen only for a successful result that
                        // carries a conversation.
                        if (result.mIsSuccess && null != result.mRpcResult) {
                            // When the merge returns 2, the fetched object itself is attached; any
                            // other return attaches whatever the cache then holds for that
                            // conversation id.
                            if (IMModule.getInstance().getConversationCache().mergeConversation(result.mRpcResult) == 2)
                            {
                                MessageConverter.attachConversation(message, result.mRpcResult);
                            } else {
                                MessageConverter.attachConversation(message, IMModule.getInstance().getConversationCache().getConversation(
                                    model.conversationId));
                            }
                            MessageNotifier.notifyMessageAdded(message);
                        }
                        return result;
                    }
                };
                task.start();
                
            } finally {
                // Ends only the outer trace; the task opens its own trace when it runs.
                TraceUtils.endTrace(trace);
            }
        }
    }
}
