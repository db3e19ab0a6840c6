/*
 * Turns a pushed message into a local MessageImpl, saves it and keeps its conversation current.
 * handleMessage builds a MessageModel on the calling thread, marks it unread and takes sender
 * counts from the cached conversation, then starts a serial RpcTask. onExecuteRpc refreshes the
 * sender's user data and saves the message. It then either updates the conversation's last message
 * or fetches a missing conversation. transformResult caches the fetched conversation, attaches a
 * conversation to the message, sets unread counts on the user's own messages and notifies
 * listeners. The push is acked as failed only when saving throws.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.idl.im.models.SenderMessageStatusModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * 消息推送派发处理类
 */
public class MessageHandler extends ReceiverMessageHandler {

    public MessageHandler() {
        // Pairs the key msg with BaseMessageModel, the class that onReceived casts its payload to.
        super("msg",BaseMessageModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ackCallback) {
        handleMessage((BaseMessageModel) msg, ackCallback);

    }
    public void handleMessage(final BaseMessageModel baseMessage, final AckCallback ack) {
        Log.v("MessageHandler","receive BaseMessageModel");

        // A null message returns without an ack.
        if (null == baseMessage) {
            return;
        }
        TraceLogger log = null;

        try {
            log = TraceUtils.startTrace("[TAG] MsgPush start");
            log.infoWithTag("[Push] Recv msg " + baseMessage.messageId + " cid=" +
                            baseMessage.conversationId, ack != null ? ack.getMid() : ""
            );

            MessageModel messageModel = new MessageModel();
            messageModel.baseMessage = baseMessage;
            // 默认未读
            messageModel.receiverMessageStatus = new ReceiverMessageStatusModel();
            // Every pushed message starts as UNREAD here, whoever sent it.
            messageModel.receiverMessageStatus.readStatus = Message.ReadStatus.UNREAD.typeValue();

            ConversationImpl conv = IMModule.getInstance().getConversationCache()
                    .findConversation(baseMessage.conversationId);
            // Without a cached conversation, senderMessageStatus stays null and the message is
            // converted with a null conv.
            if (null != conv) {
                messageModel.senderMessageStatus = new SenderMessageStatusModel();
                // All members but one start as unread, so 5 members give unReadCount 4 and
                // totalCount 5.
                messageModel.senderMessageStatus.unReadCount = conv.totalMembers() - 1;
                messageModel.senderMessageStatus.totalCount = conv.totalMembers();
            }

            // parse message model to message instance.
            final MessageImpl message = MessageConverter.toMessage(messageModel, AppContext.getInstance().getUid(), conv);
            final OpenIdExModel openIdEx = baseMessage.openIdEx;
            new RpcTask<Void, ConversationImpl>(null,
                    true/* serial */,
                    AppContext.getInstance().getExecutor()) {
                @Override
                public void onExecuteRpc(Void aVoid, Callback<ConversationImpl> cb) {
                    // This log shadows the outer one and traces only the work done inside the
                    // task.
                    TraceLogger log = null;

                    try {
                        log = TraceUtils.startTrace("[TAG] MsgPush exe");
                        if (openIdEx != null) {
                            // openId and tag both pass through Utils.longValue before refreshUser
                            // is called.
                            UserConverter.refreshUser(Utils.longValue(openIdEx.openId),
                                    Utils.longValue(openIdEx.tag));
                        }

                        try {
                            boolean saved = IMModule.getInstance().getMessageCache()
                                    .saveMessage(baseMessage.conversationId, message);

                            // A false result only logs an error; the push is still acked as a
                            // success below.
                            if (saved) {
                                log.info("[Push] Save msg suc");

                                // If the saved message has no conversation, a fetch is started and
                                // its result is handled in transformResult; if it has one,
                                // updateLastMessage is applied right away.
                                if (null == message.conversation()) {
                                    log.error("[Push] Conv null");
                                    // conversation can't be null, pull it from server.
                                    IMModule.getInstance().getConversationRpc()
                                            .fetchConversation(baseMessage.conversationId, cb);
                                } else {
                                    IMModule.getInstance().getConversationCache()
                                            .updateLastMessage(baseMessage.conversationId, message);
                                }
                            } else {
                                log.error("[Push] Save msg err");
                            }
                        } catch (MessageSaveException e) {
                            log.error("[Push] Save msg err");

                            // A save exception acks failure and returns, so the ackSuccess below
                            // is skipped; the finally block still ends the trace.
                            AckUtils.ackFailed(ack, "save msg err");
                            return;
                        }
                    } finally {
                        TraceUtils.endTrace(log);
                    }

                    AckUtils.ackSuccess(ack);
                }

                @Override
                public RpcTask<Void, ConversationImpl>.Result transformResult(RpcTask<Void, ConversationImpl>.Result original) {
                    TraceLogger log = null;

                    try {
                        log = TraceUtils.startTrace("[TAG] MsgPush after");
                        // Only a successful, non-null fetch reaches the cache and the listeners;
                        // in every case original is returned unchanged.
                        if (original.mIsSuccess && original.mRpcResult != null) {
                            int rt = IMModule.getInstance().getConversationCache()
                                    .putConversation(original.mRpcResult);

                            log.info("[Push] Rpc get conv suc");
                            // 2: the cached conversation was updated
                            if (rt == 2) {
                                MessageConverter.attachConversation(message, original.mRpcResult);
                            } else {
                                MessageConverter.attachConversation(message, IMModule.getInstance()
                                        .getConversationCache().findConversation(baseMessage.conversationId));
                            }

                            // For the user's own message, the unread and total counts are set from
                            // the fetched conversation; for example, 5 members give 4 unread out
                            // of 5.
                            if (message.senderId() == AppContext.getInstance().getUid()) {
                                log.info("[Push] Self reset unread count");

                                IMModule.getInstance().getMessageCache().updateUnreadCount(original.mRpcResult
                                        .conversationId(), message, original.mRpcResult.totalMembers() - 1,
                                        original.mRpcResult.totalMembers());
                            }

                            // 保证回调在所有持久化操作之后
                            MessageNotifier.notifyMessageAdded(message);

                        }
                    } finally {
                        TraceUtils.endTrace(log);
                    }

                    return original;
                }
            }.start();
        } finally {
            // The outer trace ends once the task has been started, not when it finishes.
            TraceUtils.endTrace(log);
        }
    }

}
