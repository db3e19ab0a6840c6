/*
 * Sends a partial profile update for the current user. Each of gender, birth date, nickname,
 * remark and city is copied into the ProfileModel only when it is not null. After success, the
 * same five values, nulls included, go to the cache's updateProfile.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateProfileTask extends RpcTask<Void, Void> {
    final User.Gender    gender;
    final Long           birthDate;
    final String         nickname;
    final String         remark;
    final String         city;
    final UserServiceImpl outer;

    UpdateProfileTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            User.Gender gender,
            Long birthDate,
            String nickname,
            String remark,
            String city) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.gender = gender;
        this.birthDate = birthDate;
        this.nickname = nickname;
        this.remark = remark;
        this.city = city;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        // A null argument leaves its ProfileModel field at its default, so a caller can change one
        // field without restating the others. Gender is sent as its typeValue(). If every argument
        // is null, the profile carries only openId.
        if (this.gender != null) {
            profile.gender = this.gender.typeValue();
        }
        if (this.birthDate != null) {
            profile.dob = this.birthDate;
        }
        if (this.nickname != null) {
            profile.nick = this.nickname;
        }
        if (this.remark != null) {
            profile.remark = this.remark;
        }
        if (this.city != null) {
            profile.city = this.city;
        }
        IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            // Nulls are passed to the cache as they are.
            IMModule.getInstance().getUserCache().updateProfile(AppContext.getInstance().getUid(), gender, birthDate, nickname, remark, city);
        }
        return rpcResult;
    }
}
