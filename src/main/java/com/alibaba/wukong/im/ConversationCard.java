/*
 * Holds a ConversationImpl and the inviter's open id, filled by ConversationCardMapper in the same
 * package. conversation() exposes the conversation only through the Conversation interface.
 */
package com.alibaba.wukong.im;

/**
 * What an invitation code opens: the group it invites to and who invited.
 */
public class ConversationCard {
    ConversationImpl conversation;
    long inviter;

    public Conversation conversation() {
        return conversation;
    }

    public long inviter() {
        return inviter;
    }
}
