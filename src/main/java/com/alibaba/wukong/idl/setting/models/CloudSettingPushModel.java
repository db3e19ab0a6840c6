/*
 * Batch of settings together with the latest settings version the server holds.
 */
package com.alibaba.wukong.idl.setting.models;

import java.util.List;

/**
 * Settings pushed by the server, up to its latest version.
 */
public class CloudSettingPushModel {
    public List<CloudSettingModel> cloudSettings;
    public Long latestVersion;
}
