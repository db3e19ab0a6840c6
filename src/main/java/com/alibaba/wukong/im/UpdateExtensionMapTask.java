/*
 * Updates several extension entries on the current user's profile. onExecuteRpc starts from the
 * cached extension map, overlays the caller's entries, serializes the result to JSON and sends it
 * with updateProfile. After success, transformResult updates the cache with the caller's map.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class UpdateExtensionMapTask extends RpcTask<Void, Void> {
    final UserServiceImpl outer;
    final Map           extension;
    final Callback      userCallback;

    UpdateExtensionMapTask(
            UserServiceImpl outer,
            Callback rpcCallback,
            boolean loginRequired,
            Executor callbackExecutor,
            Map extension,
            Callback userCallback) {
        super(rpcCallback, loginRequired, callbackExecutor);
        this.outer = outer;
        this.extension = extension;
        this.userCallback = userCallback;
    }

    @Override
    public void onExecuteRpc(Void v, Callback<Void> rpcCallback) {
        Map<String, String> extension = new HashMap<String, String>();

        // Example: cached {a:1, b:2} and new {b:3, c:4} give {a:1, b:3, c:4}, so entries the
        // caller left out are sent again unchanged. With no cached user or map, only the new
        // entries are sent.
        AliasEntity local = IMModule.getInstance().getUserCache().getUser(AppContext.getInstance().getUid());
        if (local != null && local.mExtension != null) {
            extension.putAll(local.mExtension);
        }
        // the new values win over the cached ones
        extension.putAll(this.extension);

        ProfileModel profile = new ProfileModel();
        profile.openId = AppContext.getInstance().getUid();
        profile.extension = Utils.toJson(extension);
        // JSON longer than 4098 characters is refused with code 101002 on userCallback, and no rpc
        // is made.
        if (profile.extension.length() > 4098) {
            userCallback.onException("101002", "PARAMETER_ERR extension out of size!");
        } else {
            IMModule.getInstance().getUserRpc().updateProfile(profile, rpcCallback);
        }
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result rpcResult) {
        if (rpcResult.mIsSuccess) {
            // Only the caller's entries go to updateExtensions, not the merged map built before
            // the call.
            IMModule.getInstance().getUserCache().updateExtensions(AppContext.getInstance().getUid(), extension);
        }
        return rpcResult;
    }
}
