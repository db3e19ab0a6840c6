/*
 * RPC task that fetches the whole follow list in one request of size 1000, then merges a
 * successful, non-null result into the follow cache before passing the result on unchanged.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;
import java.util.concurrent.Executor;

class FetchAllTask extends RpcTask<Void, List<FollowRecord>> {
    final FollowManager mFollowManager;

    FetchAllTask(FollowManager manager, Callback cb, boolean cancelable, Executor executor) {
        super(cb, cancelable, executor);
        mFollowManager = manager;
    }

    @Override
    public void onExecuteRpc(Void param, Callback<List<FollowRecord>> cb) {
        IMModule.getInstance().getFollowRpc().listAll2(1000, cb);
    }

    @Override
    public RpcTask<Void, List<FollowRecord>>.Result transformResult(RpcTask<Void, List<FollowRecord>>.Result raw) {
        // A failed or null result skips the merge, so the cache keeps its earlier contents.
        if (raw != null && raw.mIsSuccess && raw.mRpcResult != null) {
            IMModule.getInstance().getFollowCache().mergeFollows(raw.mRpcResult);
        }
        return raw;
    }
}
