/*
 * Applies a pushed member tag and member extension to a message that is already in the local
 * cache. dispatchMessageTag finds the message on the calling thread. A serial RpcTask then writes
 * both values, fetches the conversation if the message has none, and acks the push.
 * transformResult caches a fetched conversation, attaches a conversation to the message and
 * notifies listeners.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Holds no state, and its one static method is the whole entry point.
 */
public class MessageTagDispatcher {

    public static void dispatchMessageTag(final ReceiverMessageHandler.AckCallback ack,
                                          final MessageTagNoticeModel model) {
        // A null model returns without an ack.
        if (null == model) {
            return;
        }
        TraceLogger log = null;

        try {
            log = TraceUtils.startTrace("[TAG] MsgPri start");
            log.info("[Push] Recv msg pri " + model.messageId + " cid=" +
                    model.conversationId);

            // just handle single message,get interface already cache this message.
            final MessageImpl message = IMModule.getInstance()
                    .getMessageCache().findMessage(model.conversationId, model.messageId);

            new RpcTask<Void, ConversationImpl>(null,
                    true/* serial */,
                    AppContext.getInstance().getExecutor()) {
                @Override
                public void onExecuteRpc(Void aVoid, Callback<ConversationImpl> cb) {
                    // An uncached message is acked as failed and nothing is fetched.
                    if (null == message) {
                        AckUtils.ackFailed(ack,"msg null");
                    } else {
                        // update member tag and extension.
                            IMModule.getInstance().getMessageCache()
                                    .updateMemberTag(model.conversationId, message, Utils.longValue(model.memberTag));

                            // memberTag, passed through Utils.longValue above, and memberExtension
                            // are both written without being compared to the cached values.
                            IMModule.getInstance().getMessageCache()
                                    .updateMemberExtension(model.conversationId, message, model.memberExtension);

                        // A missing conversation is fetched and handled in transformResult; the
                        // success ack follows whatever the fetch does.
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
                    // Only a successful, non-null fetch updates the cache and the message.
                    if (original.mIsSuccess && original.mRpcResult != null) {
                        int rt = IMModule.getInstance().getConversationCache()
                                .putConversation(original.mRpcResult);

                        // 2: the cached conversation was updated
                        if (rt == 2) {
                            // A putConversation result of 2 attaches the fetched object; any other
                            // result attaches the cached instance.
                            MessageConverter.attachConversation(message, original.mRpcResult);
                        } else {
                            MessageConverter.attachConversation(message, IMModule.getInstance()
                                    .getConversationCache().findConversation(model.conversationId));
                        }

                        // Listeners hear of the message only after the conversation has been
                        // cached and attached.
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
