/*
 * Sets one extension key on the current user's profile. The cached extension map is copied, the
 * key is written over it, and the whole map is sent as JSON through updateProfile. After success,
 * only that key and value are written to the cache.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class UpdateExtensionTask extends RpcTask<Void, Void> {
    final UserServiceImpl outer;
    final String        key;
    final String        value;
    final Callback      userCallback;

    UpdateExtensionTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            String key,
            String value,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.key = key;
        this.value = value;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        Map<String, String> extension = new HashMap<String, String>();

        AliasEntity local = IMModule.getInstance().getUserCache().getUser(AppContext.getInstance().getUid());
        // A missing user or extension map starts from an empty map, so the request then holds only
        // the new key. Example: cached {a:1, b:2} with key b and value 5 sends {a:1, b:5}.
        if (local != null && local.mExtension != null) {
            extension.putAll(local.mExtension);
        }
        // the new value wins over the cached one
        extension.put(key, value);

        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        profile.extension = Utils.toJson(extension);
        // Serialized JSON longer than 4098 characters is refused with code 101002 on userCallback,
        // and updateProfile is not called.
        if (profile.extension.length() > 4098) {
            userCallback.onException("101002", "PARAMETER_ERR extension out of size!");
        } else {
            IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
        }
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            IMModule.getInstance().getUserCache().updateExtension(AppContext.getInstance().getUid(), key, value);
        }
        return rpcResult;
    }
}
