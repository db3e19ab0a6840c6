/*
 * Plain data holder with public boxed fields, so an attribute missing from the wire stays null
 * instead of turning into zero or false. It carries the shared attributes together with the
 * per-member ones: notification setting, sort order and member extension.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * A conversation as the server stores it.
 */
public class BaseConversationModel {
    public String conversationId;
    public Integer type;
    public Long tag;
    public String title;
    public String icon;
    public Integer memberCount;
    public Integer authority;
    public Long createAt;
    public Integer status;
    public Map<String, String> extension;
    public Map<String, String> memberExtension;
    public Integer notificationOff;
    public Long sort;
    public Integer memberLimit;
    public Integer superGroup;
}
