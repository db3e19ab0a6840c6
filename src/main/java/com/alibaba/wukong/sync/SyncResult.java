/*
 * A plain holder that SyncEngine fills once per listener. mResult is null whenever mSuccess is
 * false.
 */
package com.alibaba.wukong.sync;

import java.util.Map;

/**
 * The outcome of one sync call: whether it succeeded, the extras its caller attached and the
 * arguments it was made with (the callback left out).
 */
public class SyncResult<T> {
    public boolean mSuccess;
    public T mResult;
    public Map<String, String> mExtras;
    public Object[] args;
}
