/*
 * Batch holder with one list per kind of push: messages, read counts, conversation changes,
 * message tag changes, private settings and message notices. This way a catch-up arrives as a
 * single object. Any of the lists may be null.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

/**
 * What a reconnecting client missed while away.
 */
public class ReconnectMessageModel {
    public List<MessageModel> messageList;
    public List<DeliveryMessageStatusModel> readList;
    public List<ConversationNotificationModel> conversationList;
    public List<MessageTagNoticeModel> messageTagList;
    public List<ConversationPrivateModel> conversationPrivateList;
    public List<MessageNoticeModel> msgNoticeList;
}
