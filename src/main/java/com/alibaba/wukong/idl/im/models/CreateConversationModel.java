/*
 * Request body that ConversationServiceImpl.createConversation fills with the given open ids,
 * type, title and icon. Tag and extension are left null there.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

/**
 * A conversation to create: its members besides the creator, type and attributes.
 */
public class CreateConversationModel {
    public List<Long> openIds;
    public Integer type;
    public String title;
    public String icon;
    public Long tag;
    public Map<String, String> extension;
}
