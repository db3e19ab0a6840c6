/*
 * Stores cloud settings as strings in the private preferences file "wk_cloud_settings", each under
 * module + "/" + key, next to a long version stored under "_version". The singleton reopens the
 * file through AppContext on every call, so it holds no state of its own. bulkMerge writes a whole
 * batch in one commit. resetPreferences clears the settings and the version together, after which
 * getVersion reads 0.
 */
package com.alibaba.wukong.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.im.AppContext;

import java.util.List;

/**
 * The user's cloud settings in the app's preferences, with the server's version they match.
 */
public class CloudSettingPref {

    /**
     * Every setting name contains "/", so no setting can overwrite this key.
     */
    private static final String VERSION = "_version";
    private static final CloudSettingPref instance = new CloudSettingPref();

    private CloudSettingPref() {
    }

    public static CloudSettingPref getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences("wk_cloud_settings", Context.MODE_PRIVATE);
    }

    public long getVersion() {
        return preferences().getLong(VERSION, 0L);
    }

    public void updateVersion(long version) {
        // apply writes in the background, unlike the synchronous commit in bulkMerge.
        preferences().edit().putLong(VERSION, version).apply();
    }

    /**
     * Stores the settings (a null value removes one); false when a setting has no key.
     */
    public boolean bulkMerge(List<CloudSetting> settings) {
        SharedPreferences.Editor editor = preferences().edit();
        for (CloudSetting setting : settings) {
            if (setting == null || setting.key() == null) {
                // Returning before commit discards the whole batch: settings earlier in the list
                // that were already put into the editor are not written either.
                return false;
            }
            // A null module still forms a name through string concatenation, "null/" followed by
            // the key.
            String name = setting.module() + "/" + setting.key();
            if (setting.value() == null) {
                editor.remove(name);
            } else {
                editor.putString(name, setting.value());
            }
        }
        // commit writes synchronously and reports whether the write succeeded. An empty list
        // commits an empty edit.
        return editor.commit();
    }

    public void resetPreferences() {
        preferences().edit().clear().apply();
    }
}
