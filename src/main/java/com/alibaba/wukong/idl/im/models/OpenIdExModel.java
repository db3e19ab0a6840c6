/*
 * Used wherever a message or member names a user, for example as sender or receiver, or in a
 * member's role.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A user on the wire: open id and profile version tag.
 */
public class OpenIdExModel {
    public Long openId;
    public Long tag;
}
