/*
 * The process-wide MessageService. It registers message listeners, sets the message proxy, and
 * removes messages either on the server and then in the cache, or only in the cache. Both removal
 * paths check their arguments in the same order: conversation id, then message ids, then login.
 * Each one ends by starting an RpcTask on the app executor, and that task calls back into
 * removeMessagesFromCache. removeMessagesFromCache only refreshes the conversation's latest
 * message when that message is among the removed ids.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.Arrays;
import java.util.List;

/**
 * The message service implement
 */
public class MessageServiceImpl implements MessageService {

    /**
     * Message Service Singleton
     */
    private MessageServiceImpl() {
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which getInstance
     * triggers. JVM class initialization runs that creation once, even under concurrent first
     * calls.
     */
    public static MessageService getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {

        public static MessageServiceImpl instance = new MessageServiceImpl();

        private InstanceHolder() {
        }
    }

    /* (non-Javadoc)
     * @see com.alibaba.wukong.im.MessageService#addMessageListener(com.alibaba.wukong.im.MessageListener)
     */
    @Override
    public void addMessageListener(MessageListener listener) {
        // A null listener is ignored rather than passed to MessageNotifier.
        if (listener != null) {
            MessageNotifier.addListener(listener);
        }
    }


    /* (non-Javadoc)
     * @see com.alibaba.wukong.im.MessageService#removeMessageListener(com.alibaba.wukong.im.MessageListener)
     */
    @Override
    public void removeMessageListener(MessageListener listener) {
        if (listener != null) {
            MessageNotifier.removeListener(listener);
        }
    }

    /* (non-Javadoc)
     * @see com.alibaba.wukong.im.MessageService#removeMessages(com.alibaba.wukong.Callback, java.lang.String, java.lang.Long[])
     */
    @Override
    public void removeMessages(
            Callback<Void> callback,
            String conversationId,
            Long... messageId) {

        TraceLogger traceLogger = null;

        try {
            traceLogger = TraceUtils.startTrace("[TAG] Remove msgs start");
            traceLogger.info("[API] RemoveMsgs start -> cid=" + conversationId);

            // The checks run in order: empty conversation id, missing or empty ids, then login.
            // The first failure reports and returns before any RPC is created.
            if (TextUtils.isEmpty(conversationId)) {
                traceLogger.error("[API] Param conv null");
                CallbackUtils.onException(
                        callback,
                        "101002",
                        "PARAMETER_ERR conversationId is invalid");
                return;
            }

            if (null == messageId || messageId.length == 0) {
                traceLogger.error("[API] Param msgIds null");
                CallbackUtils.onException(
                        callback,
                        "101002",
                        "PARAMETER_ERR invalid messageIds");
                return;
            }

            // When checkLogin returns false, this method returns with no further action of its
            // own.
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            final Long[] messageIds = messageId;
            // Arrays.asList gives a fixed-size list view over the same array. The task keeps it
            // for the cache update after the server confirms removal.
            final List messageIdList = Arrays.asList(messageId);

            traceLogger.info("[API] MsgIds sz=" + messageIds.length);

            // The task is started with its login check on, runs on the app executor, and does the
            // server call and the cache update.
            new RemoveMessagesRpc(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    messageIds,
                    conversationId,
                    messageIdList).start();
        } finally {
            TraceUtils.endTrace(traceLogger);
        }

    }

    /**
     * @see com.alibaba.wukong.im.MessageService#removeLocalMessages(com.alibaba.wukong.Callback, java.lang.String, java.lang.Long[])
     */
    @Override
    public void removeLocalMessages(
            final Callback<Void> callback,
            final String conversationId,
            final Long... messageId) {

        TraceLogger traceLogger = null;

        try {
            traceLogger = TraceUtils.startTrace("[TAG] Remove local msgs start");

            if (TextUtils.isEmpty(conversationId)) {
                CallbackUtils.onException(
                        callback,
                        "101002",
                        "PARAMETER_ERR conversationId is invalid");
                return;
            }

            if (null == messageId || messageId.length == 0) {
                CallbackUtils.onException(
                        callback,
                        "101002",
                        "PARAMETER_ERR invalid messageIds");
                return;
            }

            traceLogger.info("[API] RemoveLocalMsgs start -> cid=" + conversationId + " size=" + messageId.length);

            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            // The caller's callback is passed twice, as the task callback and as the success
            // target that the task calls directly. The login check flag is false here, after
            // checkLogin has already passed above.
            new RemoveLocalMessagesRpc(
                    this,
                    callback,
                    false,
                    AppContext.getInstance().getExecutor(),
                    messageId,
                    conversationId,
                    callback).start();

        } finally {
            TraceUtils.endTrace(traceLogger);
        }
    }

    /**
     * When removed ids include the conversation's latest message, marks that message DELETED and
     * points the conversation at the message cache's current latest. For example, with latest id
     * 42, removing [40, 41] returns with no change, while removing [42] marks 42 DELETED and
     * refreshes the latest.
     */
    final void removeMessagesFromCache(String conversationId, List<Long> messageId) {
        List<Message> messages = IMModule.getInstance().getMessageCache()
                .getMessages(conversationId, messageId);

        // If none of the ids is in the message cache, or the conversation is not cached, nothing
        // changes.
        if ((null == messages) || messages.isEmpty()) {
            return;
        }

        ConversationImpl conversation = IMModule.getInstance().getConversationCache()
                .getConversation(conversationId);

        if (null == conversation) {
            return;
        }

        MessageImpl latestMessage = (MessageImpl) conversation.latestMessage();

        // mMid is boxed for contains, so the comparison is by value. A conversation with no latest
        // message skips this return and still gets a refreshed latest.
        if ((null != latestMessage) && !messageId.contains(latestMessage.mMid)) {
            return;
        }

        if (null != latestMessage) {
            latestMessage.mMessageStatus = Message.MessageStatus.DELETED;
        }

        // The latest message is read again from the message cache, and may be null, before it is
        // written to the conversation.
        Message newMessage = IMModule.getInstance().getMessageCache()
                .getLatestMessage(conversationId);

        IMModule.getInstance().getConversationCache()
                .updateLatestMessage(conversationId, (MessageImpl) newMessage);
    }

    @Override
    public void setMessageProxy(MessageProxy mProxy) {
        // The proxy is a static field of MessageImpl, so setting it affects every message
        // instance, not only this service.
        MessageImpl.mProxy = mProxy;
    }
}
