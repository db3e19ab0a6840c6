/*
 * Data holder of the reader's integer read status, plus the member's own tag and extension for the
 * message.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * The reader's side of a message: whether it has been read.
 */
public class ReceiverMessageStatusModel {
    public Integer readStatus;
    public Long memberTag;
    public Map<String, String> memberExtension;
}
