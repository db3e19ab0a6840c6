/*
 * Sets the remark sound stored for the user with the given openId. The request is skipped when the
 * cache already holds the same value. Otherwise an AliasModel carrying the sound in its audio
 * field goes through updateAlias. After success the cache is updated and, when it reports a
 * change, the refreshed cached user replaces the server's answer.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

class UpdateRemarkSoundTask extends RpcTask<Void, User> {
    final UserServiceImpl outer;
    final long            openId;
    final String          remarkSound;
    final Callback        userCallback;

    UpdateRemarkSoundTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            long openId,
            String remarkSound,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.openId = openId;
        this.remarkSound = remarkSound;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<User> rpcCallback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkSound onExecuteRpc");
            User local = IMModule.getInstance().getUserCache().getUser(this.openId);
            // The comparison treats null specially: null matches only a cached null, and any
            // non-null value must equal the cached one. On a match, the cached user is answered to
            // userCallback with no rpc.
            if (local != null
                    && ((this.remarkSound != null && this.remarkSound.equals(local.remarkSound()))
                        || (this.remarkSound == null && local.remarkSound() == null))) {
                trace.info("[API] return from local");
                CallbackUtils.onSuccess(userCallback, local);
            } else {
                AliasModel remarkSound = new AliasModel();
                remarkSound.openId = this.openId;
                remarkSound.audio = this.remarkSound;
                trace.info("[API] rpc upd");
                // The first argument here is 16, while the alias and remark extension tasks pass 1
                // and 256.
                IMModule.getInstance().getUserRpc().updateAlias(16, remarkSound, rpcCallback);
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public RpcTask<Void, User>.Result transformResult(RpcTask<Void, User>.Result rpcResult) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkSound onAfterRpc");
            if (rpcResult.mIsSuccess) {
                // If the cache returns false, the server's User stays as the result. If it returns
                // true, the log line reads remarkSound from the refreshed entity.
                if (IMModule.getInstance().getUserCache().updateRemarkSound(openId, remarkSound)) {
                    rpcResult.mRpcResult = IMModule.getInstance().getUserCache().getUser(openId);
                    trace.info("[API] cache upd ok:" + rpcResult.mRpcResult.remarkSound());
                }
            }
            return rpcResult;
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
