/*
 * Data holder filled by the server after a send or forward. Its model field carries the receivers'
 * unread and total counts.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

/**
 * The server's answer to a send: the message id, its time and the receivers' counts.
 */
public class SendResultModel {
    public Long messageId;
    public Long createdAt;
    public String conversationId;
    public SenderMessageStatusModel model;
    public List<Long> transientMember;
}
