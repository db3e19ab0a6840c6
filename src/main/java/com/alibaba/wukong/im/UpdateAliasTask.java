/*
 * Sets the alias a user is shown under, skipping the server when the cache already holds that
 * alias. A needed change is sent through updateAlias with an AliasModel carrying openId and alias.
 * After success, transformResult writes the alias and the server's aliasPinyin into the cache.
 * When the cache reports a change, it returns the refreshed cached user instead of the server's.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateAliasTask extends RpcTask<Void, User> {
    final UserServiceImpl outer;
    final long            openId;
    final String          alias;
    final Callback        userCallback;

    UpdateAliasTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            long openId,
            String alias,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.openId = openId;
        this.alias = alias;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<User> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptAlias onExecuteRpc");
            User local = IMModule.getInstance().getUserCache().getUser(this.openId);
            // The comparison treats null specially: a null alias matches only a cached null alias,
            // so clearing an alias that is already empty also skips the rpc. On a match, the
            // cached user is answered directly to userCallback.
            if (local != null
                    && ((this.alias != null && this.alias.equals(local.alias()))
                    || (this.alias == null && local.alias() == null))) {
                trace.info("[API] return from local");
                CallbackUtils.onSuccess(userCallback, local);
            } else {
                AliasModel alias = new AliasModel();
                alias.openId = this.openId;
                alias.alias = this.alias;
                trace.info("[API] rpc upd");
                // The first argument here is 1, while the remark sound and remark extension tasks
                // pass 16 and 256 to the same call.
                IMModule.getInstance().getUserRpc().updateAlias(1, alias, rpcCallback);
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, User>.Result transformResult(RpcTask<Void, User>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptAlias onAfterRpc");
            if (rpcResult.mIsSuccess) {
                User mRpcResult = rpcResult.mRpcResult;
                // If the cache's updateAlias returns false, the server's User passes through
                // unchanged.
                if (IMModule.getInstance().getUserCache().updateAlias(
                        openId, alias, mRpcResult.aliasPinyin())) {
                    rpcResult.mRpcResult = IMModule.getInstance().getUserCache().getUser(openId);
                    trace.info("[API] cache upd ok:" + rpcResult.mRpcResult.alias());
                }
            }
            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

}
