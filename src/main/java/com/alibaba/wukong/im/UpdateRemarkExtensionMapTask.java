/*
 * Merges a map of remark extension entries for the user identified by openId. Unlike the
 * single-key task, it never checks the cache first, so every call goes to the server through
 * updateAlias. The AliasModel sent holds just the openId and the entries. After success,
 * transformResult writes the entries to the cache and, when the cache reports a change, returns
 * the refreshed cached user.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class UpdateRemarkExtensionMapTask extends RpcTask<Void, User> {
    final UserServiceImpl outer;
    final long            openId;
    final Map             extension;

    UpdateRemarkExtensionMapTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            long openId,
            Map extension) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.openId = openId;
        this.extension = extension;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<User> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkExtension onExecuteRpc");

            AliasModel remark = new AliasModel();
            remark.openId = this.openId;
            // A fresh AliasModel may have no map yet, so one is created before the caller's
            // entries are copied in. An empty caller map sends an empty map.
            if (remark.extension == null) {
                remark.extension = new HashMap<String, String>();
            }
            remark.extension.putAll(this.extension);
            trace.info("[API] rpc upd");
            IMModule.getInstance().getUserRpc().updateAlias(256, remark, rpcCallback);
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
                // When updateRemarkExtensions returns false, the server's User is returned
                // unchanged.
                if (IMModule.getInstance().getUserCache().updateRemarkExtensions(openId, extension)) {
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
