/*
 * Data holder pairing a user's open id and tag with an integer role.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A conversation member and its role.
 */
public class MemberRoleModel {
    public OpenIdExModel openIdEx;
    public Integer role;
}
