/*
 * Fans out IM status changes and device status reports to registered listeners on the UI thread.
 * Registration and dispatch share the static listeners list. Each dispatch task iterates over a
 * copy of that list, so a listener may add or remove itself inside a callback without disturbing
 * the running loop.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusNotifier {

    // register status listener
    static final List<StatusNotifyListener> listeners = Collections
        .synchronizedList(new ArrayList<StatusNotifyListener>());

    private StatusNotifier() {
    }

    public synchronized static void addListener(IMListener listener) {
        // Listeners that are not StatusNotifyListener are ignored. Duplicates are not filtered, so
        // adding one twice delivers each event twice, and remove() drops one copy.
        if (listener != null && listener instanceof StatusNotifyListener) {
            listeners.add((StatusNotifyListener) listener);
        }
    }

    public synchronized static void removeListener(IMListener listener) {
        if (listener != null && listener instanceof StatusNotifyListener) {
            listeners.remove(listener);
        }
    }

    public static void onDeviceStatusReceived(List<DeviceStatus> deviceStatus) {
        // Null or empty lists stop here, so listeners never receive an empty device list.
        if (deviceStatus != null && !deviceStatus.isEmpty()) {
            CallbackUtils.runOnUiThread(new DeviceStatusDispatchTask(deviceStatus));
        }
    }

    public static void onStatusChanged(IMStatus status) {
        if (status != null) {
            CallbackUtils.runOnUiThread(new StatusChangeDispatchTask(status));
        }
    }

    static final class DeviceStatusDispatchTask implements Runnable {

        final List list;

        DeviceStatusDispatchTask(List list) {
            this.list = list;
        }

        @Override
        public void run() {
            for (final StatusNotifyListener listener : new ArrayList<StatusNotifyListener>(listeners)) {
                listener.onDeviceStatusReceived(list);
            }
        }
    }

    static final class StatusChangeDispatchTask implements Runnable {

        final IMStatus status;

        StatusChangeDispatchTask(IMStatus status) {
            this.status = status;
        }

        @Override
        public void run() {
            for (final StatusNotifyListener item : new ArrayList<StatusNotifyListener>(listeners)) {
                item.onStatusChanged(status);
            }
        }
    }

}
