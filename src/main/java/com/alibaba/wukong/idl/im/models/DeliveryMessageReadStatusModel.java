/*
 * Data holder naming one message by conversation id and message id. Batches of these travel in
 * MessageReadStatusListModel.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * Pushed to a reader when the reader's own messages were marked read elsewhere.
 */
public class DeliveryMessageReadStatusModel {
    public String conversationId;
    public Long messageId;
}
