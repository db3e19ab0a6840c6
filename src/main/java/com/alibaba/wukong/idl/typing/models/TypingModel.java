/*
 * Data holder of an integer command and type for one conversation, used for sending and inside
 * DeliveryTypingModel.
 */
package com.alibaba.wukong.idl.typing.models;

/**
 * A typing event in a conversation.
 */
public class TypingModel {
    public Integer command;
    public Integer type;
    public String conversationId;
}
