/*
 * Loads one user by openId, preferring the cached entity when it already carries profile data.
 * onExecuteRpc picks one of three paths, and only the last one calls getUser with the rpc
 * callback. After a successful rpc, transformResult saves the server entity and then reads it back
 * from the cache, so the caller gets the form the cache stores.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class GetUserByOpenIdTask extends RpcTask<Void, AliasEntity> {
    final UserServiceImpl outer;
    final Long          openId;
    final Callback      userCallback;

    GetUserByOpenIdTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            Long openId,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.openId = openId;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<AliasEntity> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] getUser onExecuteRpc");
            AliasEntity local = IMModule.getInstance().getUserCache().getUser(this.openId);
            // With USER_AVAILABLE off, the cached entry is returned even when it is null, and no
            // rpc is made.
            if (!IMConstants.USER_AVAILABLE) {
                trace.info("[API] return from local without profile");
                CallbackUtils.onSuccess(userCallback, local);
            } else if (local != null
                    && local.version() > 0L) {
                // Reached when the cached entry has version() above 0. An entry with version 0, or
                // no entry at all, falls through to the rpc below.
                trace.info("[API] return from local with profile");
                CallbackUtils.onSuccess(userCallback, local);
            } else {
                trace.info("[API] rpc get");
                IMModule.getInstance().getUserRpc().getUser(this.openId, rpcCallback);
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, AliasEntity>.Result transformResult(RpcTask<Void, AliasEntity>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] getUser onAfterRpc");
            if (rpcResult.mIsSuccess && rpcResult.mRpcResult != null) {
                IMModule.getInstance().getUserCache().saveUser(rpcResult.mRpcResult);
                // Reading back after saveUser returns what the cache holds for this openId instead
                // of the raw server object.
                rpcResult.mRpcResult = IMModule.getInstance().getUserCache().getUser(this.openId);
                trace.info("[API] rpc result:" + rpcResult.mRpcResult.alias());
            }
            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
