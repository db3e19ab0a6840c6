/*
 * Exposes one cloud setting read-only: the module and key that name it, and its string value.
 */
package com.alibaba.wukong.settings;

/**
 * One setting the server keeps for the user: a value under a module and a key.
 */
public interface CloudSetting {

    String module();

    String key();

    String value();
}
