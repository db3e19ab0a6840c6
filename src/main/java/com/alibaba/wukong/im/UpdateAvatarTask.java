/*
 * Changes the current user's avatar from either a local file or an existing URL. A local path is
 * uploaded first, and AvatarUploadListener then fills profile.avatar and calls updateProfile. Any
 * other value is used as the avatar directly. profile is shared with the listener, so
 * transformResult reads the avatar that was finally sent and writes it into the cache under
 * profile.openId.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.concurrent.Executor;

class UpdateAvatarTask extends RpcTask<Void, Void> {
    final ProfileModel   profile;
    final String         avatarPath;
    final UserServiceImpl outer;
    final Callback       userCallback;

    UpdateAvatarTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String avatarPath,
            Callback userCallback,
            ProfileModel profile) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.avatarPath = avatarPath;
        this.userCallback = userCallback;
        this.profile = profile;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        // Utils.isLocalUrl decides the path; remote values get no upload and no URL conversion.
        if (Utils.isLocalUrl(avatarPath)) {
            UploadManager.getInstance().upload(
                    avatarPath,
                    new AvatarUploadListener(this, rpcCallback)
            );
        } else {
            profile.avatar = this.avatarPath;
            IMModule.getInstance().getUserRpc().updateProfile(this.profile, rpcCallback);
        }
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            IMModule.getInstance().getUserCache().updateAvatar(profile.openId, profile.avatar);
        }
        return rpcResult;
    }
}
