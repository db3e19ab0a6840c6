/*
 * Factory contract for outgoing messages. Each helper wraps a specific content type, buildMessage
 * takes any content, and appendAttributes adds a tag and extension map afterwards, all before
 * sendTo is called.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

/**
 * Builds the signed-in user's new messages, to be sent with Message.sendTo.
 */
public interface MessageBuilder {

    Message buildTextMessage(String text);

    /**
     * path is the image file on this device; it is uploaded when the message is sent.
     */
    Message buildImageMessage(String path, long size, int picType);

    /**
     * url is the clip's file on this device (uploaded when sent) or its url; duration in ms.
     */
    Message buildAudioMessage(String url, long duration, List<Integer> volumns);

    /**
     * Builds only the content. Pass it to buildMessage to get a Message.
     */
    MessageContent buildCustomMessageContent(int type, int customType, String title, int templateId,
                                             Map<String, String> extension);

    Message buildMessage(MessageContent content);

    /**
     * Sets the message's tag and its extension (attributes sent with it).
     */
    Message appendAttributes(Message message, long tag, Map<String, String> extension);
}
