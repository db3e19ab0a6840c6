/*
 * Adapts a sync request handler to a caller's Callback and adds a success hook that subclasses
 * implement.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncRequestHandler;

import java.util.Map;

/**
 * The callback of a sync call: on success syncSucess runs first, with the call's id, then the
 * caller's callback hears the result.
 */
public abstract class SyncCallback<T> extends SyncRequestHandler<T> {

    private final Callback<T> callback;
    /**
     * Generated once per instance, so every success of this handler passes the same id.
     */
    private final String mid = ImHelper.generateId();

    public SyncCallback(Map<String, String> extras, Callback<T> callback) {
        super(extras);
        this.callback = callback;
    }

    public SyncCallback(Callback<T> callback) {
        this(null, callback);
    }

    protected abstract void syncSucess(T result, String mid, Callback<T> callback);

    @Override
    public void onSuccess(T result) {
        // If syncSucess throws, the caller's callback never hears of the success. Failures skip
        // syncSucess and go straight to the caller, and a null callback is simply not told.
        syncSucess(result, mid, callback);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
