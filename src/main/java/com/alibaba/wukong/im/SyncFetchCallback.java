/*
 * Receives the outcome of the remark fetch started by UserServiceImpl.SyncTooLongListener and only
 * traces it. Success and failure each write one log line, and progress updates are dropped. The
 * fetched users themselves are not used.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

class SyncFetchCallback implements Callback<List<User>> {
    final UserServiceImpl.SyncTooLongListener outer;

    SyncFetchCallback(UserServiceImpl.SyncTooLongListener outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(List<User> users, int process) {
        onFetchProgress(users, process);
    }

    @Override
    public void onSuccess(List<User> users) {
        logFetchSuccess(users);
    }

    /**
     * [PUSH] log fetch success
     */
    public void logFetchSuccess(List<User> users) {
        TraceUtils.info("[PUSH] " + "SyncEvent", "fetch suc in too long2");
    }

    /**
     * Partial results are ignored.
     */
    public void onFetchProgress(List<User> users, int process) {
    }

    @Override
    public void onException(String code, String reason) {
        TraceUtils.error("[PUSH] " + "SyncEvent", "fetch fail in too long2");
    }

}
