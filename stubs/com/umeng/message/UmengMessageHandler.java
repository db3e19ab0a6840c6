/*
 * Stand-in for the Umeng push SDK's message handler: the SDK's own notification for a push is a
 * device service, so the default shows nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
