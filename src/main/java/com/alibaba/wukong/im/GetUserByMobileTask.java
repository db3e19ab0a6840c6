/*
 * Looks up a user by mobile number, checking the cache first. A cache hit is answered straight to
 * userCallback and no rpc is made. A miss calls getUserByMobile with the rpc callback, and
 * transformResult saves a successful non-null answer in the cache, so a later lookup for the same
 * number can be served locally.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class GetUserByMobileTask extends RpcTask<Void, AliasEntity> {
    final UserServiceImpl outer;
    final String          mobile;
    final Callback        userCallback;

    GetUserByMobileTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String mobile,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.mobile = mobile;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<AliasEntity> rpcCallback) {
        AliasEntity local = IMModule.getInstance().getUserCache().getUserByMobile(this.mobile);
        if (local != null) {
            // rpcCallback is not called on this branch.
            CallbackUtils.onSuccess(userCallback, local);
        } else {
            IMModule.getInstance().getUserRpc().getUserByMobile(this.mobile, rpcCallback);
        }
    }

    @Override
    public RpcTask<Void, AliasEntity>.Result transformResult(RpcTask<Void, AliasEntity>.Result rpcResult) {
        // Failed or null answers leave the cache unchanged; the Result is returned as is either
        // way.
        if (rpcResult.mIsSuccess && rpcResult.mRpcResult != null) {
            IMModule.getInstance().getUserCache().saveUser(rpcResult.mRpcResult);
        }
        return rpcResult;
    }
}
