/*
 * Builds each message by creating the matching MessageContents content and passing it to
 * buildMessage. buildMessage fills a fresh MessageImpl with identity, sender, time, creator SELF
 * and OFFLINE status. appendAttributes then changes that same instance in place.
 */
package com.alibaba.wukong.im;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A new message: a temporary (negative) id until the server gives one, a local id, the signed-in
 * user as sender, offline until sent.
 */
public class MessageBuilderImpl implements MessageBuilder {

    @Override
    public Message buildTextMessage(String text) {
        return buildMessage(new MessageContents.Text(text));
    }

    @Override
    public Message buildImageMessage(String path, long size, int picType) {
        return buildMessage(new MessageContents.Image(path, size, picType));
    }

    @Override
    public Message buildAudioMessage(String url, long duration, List<Integer> volumns) {
        // For a null url the size is 0. File.length also gives 0 for a path that is not a local
        // file, such as a remote url.
        long size = url == null ? 0 : new File(url).length();
        return buildMessage(new MessageContents.Audio(url, size, duration, volumns));
    }

    @Override
    public MessageContent buildCustomMessageContent(int type, int customType, String title, int templateId,
                                                    Map<String, String> extension) {
        return new MessageContents.Custom(type, customType, title, templateId, extension);
    }

    @Override
    public Message buildMessage(MessageContent content) {
        MessageImpl message = MessageImpl.newInstance();
        message.mMessageContent = content;
        // A temporary id is used until the server assigns the real one.
        // MessageCache.updateSentMessage looks the entry up by this id.
        message.mMid = ImHelper.generateTempId();
        message.mLocalId = ImHelper.generateId();
        message.mSenderId = AppContext.getInstance().getUid();
        message.mCreatedAt = System.currentTimeMillis();
        message.mCreatorType = Message.CreatorType.SELF;
        message.mMessageStatus = Message.MessageStatus.OFFLINE;
        // The user's own message counts as read by its sender, so it never appears as unread to
        // them.
        message.mIsRead = true;
        return message;
    }

    @Override
    public Message appendAttributes(Message message, long tag, Map<String, String> extension) {
        // Only MessageImpl instances are accepted, and any other Message throws
        // ClassCastException. The caller's instance is changed and returned, not copied.
        MessageImpl impl = (MessageImpl) message;
        impl.mTag = tag;
        impl.mExtension = extension;
        return message;
    }
}
