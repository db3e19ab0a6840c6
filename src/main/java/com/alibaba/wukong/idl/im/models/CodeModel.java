/*
 * Plain data holder for a code and its boxed expiry, which stays null when the server sends none.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * An invitation code of a conversation.
 */
public class CodeModel {
    public String code;
    public Long expires;
}
