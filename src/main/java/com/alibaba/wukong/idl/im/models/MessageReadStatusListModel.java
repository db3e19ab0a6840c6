/*
 * Wrapper that lets a batch of DeliveryMessageReadStatusModel travel as a single push.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

/**
 * A batch of read marks.
 */
public class MessageReadStatusListModel {
    public List<DeliveryMessageReadStatusModel> readStatusList;
}
