/*
 * Results that pass through CallbackUtils reach these methods on the main thread.
 */
package com.alibaba.wukong;

/**
 * The outcome of an IM call: a result, an error code with its reason, or progress along the way.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
