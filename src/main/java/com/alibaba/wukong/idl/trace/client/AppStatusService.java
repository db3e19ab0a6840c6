/*
 * Declares one server call that reports the app's state as an integer, with the outcome given
 * through a callback.
 */
package com.alibaba.wukong.idl.trace.client;

import com.alibaba.wukong.Callback;

/**
 * Tells the server whether the app is in the foreground (0) or silent (1).
 */
public interface AppStatusService {

    void switchTo(Integer status, Callback<Void> callback);
}
