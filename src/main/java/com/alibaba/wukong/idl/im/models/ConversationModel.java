/*
 * Data holder pairing a stored conversation with a list of messages, each message carrying its own
 * read state.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

/**
 * A conversation with its newest messages.
 */
public class ConversationModel {
    public BaseConversationModel baseConversation;
    public List<MessageModel> lastMessages;
}
