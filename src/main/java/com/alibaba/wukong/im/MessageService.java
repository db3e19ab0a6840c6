/*
 * Entry points for message listeners, for deleting messages by id within one conversation, and for
 * choosing the MessageProxy.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Message listeners and removal of messages by id.
 */
public interface MessageService {

    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);

    /**
     * messageIds is varargs, so one call may name several ids; the Void callback only reports
     * success or failure.
     */
    void removeMessages(Callback<Void> callback, String conversationId, Long... messageIds);

    void removeLocalMessages(Callback<Void> callback, String conversationId, Long... messageIds);

    void setMessageProxy(MessageProxy proxy);
}
