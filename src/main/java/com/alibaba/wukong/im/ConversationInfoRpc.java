/*
 * Applies one conversation notification to the local conversation and message caches, on the
 * executor that RpcTask runs on. When the conversation is not cached and none of the kicked, quit
 * or disband flags is set, it fetches the conversation from the server. transformResult then
 * stores a successful fetch result in the conversation cache. For a cached conversation, exactly
 * one branch runs, checked in this order: disband, kick-out, quit, then a general field update. So
 * a model flagged both disbanded and kicked is handled only as disbanded. The ack is sent once the
 * branch and the trace close finish. An exception thrown in a branch skips it.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.concurrent.Executor;

final class ConversationInfoRpc extends RpcTask<Void, ConversationImpl> {
    final ConversationNotificationModel model;
    final ReceiverMessageHandler.AckCallback ack;

    ConversationInfoRpc(
            Callback callback,
            boolean enableLoginCheck,
            Executor rpcExecutor,
            ConversationNotificationModel model,
            ReceiverMessageHandler.AckCallback ack) {

        super(callback, enableLoginCheck, rpcExecutor);

        this.model = model;
        this.ack = ack;
    }

    @Override
    public void onExecuteRpc(
            Void arg,
            Callback<ConversationImpl> callback) {

        TraceLogger traceLogger = null;

        try {
            traceLogger = TraceUtils.startTrace("[TAG] ConvInfo exe");

            String cid = model.conversationId;
            // Each flag is read through Utils.booleanValue before any branch is chosen, so all
            // branches see the same three values.
            boolean isKickedout = Utils.booleanValue(model.isKicked);
            boolean isQuit = Utils.booleanValue(model.isQuit);
            boolean isDisbanded = Utils.booleanValue(model.isDisband);

            ConversationImpl conversationImpl = IMModule.getInstance().getConversationCache().getConversation(cid);

            if (null == conversationImpl) {
                traceLogger.error("[Push] Conv null");

                // When the conversation is missing and a kick, quit or disband flag is set,
                // nothing is fetched or changed, and the notification is only acked.
                if (!isKickedout && !isQuit && !isDisbanded) {
                    // The fetch reports through the callback this task was handed, not the ack.
                    IMModule.getInstance().getConversationRpc().fetchConversation(cid, callback);
                }
            }  else if (isDisbanded) {
                traceLogger.info("[Push] disband");

                // Messages are cleared only when updateStatus returns true.
                if (IMModule.getInstance().getConversationCache()
                        .updateStatus(model.conversationId, Conversation.ConversationStatus.DISBAND)) {
                    IMModule.getInstance().getMessageCache().clearMessages(model.conversationId);
                }

            } else if (isKickedout) {
                traceLogger.info("[Push] kick out");
                IMModule.getInstance().getConversationCache()
                        .updateStatus(model.conversationId, Conversation.ConversationStatus.KICKOUT);

            } else if (isQuit) {
                traceLogger.info("[Push] is quit");

                // As with disband, cached messages are cleared only when exitConversation returns
                // true.
                if (IMModule.getInstance().getConversationCache()
                        .exitConversation(model.conversationId)) {
                    IMModule.getInstance().getMessageCache().clearMessages(model.conversationId);
                }
                
            } else {
                traceLogger.info("[Push] Conv change");

                // A conversation held in a non-normal status, for example KICKOUT after an earlier
                // push, returns to NORMAL when a plain change notification arrives for it.
                if (conversationImpl.status() != Conversation.ConversationStatus.NORMAL) {
                    IMModule.getInstance().getConversationCache()
                        .updateStatus(model.conversationId, Conversation.ConversationStatus.NORMAL);
                }

                // Every field below is overwritten from the model, whether or not it changed. The
                // numeric fields go through the Utils converters, and title, icon and extension
                // are passed on as given.
                IMModule.getInstance().getConversationCache().updateTitle(cid, model.title);
                IMModule.getInstance().getConversationCache().updateIcon(cid, model.icon);
                IMModule.getInstance().getConversationCache().updateMemberCount(
                        cid, Utils.intValue(model.memberCount));
                IMModule.getInstance().getConversationCache().updateTag(
                        cid, Utils.longValue(model.tag));
                IMModule.getInstance().getConversationCache()
                        .updateExtension(cid, model.extension);
                IMModule.getInstance().getConversationCache()
                        .updateAuthority(cid, Utils.intValue(model.authority));
                IMModule.getInstance().getConversationCache().updateMemberLimit(
                        cid, Utils.intValue(model.memberLimit));
                IMModule.getInstance().getConversationCache().updateSuperGroup(
                        cid, Utils.intValue(model.superGroup));
            }

        } finally {
            TraceUtils.endTrace(traceLogger);
        }

        // This runs after the finally block on every path that completes normally, including the
        // path that starts a fetch without waiting for it.
        AckUtils.ackSuccess(ack);
    }

    @Override
    public RpcTask<Void, ConversationImpl>.Result transformResult(
            RpcTask<Void, ConversationImpl>.Result result) {
        // Only a successful result is written into the conversation cache. A failed result is
        // returned unchanged and leaves the cache as it was.
        if (result.mIsSuccess) {
            IMModule.getInstance().getConversationCache().updateConversation(result.mRpcResult);
        }

        return result;
    }
}
