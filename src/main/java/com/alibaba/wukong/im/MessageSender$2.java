/*
 * Upload listener for a single media file send. It mirrors progress onto the message and the
 * callback. On success it writes the http url for the media id into the content before sending
 * through MessageRpc. With no session to check, every failure is reported as an upload error.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

final class MessageSender$2 implements MediaUploadListener {
    final MessageImpl message;
    final Callback callback;
    final MessageContents.MediaContent content;

    MessageSender$2(MessageImpl message, Callback callback, MessageContents.MediaContent content) {
        this.message = message;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onProgress(String localUrl, int l, int r, int progress) {
        message.mSendProgress = progress;

        // Progress of 100 is held back here; onSuccess reports it after the url is set.
        if (progress < 100 && callback != null) {
            callback.onProgress(message, progress);
        }
    }

    @Override
    public void onSuccess(String localUrl, String mediaId) {
        TraceUtils.info("[TAG] MsgSender uploadOne finish", "Upload suc");
        // A failed id-to-url conversion is logged and reported as an upload error. The message is not sent.
        try {
            content.url = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            Log.e("MessageMediaSender", "transfer mediaid to url failed");
            if (callback != null) {
                callback.onException("101005", "UPLOAD_ERR");
            }
            return;
        }

        // 100 is reported only once the content holds a usable url, right before the send starts.
        if (callback != null) {
            callback.onProgress(message, 100);
        }

        MessageRpc messageRpc = IMModule.getInstance().getMessageRpc();
        messageRpc.sendMessage(message, callback);
    }

    @Override
    public void onFailure(String localUrl, int err, String desc) {
        TraceUtils.error("[TAG] MsgSender uploadOne fail", "Upload err " + err + " " + desc);
        if (callback != null) {
            callback.onException("101005", "UPLOAD_ERR");
        }
    }
}
