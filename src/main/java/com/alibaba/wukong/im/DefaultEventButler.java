/*
 * Implements the event butler by building helpers bound to an activity: listener proxies backed by
 * ActivityBoundHandler, broadcast receiver registrations and message handlers. It also keeps a
 * process-wide list of event monitors that dispatchEvent notifies.
 */
package com.alibaba.wukong.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.doraemon.eventbus.EventButler;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultEventButler implements EventButler {
    /**
     * Static and copy-on-write, so every butler instance shares one list and monitors added or
     * removed during a dispatch do not disturb a running loop.
     */
    private static List<EventMonitor> monitors = new CopyOnWriteArrayList<EventMonitor>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newCallback(Object target, Class<T> listenerInterface, Activity activity) {
        // The proxy uses the target's class loader and implements only the given interface; every
        // call on it goes through a new ActivityBoundHandler, which registers for lifecycle
        // callbacks as soon as it is built.
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(),
                new Class<?>[] { listenerInterface }, new ActivityBoundHandler(target, activity));
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, Activity activity,
            IntentFilter filter) {
        // The last argument is false here and true in registerLocalReceiver, which is all that
        // separates the two registrations.
        new ReceiverRegistrar(activity, receiver, filter, false).start();
    }

    @Override
    public void registerLocalReceiver(BroadcastReceiver receiver, Activity activity,
            IntentFilter filter) {
        new ReceiverRegistrar(activity, receiver, filter, true).start();
    }

    @Override
    public Handler newHandler(Handler.Callback callback, Activity activity, Looper looper) {
        return new ActivityHandler(activity, callback, looper).getHandler();
    }
    
    /**
     * Registers a monitor that is notified of dispatched events.
     */
    @Override
    public void registerEventMonitor(EventMonitor monitor) {
        monitors.add(monitor);
    }

    @Override
    public void unregisterEventMonitor(EventMonitor monitor) {
        monitors.remove(monitor);
    }

    static void dispatchEvent(Object target, int event) {
        // Works on a copy and visits monitors from the most recently registered back to the first.
        // Code 1 calls onCallbackEvent, 2 onReceiverEvent, 3 onHandlerEvent and 4
        // onLocalReceiverEvent; any other code notifies nobody.
        EventMonitor[] snapshot = monitors.toArray(new EventMonitor[0]);
        for (int i = snapshot.length - 1; i >= 0; --i) {
            EventMonitor monitor = snapshot[i];
            if (event == 2) {
                monitor.onReceiverEvent(target);
            } else if (event == 3) {
                monitor.onHandlerEvent(target);
            } else if (event == 1) {
                monitor.onCallbackEvent(target);
            } else if (event == 4) {
                monitor.onLocalReceiverEvent(target);
            }
        }
    }

}
