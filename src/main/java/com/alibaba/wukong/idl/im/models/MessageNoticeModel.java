/*
 * Data holder naming a message by conversation id and message id, with its extension and recall
 * status; each field is null when absent.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * A pushed change of a message's shared attributes.
 */
public class MessageNoticeModel {
    public String conversationId;
    public Long messageId;
    public Map<String, String> extension;
    public Integer recallStatus;
}
