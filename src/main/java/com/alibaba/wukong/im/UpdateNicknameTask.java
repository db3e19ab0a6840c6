/*
 * Changes the current user's nickname through updateProfile. After a successful call, the new name
 * is written both to the user cache and to AuthService so the two copies match. On failure,
 * neither is touched.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateNicknameTask extends RpcTask<Void, Void> {
    final String          nickname;
    final UserServiceImpl outer;

    UpdateNicknameTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String nickname) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.nickname = nickname;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        profile.nick = this.nickname;
        IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            // The cache is updated first, then AuthService; both get the nickname the task was
            // built with.
            IMModule.getInstance().getUserCache().updateNickname(AppContext.getInstance().getUid(), nickname);
            AuthService.getInstance().setNickname(nickname);
        }
        return rpcResult;
    }
}
