/*
 * Acts as the invocation handler behind listener proxies tied to one activity: calls are forwarded
 * to the target while the activity is visible, recorded while it is stopped, and replayed on its
 * next resume. It registers itself with the lifecycle monitor on construction and unregisters when
 * the activity is destroyed, which also drops the target and any pending calls. Callers never wait
 * for a deferred call; they get null or a primitive zero at once. Every state change except
 * setting the stop flag happens under the handler's own lock.
 */
package com.alibaba.wukong.im;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * callback-method proxy which returns null (or a primitive default) immediately and defer running of callback-method until registered target activity is resumed
 */
public class ActivityBoundHandler extends ActivityLifecycleCallbacksCompat implements InvocationHandler {
    /**
     * Set when the bound activity stops and cleared when it resumes; while set, calls are queued
     * instead of run.
     */
    private boolean paused = false;
    private Object target;
    private Activity activity;
    /**
     * Keyed by the method's generic signature, so repeated calls to the same method while stopped
     * keep only the latest arguments; for example three calls to one method with 1, 2 and 3 replay
     * once, with 3.
     */
    private Map<String, DeferredCall> pendingCalls = new HashMap<String, DeferredCall>();

    public ActivityBoundHandler(Object target, Activity activity) {
        this.target = target;
        this.activity = activity;
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                .registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        synchronized (this) {
            // equals is answered here rather than forwarded: two proxies are equal when their
            // handlers are equal, and an argument that is not a proxy is never equal.
            if ("equals".equals(method.getName())) {
                if (Proxy.isProxyClass(args[0].getClass())) {
                    result = Proxy.getInvocationHandler(proxy).equals(Proxy.getInvocationHandler(args[0]));
                } else {
                    result = false;
                }
            } else {
                // After destroy, target is null and every call returns null, or the default value
                // for a primitive return type. A deferred call returns the same to its caller.
                if (target != null) {
                    if (paused) {
                        pendingCalls.put(method.toGenericString(), new DeferredCall(method, args));
                    } else {
                        // On API 18 and above each forwarded call is wrapped in a systrace section
                        // named after the target class and the method.
                        if (Build.VERSION.SDK_INT >= 18) {
                            try {
                                Trace.beginSection(target.getClass().getName() + "." + method.getName());
                                result = method.invoke(target, args);
                            } finally {
                                Trace.endSection();
                            }
                        } else {
                            result = method.invoke(target, args);
                        }
                    }
                }
            }
        }
        // Queued calls and calls made after destroy leave result null, so a primitive return type
        // gets its zero value instead of null.
        if (result == null && method.getReturnType().isPrimitive()) {
            return defaultValue(method.getReturnType());
        }
        return result;
    }

    /**
     * Gives the zero value of each primitive type, e.g. false for boolean and 0L for long; any
     * other type gets null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            // Only the bound activity counts; resumes of other activities change nothing.
            if (activity == this.activity) {
                paused = false;
                if (pendingCalls.size() != 0) {
                    // A replayed call is removed only after it succeeds; one that throws is logged
                    // and kept, so it is tried again on the next resume. Return values of replayed
                    // calls are discarded.
                    Iterator<DeferredCall> it = pendingCalls.values().iterator();
                    while (it.hasNext()) {
                        DeferredCall deferState = it.next();
                        try {
                            if (Build.VERSION.SDK_INT >= 18) {
                                try {
                                    Trace.beginSection(target.getClass().getName() + "." + deferState.method.getName());
                                    deferState.method.invoke(target, deferState.args);
                                } finally {
                                    Trace.endSection();
                                }
                            } else {
                                deferState.method.invoke(target, deferState.args);
                            }
                            it.remove();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pausing alone does not defer calls, only stopping does, so an activity that is paused
        // but still started keeps receiving them.
        if (activity == this.activity) {
            paused = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            // Clearing target makes every later invoke return a default value, and unregistering
            // means the monitor no longer calls back into this handler.
            if (activity == this.activity) {
                this.target = null;
                this.activity = null;
                this.pendingCalls.clear();
                ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                        .unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Method and arguments of a call made while the activity was stopped, replayed on resume.
     */
    class DeferredCall {
        public DeferredCall(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }

        public Method method;
        public Object[] args;
    }
}
