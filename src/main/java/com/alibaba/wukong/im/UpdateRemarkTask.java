/*
 * Sets the remark on the current user's own profile through updateProfile, then writes the same
 * remark into the cache once the call succeeds. A failed call leaves the cache as it was. The only
 * shown caller, updateRemark, refuses an empty remark before building this task.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateRemarkTask extends RpcTask<Void, Void> {
    final UserServiceImpl outer;
    final String        remark;

    UpdateRemarkTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String remark) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.remark = remark;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        profile.remark = this.remark;
        IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            IMModule.getInstance().getUserCache().updateRemark(AppContext.getInstance().getUid(), remark);
        }
        return rpcResult;
    }
}
