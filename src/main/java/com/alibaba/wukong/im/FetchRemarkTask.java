/*
 * Fetches aliases from the server through fetchAliases and merges them into the user cache.
 * onExecuteRpc starts the call with the task's rpc callback. On success, transformResult replaces
 * the result with what mergeAliases returns, so the caller receives the cache's merged list rather
 * than the raw server list. Each step opens a trace that its finally block ends.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;
import java.util.concurrent.Executor;

class FetchRemarkTask extends RpcTask<Void, List<User>> {
    final UserServiceImpl outer;

    FetchRemarkTask(UserServiceImpl outer, Callback rpcCallback, boolean loginRequired,
            Executor callbackExecutor) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<List<User>> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] fetch Alias onExecuteRpc");
            trace.info("[API] fetch Alias onExecuteRpc");
            IMModule.getInstance().getUserRpc().fetchAliases(rpcCallback);
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, List<User>>.Result transformResult(RpcTask<Void, List<User>>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] fetch Alias onAfterRpc");
            // A failed Result passes through without touching the cache.
            if (rpcResult.mIsSuccess) {
                rpcResult.mRpcResult = IMModule.getInstance().getUserCache()
                        .mergeAliases(rpcResult.mRpcResult);
                // A null merge result is logged as size 0.
                trace.info("[API] fetch Alias result:"
                        + (rpcResult.mRpcResult == null ? 0 : rpcResult.mRpcResult.size()));
            }
            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
