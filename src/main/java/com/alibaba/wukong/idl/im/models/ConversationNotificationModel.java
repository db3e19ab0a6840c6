/*
 * Data holder whose boxed fields stay null when a push leaves that attribute out. The three
 * Boolean flags carry kick, quit and disband events next to the changed attributes.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * A pushed change of a conversation's shared attributes.
 */
public class ConversationNotificationModel {
    public String conversationId;
    public Boolean isKicked;
    public Boolean isQuit;
    public Boolean isDisband;
    public String title;
    public String icon;
    public Integer memberCount;
    public Long tag;
    public Map<String, String> extension;
    public Integer authority;
    public Integer memberLimit;
    public Integer superGroup;
}
