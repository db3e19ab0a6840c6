/*
 * Reacts to the three local login actions. The not-logged-in action logs out through AppConfig,
 * shows a toast and navigates to "signin". Login OK and cancel call empty hooks that subclasses
 * can override, and any other action is ignored.
 */
package com.kg.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * 类描述：本地广播接收基础类
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.kg.action.ACTION_LOCAL_NOT_LOGIN".equals(action)) {
            AppConfig.getInstance().logout();
            ToastUtil.show("\u9700\u8981\u91cd\u65b0\u767b\u5f55");
            Navigator.getInstance().navigate("signin");
        } else if ("com.kg.action.ACTION_LOCAL_LOGIN_OK".equals(action)) {
            onLoginOk();
        } else if ("com.kg.action.ACTION_LOCAL_LOGIN_CANCEL".equals(action)) {
            onLoginCancel();
        }
    }

    public void onLoginOk() {
    }

    public void onLoginCancel() {
    }

}
