/*
 * Data holder for the caller's per-conversation settings (sort order, notification, hidden), each
 * field null when the push does not carry it.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A pushed change of the caller's own settings of a conversation.
 */
public class ConversationPrivateModel {
    public String conversationId;
    public Long sort;
    public Integer notificationOff;
    public Boolean hide;
}
