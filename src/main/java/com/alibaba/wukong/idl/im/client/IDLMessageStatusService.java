/*
 * Declares the single server call that marks a list of messages as read, with the outcome reported
 * through the callback.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Read marks, sent through the sync engine.
 */
public interface IDLMessageStatusService {

    void updateToRead(List<Long> messageIds, Callback<Void> callback);
}
