/*
 * Resolves a batch of mobile numbers to users and asks the server only for the numbers the cache
 * cannot answer. pendingMobiles and localUsers are mutable lists from the caller: onExecuteRpc
 * fills and trims them and transformResult reads them later, so both steps must run on the same
 * task instance.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class ListUsersByMobileTask extends RpcTask<Void, List<AliasEntity>> {
    final UserServiceImpl  outer;
    final List             pendingMobiles;
    final Callback         userCallback;
    final List             localUsers;
    final boolean          refresh;

    ListUsersByMobileTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            List pendingMobiles,
            Callback userCallback,
            List localUsers,
            boolean refresh) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.pendingMobiles = pendingMobiles;
        this.userCallback = userCallback;
        this.localUsers = localUsers;
        this.refresh = refresh;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<List<AliasEntity>> rpcCallback) {
        List<AliasEntity> local = IMModule.getInstance().getUserCache().getUsersByMobile(this.pendingMobiles);
        // A cache answer counts as complete only when the cache returns as many users as there are
        // numbers. Example: numbers [a, b, c] with cached users for a and b gives 2 of 3. A and B
        // then go to localUsers, a and b are removed from pendingMobiles, and only [c] is
        // requested, with the refresh flag passed through.
        if (local != null && local.size() == this.pendingMobiles.size()) {
            List<AliasEntity> result = new ArrayList<AliasEntity>();
            result.addAll(local);
            CallbackUtils.onSuccess(userCallback, result);
        } else {
            if (local != null) {
                this.localUsers.addAll(local);
                for (User user : local) {
                    this.pendingMobiles.remove(user.mobile());
                }
            }
            IMModule.getInstance().getUserRpc().listUsersByMobile(pendingMobiles, this.refresh, rpcCallback);
        }
    }

    @Override
    public RpcTask<Void, List<AliasEntity>>.Result transformResult(RpcTask<Void, List<AliasEntity>>.Result rpcResult) {
        // On success the fetched users are cached and the earlier cache hits are appended. On
        // failure, any cache hits are turned into a successful partial answer.
        if (rpcResult.mIsSuccess) {
            IMModule.getInstance().getUserCache().saveUsers(rpcResult.mRpcResult);
            rpcResult.mRpcResult.addAll(this.localUsers);
        } else if (!localUsers.isEmpty()) {
            rpcResult.mIsSuccess = true;
            rpcResult.mRpcResult = this.localUsers;
        }
        return rpcResult;
    }
}
