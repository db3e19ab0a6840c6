/*
 * Data holder pairing a user's open id and tag with an integer status.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A receiver that has not read a message.
 */
public class UnReadMemberModel {
    public OpenIdExModel openIdEx;
    public Integer status;
}
