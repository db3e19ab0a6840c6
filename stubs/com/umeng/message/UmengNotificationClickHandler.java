/*
 * Stand-in for the Umeng push SDK's notification-click handler: a tapped push with a custom
 * action comes to dealWithCustomAction; the default does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
