/*
 * Defines the read-only shapes of message content that MessageConverter maps to and from server
 * models. Each shape has a type number, plus text, media fields (url and size, with image and
 * audio adding their own) or custom fields.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What a message carries. type() is 1 for text, 2 for an image, 3 for an audio clip; any other
 * type is a custom content of the app's own.
 */
public interface MessageContent extends Serializable {

    int TYPE_TEXT = 1;
    int TYPE_IMAGE = 2;
    int TYPE_AUDIO = 3;

    int type();

    interface TextContent extends MessageContent {
        String text();
    }

    interface MediaContent extends MessageContent {
        /**
         * A local path until the file is uploaded, then the url it can be fetched from.
         */
        String url();

        long size();
    }

    interface ImageContent extends MediaContent {
        int picType();
    }

    interface AudioContent extends MediaContent {
        /**
         * Length in milliseconds.
         */
        long duration();

        List<Integer> volumns();
    }

    interface CustomMessageContent extends MessageContent {
        /**
         * Kept apart from type(): toContent makes any model carrying a custom type into a custom
         * content, even when its type number is 1, 2 or 3.
         */
        int customType();

        String title();

        int templateId();

        Map<String, String> extension();
    }
}
