/*
 * Entry points for sending a message. send rejects a message without content, routes media content
 * through a one-shot upload and sends other content straight to MessageRpc. uploadStream handles a
 * message that carries an AudioStreamSession with a committable upload whose committer is stored
 * on the session. In both paths, media whose url is not local is sent directly without uploading.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

public class MessageSender {

    public static void send(MessageImpl message, Callback<MessageImpl> callback) {
        // Null content is reported as a parameter error, and nothing is sent or traced.
        if (message.mMessageContent == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR messageContent is null");
            }
            return;
        }

        if (message.mMessageContent instanceof MessageContents.MediaContent) {
            MessageContents.MediaContent mediaMessage = (MessageContents.MediaContent) message.mMessageContent;
            uploadOneFile(mediaMessage, message, callback);
        } else {
            MessageRpc messageRpc = IMModule.getInstance().getMessageRpc();
            messageRpc.sendMessage(message, callback);
        }

        // Traced after the upload or send has started, not before.
        TraceUtils.info("[TAG] MsgSender execute", "start upload"
                + " type=" + message.mMessageContent.type());
    }

    public static void uploadStream(MessageImpl message, Callback<MessageImpl> callback) {
        TraceUtils.info("[TAG] MsgSender uploadStream", "start uploadStream");

        AudioStreamSession session = message.mController;
        // Returns without calling the callback when the content is not media or the message has no
        // session.
        if (!(message.mMessageContent instanceof MessageContents.MediaContent) || session == null) {
            return;
        }

        MessageContents.MediaContent mediaMessage = (MessageContents.MediaContent) message.mMessageContent;
        if (Utils.isLocalUrl(mediaMessage.url)) {
            MediaUploadListener listener = new MessageSender$1(message, callback, mediaMessage, session);
            // The committer from the upload is handed to the session, the same object the listener
            // later checks for its cancel state.
            session.setCommitter(UploadManager.getInstance()
                    .startCommittableUploadPath(mediaMessage.url, listener));
        } else {
            MessageRpc messageRpc = IMModule.getInstance().getMessageRpc();
            messageRpc.sendMessage(message, callback);
        }
    }

    private static void uploadOneFile(MessageContents.MediaContent media, MessageImpl message, Callback<MessageImpl> callback) {
        if (Utils.isLocalUrl(media.url)) {
            MediaUploadListener listener = new MessageSender$2(message, callback, media);
            UploadManager.getInstance().upload(media.url, listener);
        } else {
            MessageRpc messageRpc = IMModule.getInstance().getMessageRpc();
            messageRpc.sendMessage(message, callback);
        }
    }
}
