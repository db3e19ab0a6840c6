/*
 * Data holder joining a stored message with its two status views. Either status field may be null,
 * so readers check before use.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A message with the caller's read state and, for its sender, the unread count.
 */
public class MessageModel {
    public BaseMessageModel baseMessage;
    public ReceiverMessageStatusModel receiverMessageStatus;
    public SenderMessageStatusModel senderMessageStatus;
}
