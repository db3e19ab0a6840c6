/*
 * Plain data holder with public boxed fields that stay null when the server leaves them out. The
 * body sits in a nested MessageContentModel and the sender in an OpenIdExModel.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * A message as the server stores it.
 */
public class BaseMessageModel {
    public Long messageId;
    public String conversationId;
    public Long createdAt;
    public OpenIdExModel openIdEx;
    public String uuid;
    public Integer creatorType;
    public MessageContentModel content;
    public Map<String, String> extension;
    /**
     * Keyed by a Long user id, one String per mentioned user.
     */
    public Map<Long, String> atOpenIds;
    public Integer templateId;
    public Long tag;
    public Integer recallStatus;
}
