/*
 * Data holder of the other user's open id and tag, an integer relation status and the time it last
 * changed.
 */
package com.alibaba.wukong.idl.relation.models;

/**
 * A follow relation with another user.
 */
public class FollowModel {
    public Long openId;
    public Long tag;
    public Integer status;
    public Long lastModify;
}
