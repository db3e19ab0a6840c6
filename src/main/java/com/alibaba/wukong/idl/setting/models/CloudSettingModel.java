/*
 * Data holder naming a setting by module and key, with its value and the version it was written
 * at.
 */
package com.alibaba.wukong.idl.setting.models;

/**
 * One setting kept on the server for the user.
 */
public class CloudSettingModel {
    public String module;
    public String key;
    public String value;
    public Long version;
}
