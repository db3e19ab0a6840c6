/*
 * Receives, through onResult, one SyncResult for each completed sync call of the service method it
 * was registered for with SyncEngine.addSyncListener. The argument types it carries are only
 * stored and returned by this class.
 */
package com.alibaba.wukong.sync;

import java.lang.reflect.Type;

/**
 * Told the outcome of every sync call of one service method. The types are those of the call's
 * arguments, in order.
 */
public abstract class SyncListener<T> {

    private final Type[] argumentTypes;

    public SyncListener(Type[] argumentTypes) {
        this.argumentTypes = argumentTypes;
    }

    public Type[] getArgumentTypes() {
        return argumentTypes;
    }

    public abstract void onResult(SyncResult<T> result);
}
