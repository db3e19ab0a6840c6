/*
 * Data holder of the caller's remark for one user: alias text with its pinyin, an audio value, an
 * extension map and a version.
 */
package com.alibaba.wukong.idl.user.models;

import java.util.Map;

/**
 * The caller's alias (remark) for another user.
 */
public class AliasModel {
    public Long openId;
    public String alias;
    public String pinyin;
    public String audio;
    public Map<String, String> extension;
    public Long version;
}
