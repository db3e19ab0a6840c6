/*
 * Applies a pushed message notice, which carries an extension and a recall status, to a message
 * that is already in the local cache. dispatchMessageNotice looks up the message on the calling
 * thread. A serial RpcTask then updates it, fetches its conversation if the message has none, and
 * acks the push. transformResult caches the fetched conversation, attaches a conversation to the
 * message and notifies listeners.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.MessageNoticeModel;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * MessageNoticeModel 相关的消息处理类
 */
public class MessageNoticeDispatcher {
        public static void dispatchMessageNotice(final ReceiverMessageHandler.AckCallback ack,
                                                 final MessageNoticeModel model) {
            // A null model returns without an ack.
            if (null == model) {
                return;
            }
            TraceLogger log = null;

            try {
                log = TraceUtils.startTrace("[TAG] MsgInfoPush start");
                log.info("[Push] Recv msgInfo " + model.messageId + " cid=" +
                        model.conversationId);

                // just handle single message,get interface already cache this message.
                final MessageImpl message = IMModule.getInstance()
                        .getMessageCache().findMessage(model.conversationId, model.messageId);

                new RpcTask<Void, ConversationImpl>(null,
                        true/* serial */,
                        AppContext.getInstance().getExecutor()) {
                    @Override
                    public void onExecuteRpc(Void aVoid, Callback<ConversationImpl> cb) {
                        // Only messages already in the cache are updated; a missing one is acked
                        // as failed and nothing is fetched.
                        if (null == message) {
                            AckUtils.ackFailed(ack,"msg null");
                        } else {
                            // update extension.
                                IMModule.getInstance().getMessageCache()
                                        .updateExtension(model.conversationId, message, model.extension);

                            // The recall status is written only when the push carries one and it
                            // differs from the cached value.
                            if (model.recallStatus != null && message.recallStatus() != model.recallStatus) {
                                IMModule.getInstance().getMessageCache()
                                        .updateRecallStatus(model.conversationId, message, model.recallStatus);
                            }

                            // A message without a conversation triggers a fetch; the success ack
                            // below is sent either way.
                            if (null == message.conversation()) {
                                // conversation can't be null, pull it from server.
                                IMModule.getInstance().getConversationRpc()
                                        .fetchConversation(model.conversationId, cb);
                            }
                            AckUtils.ackSuccess(ack);
                        }
                    }

                    @Override
                    public RpcTask<Void, ConversationImpl>.Result transformResult(RpcTask<Void, ConversationImpl>.Result original) {
                        // Only a successful, non-null fetch updates the cache, the message and the
                        // listeners.
                        if (original.mIsSuccess && original.mRpcResult != null) {
                            int rt = IMModule.getInstance().getConversationCache()
                                    .putConversation(original.mRpcResult);

                            // 2: the cached conversation was updated
                            if (rt == 2) {
                                // A putConversation result of 2 attaches the fetched object;
                                // otherwise the cached instance for the cid is attached.
                                MessageConverter.attachConversation(message, original.mRpcResult);
                            } else {
                                MessageConverter.attachConversation(message, IMModule.getInstance()
                                        .getConversationCache().findConversation(model.conversationId));
                            }
                            // 保证回调在所有持久化操作之后
                            MessageNotifier.notifyMessageAdded(message);
                        }
                        return original;
                    }
                }.start();
            } finally {
                TraceUtils.endTrace(log);
            }
        }

}
