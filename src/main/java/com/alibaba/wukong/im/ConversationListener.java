/*
 * Callback interface registered through ConversationService and kept by ConversationNotifier. Both
 * methods receive a batch of conversations.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of conversations added to and removed from the user's list.
 */
public interface ConversationListener {

    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);
}
