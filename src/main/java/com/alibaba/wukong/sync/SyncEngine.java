/*
 * Turns service interfaces into proxies whose calls go through call. call wraps the caller's
 * callback so that every outcome is first reported to the listeners registered for that service
 * and method name, then passed on to the original callback. Calls that fail with
 * ServiceFactory.NETWORK_ERROR are queued in pending as runnables that repeat the whole call.
 * SyncService runs resendPending when the connection returns and dropPending on reset. The
 * listener map and the pending list are static and concurrent, so all proxies in the process share
 * them.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.ServiceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sync calls: service calls whose outcome also reaches the sync listeners of that service method,
 * and which, when the connection fails them, are sent again once it is back. The last argument of
 * a sync call is its callback; a SyncRequestHandler callback carries the extras for the listeners.
 */
public class SyncEngine {

    /**
     * Keyed by the service's class name, "#", and the method name, so overloads of one method name
     * share their listeners.
     */
    private static final Map<String, List<SyncListener<?>>> listeners = new ConcurrentHashMap<String, List<SyncListener<?>>>();
    /**
     * Each entry repeats one call with its original arguments, including the caller's own
     * callback.
     */
    private static final List<Runnable> pending = new CopyOnWriteArrayList<Runnable>();

    private SyncEngine() {
    }

    /**
     * Listeners are notified only from call, so they hear only calls made through a proxy returned
     * by get.
     */
    public static void addSyncListener(Class<?> service, String method, SyncListener<?> listener) {
        String key = service.getName() + "#" + method;
        List<SyncListener<?>> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<SyncListener<?>>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods declared by Object, such as equals, hashCode and toString, are answered
                // by the handler object itself and are not sent as sync calls.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Every other method is sent as a sync call and the proxy returns null, so results
                // reach the caller only through its callback.
                call(service, method, args);
                return null;
            }
        });
    }

    /**
     * Sends again the sync calls that the connection failed.
     */
    static void resendPending() {
        // The snapshot is taken out of pending before any call runs. A call that fails again
        // therefore queues a new entry for the next reconnection instead of running twice in this
        // round.
        List<Runnable> calls = new ArrayList<Runnable>(pending);
        pending.removeAll(calls);
        for (Runnable call : calls) {
            call.run();
        }
    }

    static void dropPending() {
        pending.clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void call(final Class<?> service, final Method method, final Object[] args) {
        // The caller's callback is the last argument and may be null; the wrapper below checks for
        // null before each forward.
        final Callback callback = (Callback) args[args.length - 1];
        // The service receives a copy whose last slot holds the wrapper. The args array kept for a
        // resend still holds the caller's callback, and the resend wraps it afresh.
        final Object[] callArgs = Arrays.copyOf(args, args.length);
        // Listeners get the arguments without the callback: for a call (a, b, cb), resultArgs is
        // [a, b].
        final Object[] resultArgs = Arrays.copyOf(args, args.length - 1);
        final Map<String, String> extras = callback instanceof SyncRequestHandler
                ? ((SyncRequestHandler) callback).getExtras() : null;
        callArgs[args.length - 1] = new Callback() {
            @Override
            public void onSuccess(Object result) {
                notifyListeners(service, method, true, result, extras, resultArgs);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // A network failure is reported now and also queued for a resend. The callback and
                // listeners may therefore later hear a second outcome of the same call.
                if (ServiceFactory.NETWORK_ERROR.equals(code)) {
                    pending.add(new Runnable() {
                        @Override
                        public void run() {
                            call(service, method, args);
                        }
                    });
                }
                notifyListeners(service, method, false, null, extras, resultArgs);
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
                if (callback != null) {
                    callback.onProgress(data, progress);
                }
            }
        };
        // Any exception from the reflective call reaches the proxy's caller as an
        // IllegalStateException, including an exception thrown by the service method itself.
        try {
            method.invoke(ServiceFactory.get(service), callArgs);
        } catch (Exception e) {
            throw new IllegalStateException("sync call " + method.getName() + " failed", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void notifyListeners(Class<?> service, Method method, boolean success, Object result,
                                        Map<String, String> extras, Object[] args) {
        List<SyncListener<?>> list = listeners.get(service.getName() + "#" + method.getName());
        if (list == null) {
            return;
        }
        // Each listener gets its own SyncResult, but all of them share the same extras map and
        // args array.
        for (SyncListener listener : list) {
            SyncResult syncResult = new SyncResult();
            syncResult.mSuccess = success;
            syncResult.mResult = result;
            syncResult.mExtras = extras;
            syncResult.args = args;
            listener.onResult(syncResult);
        }
    }
}
