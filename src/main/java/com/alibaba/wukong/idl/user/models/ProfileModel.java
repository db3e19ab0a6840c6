/*
 * Data holder of one user's profile. Here extension is a single String rather than a map.
 */
package com.alibaba.wukong.idl.user.models;

/**
 * A user's profile.
 */
public class ProfileModel {
    public Long openId;
    public String nick;
    public String avatar;
    public String remark;
    public Integer gender;
    public Long dob;
    public String city;
    public String extension;
    public String mobile;
    public Long version;
}
