/*
 * Bridges a finished avatar file upload to the profile update of an UpdateAvatarTask. Progress is
 * posted to the UI thread through ProgressRunnable. A success turns the remote media id into an
 * http URL, stores it in the task's shared profile and sends updateProfile with the task's rpc
 * callback. A failure is reported to the task's userCallback with code 101005.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

class AvatarUploadListener implements MediaUploadListener {
    final UpdateAvatarTask task;
    final Callback         callback;

    AvatarUploadListener(UpdateAvatarTask task, Callback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onProgress(String mediaId, int total, int complete, int progress) {
        // Progress is posted only when a user callback exists, since ProgressRunnable calls it on
        // the UI thread.
        if (task.userCallback != null) {
            // notify upload progress
            CallbackUtils.runOnUiThread(new ProgressRunnable(this, progress));
        }
    }

    @Override
    public void onSuccess(String mediaId, String remoteId) {
        // Only MediaIdEncodingException from the conversion is caught here; updateProfile gets the
        // task's rpc callback.
        try {
            // mediaId to http url
            task.profile.avatar = MediaIdManager.transferToHttpUrl(remoteId);
            IMModule.getInstance().getUserRpc().updateProfile(task.profile, callback);
        } catch (MediaIdEncodingException e) {
            Log.e("UserService", "Transfer mediaid to url failed");
            e.printStackTrace();
            CallbackUtils.onException(task.userCallback, "101005", "Transfer mediaid to url failed");
        }
    }

    @Override
    public void onFailure(String mediaId, int errorCode, String errorMsg) {
        CallbackUtils.onException(task.userCallback, "101005", errorMsg);
    }
}
