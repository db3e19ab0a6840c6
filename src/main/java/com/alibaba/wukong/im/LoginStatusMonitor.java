/*
 * Listens on the app-local broadcast bus for login, logout and kickout events. On any of them it
 * resets the session and clears the message, conversation and user caches, the cloud setting
 * preferences and the sync service state. The constructor does the registration, so listening
 * starts as soon as an instance is created.
 */
package com.alibaba.wukong.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.settings.CloudSettingPref;
import com.alibaba.wukong.sync.SyncService;

public class LoginStatusMonitor {

    public LoginStatusMonitor(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        filter.addAction("com.alibaba.wukong.auth.LOGOUT");
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(new AuthBroadcastReceiver(), filter);
    }

    class AuthBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alibaba.wukong.auth.LOGIN".equals(action)
                || "com.alibaba.wukong.auth.LOGOUT".equals(action)
                || "com.alibaba.wukong.auth.KICKOUT".equals(action)) {
                // Keeps only the text after the last dot for the log, e.g.
                // com.alibaba.wukong.auth.KICKOUT becomes KICKOUT.
                int index = action.lastIndexOf(".");
                if (index != -1) {
                    action = action.substring(index + 1);
                }

                TraceUtils.info("[TAG] Login status change", "[Auth] change to " + action);
                // The same clearing runs for all three events; nothing depends on which one
                // arrived.
                clearCaches();
            }
        }

        private void clearCaches() {
            AppContext.getInstance().resetSession();
            // clear caches
            IMModule.getInstance().getMessageCache().clear();
            IMModule.getInstance().getConversationCache().clear();
            IMModule.getInstance().getUserCache().clear();
            CloudSettingPref.getInstance().resetPreferences();
            // clear sync service states
            IMModule.getInstance().getService(SyncService.class).reset();
        }
    }

}
