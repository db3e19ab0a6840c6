/*
 * Stand-in for the Umeng push SDK (an outside push service that can't be had here): it keeps the
 * app's message and notification-click handlers and registers nothing; no push ever arrives by
 * itself. A test hands a push to the handlers the app registered.
 */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * Empty here; the SDK's enable turns push on for the device and registers it with the push
     * server.
     */
    public void enable() {
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
