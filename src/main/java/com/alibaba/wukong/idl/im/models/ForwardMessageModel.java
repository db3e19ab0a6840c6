/*
 * Request body for IDLSendService.forward, naming the source message by id, the target
 * conversation, the sender's open id and a uuid for the new copy.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A forward of an existing message to another conversation.
 */
public class ForwardMessageModel {
    public String uuid;
    public Long messageId;
    public String toConversationId;
    public Long openId;
    public Integer templateId;
}
