/*
 * Sets one remark extension entry for the user with the given openId. onExecuteRpc skips the
 * server when the cached user already has that exact value under the key. Otherwise it sends an
 * AliasModel with a one-entry map through updateAlias. After success, transformResult writes the
 * key and value into the cache and, if the cache reports a change, returns the refreshed cached
 * user.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.HashMap;
import java.util.concurrent.Executor;

class UpdateRemarkExtensionTask extends RpcTask<Void, User> {
    final UserServiceImpl outer;
    final long            openId;
    final String          key;
    final String          value;
    final Callback        userCallback;

    UpdateRemarkExtensionTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            long openId,
            String key,
            String value,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.openId = openId;
        this.key = key;
        this.value = value;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<User> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkExtension onExecuteRpc");
            User local = IMModule.getInstance().getUserCache().getUser(this.openId);
            // The cached value must be non-null and equal to value. A null value therefore never
            // matches, so setting a key to null always makes the rpc. Example: with cached {color:
            // red}, value red is answered from the cache, while value blue or null goes to the
            // server.
            if (local != null && local.remarkExtension() != null
                    && local.remarkExtension().get(this.key) != null
                    && local.remarkExtension().get(this.key).equals(this.value)) {
                trace.info("[API] return from local");
                CallbackUtils.onSuccess(userCallback, local);
            } else {
                AliasModel extension = new AliasModel();
                extension.openId = this.openId;
                // The map is created when the fresh model has none, so that put has a map to write
                // to.
                if (extension.extension == null) {
                    extension.extension = new HashMap<String, String>();
                }
                extension.extension.put(this.key, this.value);
                trace.info("[API] rpc upd");
                IMModule.getInstance().getUserRpc().updateAlias(256, extension, rpcCallback);
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, User>.Result transformResult(RpcTask<Void, User>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkExtension onAfterRpc");
            if (rpcResult.mIsSuccess) {
                // If the cache returns false, the server's User stays as the answer.
                if (IMModule.getInstance().getUserCache().updateRemarkExtension(openId, key, value)) {
                    rpcResult.mRpcResult = IMModule.getInstance().getUserCache().getUser(openId);
                    trace.info("[API] cache upd ok:");
                }
            }
            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
