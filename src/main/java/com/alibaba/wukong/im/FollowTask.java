package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.concurrent.Executor;

class FollowTask extends RpcTask<Void, FollowRecord> {
    final FollowManager mFollowManager;
    final long userId;
    final long targetId;

    FollowTask(FollowManager manager, Callback cb, boolean cancelable, Executor executor, long userId, long targetId) {
        super(cb, cancelable, executor);
        mFollowManager = manager;
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    public void onExecuteRpc(Void param, Callback<FollowRecord> cb) {
        IMModule.getInstance().getFollowRpc().follow(userId, targetId, cb);
    }

    @Override
    public RpcTask<Void, FollowRecord>.Result transformResult(RpcTask<Void, FollowRecord>.Result raw) {
        // mergeFollows takes a list, so the single record is wrapped. The cache is written before
        // listeners are told. Listeners get their own copy of that list.
        if (raw != null && raw.mIsSuccess && raw.mRpcResult != null) {
            final ArrayList temp = new ArrayList<>();
            temp.add(raw.mRpcResult);
            IMModule.getInstance().getFollowCache().mergeFollows(temp);
            FollowNotifier.onChanged(new ArrayList<>(temp));
        }
        return raw;
    }
}
