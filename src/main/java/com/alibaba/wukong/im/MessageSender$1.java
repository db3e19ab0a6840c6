/*
 * Upload listener for a streamed audio send. It mirrors upload progress onto the message and the
 * callback. On success it stores the http url for the media id in the content, checks whether the
 * stream session was canceled, and only then sends the message through MessageRpc. A failure is
 * reported as a cancel error or an upload error, depending on the session state.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

final class MessageSender$1 implements MediaUploadListener {
    final MessageImpl message;
    final Callback callback;
    final MessageContents.MediaContent content;
    final AudioStreamSession controller;

    MessageSender$1(MessageImpl message, Callback callback, MessageContents.MediaContent content, AudioStreamSession controller) {
        this.message = message;
        this.callback = callback;
        this.content = content;
        this.controller = controller;
    }

    @Override
    public void onProgress(String localUrl, int l, int r, int progress) {
        // Progress is always stored on the message, but 100 is not forwarded here. The success
        // path reports 100 once the url is ready, just before sending.
        message.mSendProgress = progress;

        if (progress < 100 && callback != null) {
            callback.onProgress(message, progress);
        }
    }

    @Override
    public void onSuccess(String localUrl, String mediaId) {
        TraceUtils.info("[TAG] MsgSender uploadStream finish", "Upload suc");
        // If the media id cannot be turned into an http url, the error is logged and reported as
        // an upload error, and the message is not sent.
        try {
            content.url = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            Log.e("MessageMediaSender", "transfer mediaid to url failed");
            if (callback != null) {
                callback.onException("101005", "UPLOAD_ERR");
            }
            return;
        }

        // state 2: the stream session was canceled
        if (controller.getState() == 2) {
            if (callback != null) {
                callback.onException("101008", "CANCELED_ERR");
            }

            return;
        }

        if (callback != null) {
            callback.onProgress(message, 100);
        }

        MessageRpc messageRpc = IMModule.getInstance().getMessageRpc();
        // The same callback is passed to sendMessage, so upload progress and the send both report
        // to one callback.
        messageRpc.sendMessage(message, callback);
    }

    @Override
    public void onFailure(String localUrl, int err, String desc) {
        TraceUtils.error("[TAG] MsgSender uploadStream fail", "Upload err " + err + " " + desc);
        if (callback != null) {
            if (controller.getState() == 2) {
                callback.onException("101008", "CANCELED_ERR");
            } else {
                callback.onException("101005", "UPLOAD_ERR");
            }
        }
    }
}
