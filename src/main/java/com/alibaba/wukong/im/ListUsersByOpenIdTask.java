/*
 * Resolves a batch of openIds to users, splitting the work between cache and server.
 * pendingOpenIds is a working copy that shrinks as cache hits are found, localUsers collects those
 * hits, and requestedOpenIds keeps the full original list for the final read. onExecuteRpc answers
 * from the cache when it can, or else requests only the missing ids. transformResult saves what
 * the server returned and rebuilds the answer for every requested id from the cache, or falls back
 * to the cache hits on failure.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class ListUsersByOpenIdTask extends RpcTask<Void, List<AliasEntity>> {
    final UserServiceImpl  outer;
    final List             pendingOpenIds;
    final Callback         userCallback;
    final List             localUsers;
    final List             requestedOpenIds;

    ListUsersByOpenIdTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            List pendingOpenIds,
            Callback userCallback,
            List localUsers,
            List requestedOpenIds) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.pendingOpenIds = pendingOpenIds;
        this.userCallback = userCallback;
        this.localUsers = localUsers;
        this.requestedOpenIds = requestedOpenIds;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<List<AliasEntity>> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] listUsers onExecuteRpc");
            List<AliasEntity> local = IMModule.getInstance().getUserCache().getUsers(this.pendingOpenIds);
            List<AliasEntity> result = new ArrayList<AliasEntity>();
            int openIdSize = this.pendingOpenIds.size();

            // With USER_AVAILABLE off, every cached entry is returned as is, without any version
            // check.
            if (!IMConstants.USER_AVAILABLE) {
                result.addAll(local);
                CallbackUtils.onSuccess(userCallback, result);
                trace.info("[API] return local data without profile:openid size="
                        + openIdSize + " data size=" + result.size());
            } else {
                // Only entries with version() above 0 count as hits. Example: for ids [1, 2, 3],
                // where 1 is cached with version 5, 2 with version 0 and 3 is absent, localUsers
                // becomes [user1] and pendingOpenIds becomes [2, 3]. Since 1 is not 3, the rpc
                // asks for [2, 3].
                for (AliasEntity user : local) {
                    if (user != null && user.version() > 0L) {
                        localUsers.add(user);
                        pendingOpenIds.remove(Long.valueOf(user.openId()));
                    }
                }

                // openIdSize was taken before the loop shrank pendingOpenIds, so this holds only
                // when every requested id was a versioned hit.
                if (localUsers.size() == openIdSize) {
                    result.addAll(localUsers);
                    CallbackUtils.onSuccess(userCallback, result);
                    trace.info("[API] return local data with profile:openid size="
                            + openIdSize + " data size=" + result.size());
                } else {
                    trace.info("[API] rpc get");
                    IMModule.getInstance().getUserRpc().listUsers(pendingOpenIds, rpcCallback);
                }
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, List<AliasEntity>>.Result transformResult(RpcTask<Void, List<AliasEntity>>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] listUsers onAfterRpc");

            // After saving, the answer is read for every originally requested id, so cached hits
            // and fresh results come back together in the cache's stored form.
            if (rpcResult.mIsSuccess) {
                //保存数据
                IMModule.getInstance().getUserCache().saveUsers(rpcResult.mRpcResult);

                //读取保存后的数据，保证所有列表保持一致
                rpcResult.mRpcResult = IMModule.getInstance().getUserCache().getUsers(requestedOpenIds);

                trace.info("[API] rpc suc:" + rpcResult.mRpcResult.size());
            } else {
                // A failed rpc with some versioned cache hits becomes a success carrying only
                // those hits; with none, the failure passes on.
                trace.error("[API] rpc err.local size:" + localUsers.size());
                if (!localUsers.isEmpty()) {
                    rpcResult.mIsSuccess = true;
                    rpcResult.mRpcResult = localUsers;
                }
            }

            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
