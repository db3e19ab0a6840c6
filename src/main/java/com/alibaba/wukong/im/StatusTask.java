package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

/**
 * Task that answers a follow status query from the follow cache: onExecuteRpc looks up the record
 * for targetId and hands it to the stored callback.
 */
class StatusTask extends RpcTask<Void, FollowRecord> {
    final FollowManager mFollowManager;
    final Callback mListCallback;
    final long targetId;

    StatusTask(FollowManager manager, Callback cb, boolean cancelable, Executor executor, long targetId, Callback listCallback) {
        super(cb, cancelable, executor);
        mFollowManager = manager;
        this.targetId = targetId;
        this.mListCallback = listCallback;
    }

    @Override
    public void onExecuteRpc(Void param, Callback<FollowRecord> cb) {
        FollowRecord records = IMModule.getInstance().getFollowCache().getFollow(targetId);
        // A null callback is skipped; a cache miss is still reported as success, carrying whatever
        // getFollow returned.
        if (mListCallback != null) {
            mListCallback.onSuccess(records);
        }
    }
}
