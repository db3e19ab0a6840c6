/*
 * Builds a cloud setting from the server's CloudSettingModel by copying its three fields. There
 * are no setters, so an instance keeps the values it was built with.
 */
package com.alibaba.wukong.settings;

import com.alibaba.wukong.idl.setting.models.CloudSettingModel;

/**
 * A setting as the server pushed it.
 */
public class CloudSettingImpl implements CloudSetting {

    private String module;
    private String key;
    private String value;

    /**
     * This is the only place the fields are filled. A null module, key or value in the model is
     * copied as null.
     */
    public static CloudSettingImpl fromModel(CloudSettingModel model) {
        CloudSettingImpl setting = new CloudSettingImpl();
        setting.module = model.module;
        setting.key = model.key;
        setting.value = model.value;
        return setting;
    }

    @Override
    public String module() {
        return module;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }
}
