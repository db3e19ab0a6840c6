/*
 * Request body for IDLSendService.send. ConversationServiceImpl also builds one through
 * MessageConverter.toSendModel, with the signed-in user as sender, to go along with a new
 * conversation.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

/**
 * A message to send: where, from whom, its body and attributes.
 */
public class SendMessageModel {
    public String conversationId;
    public Long openId;
    public String uuid;
    public Integer creatorType;
    public MessageContentModel content;
    public Map<String, String> extension;
    public Map<Long, String> atOpenIds;
    public List<Long> receivers;
    public Integer templateId;
    public Long tag;
}
