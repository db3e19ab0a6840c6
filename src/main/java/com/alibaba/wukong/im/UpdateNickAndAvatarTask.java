/*
 * Sends the current user's nickname and avatar URL in one updateProfile call and, after success,
 * writes both into the cache. The service refuses only the case where both are empty, so either
 * value may arrive null or empty. Both are still put in the profile and both cache setters are
 * still called; the server and the cache decide what such a value means.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateNickAndAvatarTask extends RpcTask<Void, Void> {
    final UserServiceImpl outer;
    final String            nickname;
    final String            avatarUrl;

    UpdateNickAndAvatarTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String nickname,
            String avatarUrl) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        profile.nick = nickname;
        profile.avatar = avatarUrl;
        IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            IMModule.getInstance().getUserCache().updateNickname(AppContext.getInstance().getUid(), nickname);
            IMModule.getInstance().getUserCache().updateAvatar(AppContext.getInstance().getUid(), avatarUrl);
        }
        return rpcResult;
    }
}
