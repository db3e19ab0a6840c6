/*
 * Registered with SyncService under its type, where a later handler of the same type replaces it.
 * onReceived only gets the items that are instances of modelClass.
 */
package com.alibaba.wukong.sync;

import java.util.List;

/**
 * Receives the server's sync data of one type.
 */
public abstract class SyncReceiveHandler<T> {

    private final int type;
    private final Class<T> modelClass;

    public SyncReceiveHandler(int type, Class<T> modelClass) {
        this.type = type;
        this.modelClass = modelClass;
    }

    public int getType() {
        return type;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public abstract void onReceived(List<T> list);
}
