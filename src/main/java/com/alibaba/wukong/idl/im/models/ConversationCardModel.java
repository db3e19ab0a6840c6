/*
 * Wire form that ConversationCardMapper turns into a ConversationCard, converting the nested
 * conversation and unboxing inviter.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * What an invitation code opens: the conversation it invites to.
 */
public class ConversationCardModel {
    public BaseConversationModel baseConversation;
    public Long inviter;
}
