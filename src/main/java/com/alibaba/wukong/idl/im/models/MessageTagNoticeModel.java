/*
 * Data holder naming a message by conversation and message id, with the same member tag and
 * extension fields that ReceiverMessageStatusModel carries.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * A pushed change of the caller's own tag of a message.
 */
public class MessageTagNoticeModel {
    public String conversationId;
    public Long messageId;
    public Long memberTag;
    public Map<String, String> memberExtension;
}
