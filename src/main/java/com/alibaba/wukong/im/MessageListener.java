/*
 * Callback contract that MessageNotifier drives; each method receives a list even for a single
 * message.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of messages added (received, or fetched after a reconnect), removed and changed (status,
 * unread count) in any conversation.
 */
public interface MessageListener {

    void onAdded(List<Message> messages, DataType type);

    void onRemoved(List<Message> messages);

    void onChanged(List<Message> messages);

    enum DataType {
        /**
         * Single-message adds from MessageNotifier are always NORMAL.
         */
        NORMAL, RECONNECT
    }
}
