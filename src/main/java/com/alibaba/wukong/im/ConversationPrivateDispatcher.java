/*
 * Applies a pushed settings change for one conversation to the local caches: its top sort, its
 * notification switch and its hide flag. dispatchConversationPrivate starts a serial RpcTask on
 * the app executor. If the conversation is not cached, onExecuteRpc fetches it. Otherwise it edits
 * the cached conversation one field at a time. Either way it then acks the push. transformResult
 * stores a successfully fetched conversation in the cache.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 *  ConversationPrivateModel 相关的处理类
 */
public class ConversationPrivateDispatcher {
    /**
     * 处理会话置顶、提醒设置和隐藏
     */
    public static void dispatchConversationPrivate(final ReceiverMessageHandler.AckCallback ack,
                                                   final ConversationPrivateModel model) {
        // A null model returns without acking, so the ack callback is never called for it.
        if (null == model) {
            return;
        }
        TraceLogger log = null;
        try {
            log = TraceUtils.startTrace("[TAG] ConvPri start");
            log.info("[Push] Recv conv pri cid=" + model.conversationId);

            new RpcTask<Void, ConversationImpl>(null,
                    true /* serial */,
                    AppContext.getInstance().getExecutor()) {

                @Override
                public void onExecuteRpc(Void aVoid, Callback<ConversationImpl> cb) {
                    String cid = model.conversationId;
                    ConversationImpl s = IMModule.getInstance()
                            .getConversationCache().findConversation(cid);
                    // An uncached conversation is fetched whole, so its settings come from the
                    // server rather than from this model; the fetched conversation is stored in
                    // transformResult.
                    if (null == s) {
                        //本地缓存为空，RPC请求，覆盖到本地
                        IMModule.getInstance().getConversationRpc()
                                .fetchConversation(cid, cb);
                    } else {
                        //本地缓存的有, 直接修改后，直接返回
                        long topSort = Utils.longValue(model.sort);
                        // A notificationOff of 1 turns notifications off: 1 gives notifyOpen
                        // false, and 0 gives true.
                        boolean notifyOpen = Utils.intValue(model.notificationOff) != 1;

                        //是否需調整置顶
                        if (topSort != s.getTop()) {
                            // Only a changed sort is written. For example, sort 0 against a cached
                            // top of 5 calls updateTop(cid, 0), while equal values skip the write.
                            IMModule.getInstance().getConversationCache().updateTop(cid, topSort);
                        }

                        // Hiding needs hide to be exactly true and the conversation to be in
                        // NORMAL status; hide null or false, or any other status, leaves the
                        // conversation as it is.
                        if (null != model.hide && model.hide && Conversation.ConversationStatus.NORMAL == s.status()) {
                            //隐藏会话,删除会话并且清除消息
                            if (IMModule.getInstance().getConversationCache().hideConversation(cid)) {
                                // Messages are cleared only when hideConversation reports success.
                                IMModule.getInstance().getMessageCache().clearMessages(cid);
                            }
                        }

                        // A null notificationOff leaves the setting alone; otherwise the new value
                        // is written only when it differs from the cached one.
                        if (null != model.notificationOff && notifyOpen != s.isNotificationEnabled()) {
                            IMModule.getInstance().getConversationCache().updateNotificationEnabled(cid, notifyOpen);
                        }
                    }
                    // The push is acked after either branch, and the ack here does not depend on
                    // how the fetch turns out.
                    AckUtils.ackSuccess(ack);
                }

                @Override
                public RpcTask<Void, ConversationImpl>.Result transformResult(RpcTask<Void, ConversationImpl>.Result original) {
                    if (original.mIsSuccess) {
                        IMModule.getInstance().getConversationCache().putConversation(original.mRpcResult);
                    }

                    return original;
                }
            }.start();
        } finally {
            // The trace closes once the task has been started; it sits in finally so it also
            // closes if logging or starting throws.
            TraceUtils.endTrace(log);
        }

    }
}
