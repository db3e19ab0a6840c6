/*
 * A Callback that subclasses complete with onSuccess; exceptions and progress are ignored by
 * default. SyncEngine reads the extras once, when the call is made, and puts that same map into
 * each SyncResult.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.Callback;

import java.util.Map;

/**
 * The callback of a sync call, carrying the extras that the call's sync listeners receive.
 */
public abstract class SyncRequestHandler<T> implements Callback<T> {

    private final Map<String, String> extras;

    public SyncRequestHandler(Map<String, String> extras) {
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(T data, int progress) {
    }
}
