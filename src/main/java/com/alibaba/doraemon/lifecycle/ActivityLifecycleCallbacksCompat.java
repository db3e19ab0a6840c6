package com.alibaba.doraemon.lifecycle;

import android.app.Application;

/**
 * The callbacks of every activity's lifecycle; a subclass implements all seven.
 */
public abstract class ActivityLifecycleCallbacksCompat implements Application.ActivityLifecycleCallbacks {
}
