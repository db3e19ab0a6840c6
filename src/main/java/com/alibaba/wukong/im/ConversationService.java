/*
 * Entry point for the user's conversations. Lookups answer through a Callback instead of returning
 * a value, and each listener kind has a matching add and remove method.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * The signed-in user's conversations: the list (top first, then newest first), one by id, a new
 * one, the unread total, and the listeners of the list and of each conversation's changes.
 */
public interface ConversationService {

    /**
     * The implementation rejects a count of 0 or less with a parameter error before checking
     * sign-in.
     */
    void listConversations(Callback<List<Conversation>> callback, int count);

    void getConversation(Callback<Conversation> callback, String conversationId);

    /**
     * Type 1: a chat with the one user of openIds (the same conversation each time); type 2: a
     * group of the users and the signed-in one.
     */
    void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int type,
                            Long... openIds);

    /**
     * Answers with the sum over the conversation cache. The implementation runs it on the IM
     * executor without a sign-in check.
     */
    void getTotalUnreadCount(Callback<Integer> callback);

    void addConversationListener(ConversationListener listener);

    void removeConversationListener(ConversationListener listener);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);
}
