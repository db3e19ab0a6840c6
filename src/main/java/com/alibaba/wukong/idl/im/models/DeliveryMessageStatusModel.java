/*
 * Data holder naming a message by both its server id and its client uuid, with the new counts in a
 * SenderMessageStatusModel.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * Pushed to a sender when the unread count of one of its messages changes.
 */
public class DeliveryMessageStatusModel {
    public String conversationId;
    public Long messageId;
    public String uuid;
    public SenderMessageStatusModel status;
}
