/*
 * Wrapper that lets several TypingModel events travel in one push.
 */
package com.alibaba.wukong.idl.typing.models;

import java.util.List;

/**
 * Typing events pushed to the other members.
 */
public class DeliveryTypingModel {
    public List<TypingModel> typingModels;
}
