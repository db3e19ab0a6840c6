package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Task that answers a follow list request from the follow cache alone: onExecuteRpc reads the page
 * for the stored offset, count and status and reports it directly to the stored list callback.
 */
class ListCacheTask extends RpcTask<Void, List<FollowRecord>> {
    final FollowManager mFollowManager;
    final Callback mListCallback;
    final int offset;
    final int count;
    final Follow.FollowStatus status;

    ListCacheTask(FollowManager manager, Callback cb, boolean cancelable, Executor executor, int offset, int count, Follow.FollowStatus status, Callback listCallback) {
        super(cb, cancelable, executor);
        mFollowManager = manager;
        this.offset = offset;
        this.count = count;
        this.status = status;
        this.mListCallback = listCallback;
    }

    @Override
    public void onExecuteRpc(Void param, Callback<List<FollowRecord>> cb) {
        List records = IMModule.getInstance().getFollowCache().getFollows(offset, count, status);
        // The records are copied into a new list so the caller gets its own list; a null cache
        // result is passed on as null.
        CallbackUtils.onSuccess(mListCallback, records == null ? null : new ArrayList<>(records));
    }
}
