/*
 * Holds the concrete, serializable content classes behind the MessageContent interfaces.
 * MessageConverter.toContent builds them from server models, and toContentModel reads them back
 * through the interface getters. Each class fixes its own type number except Custom, which keeps
 * the number it was given. Fields are set once in package-private constructors, so outside the
 * package only the public MediaContent base and its mutable url are visible.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

/**
 * The contents a message can carry. A media content's url is a local path until its upload
 * replaces it with the uploaded file's url.
 */
public class MessageContents {

    /**
     * Only a holder for the nested classes; it is never instantiated.
     */
    private MessageContents() {
    }

    static class Text implements MessageContent.TextContent {
        private static final long serialVersionUID = 1L;
        final String text;

        Text(String text) {
            this.text = text;
        }

        @Override
        public int type() {
            return TYPE_TEXT;
        }

        @Override
        public String text() {
            return text;
        }
    }

    public abstract static class MediaContent implements MessageContent.MediaContent {
        private static final long serialVersionUID = 1L;
        /**
         * Public and non-final so the url can be replaced after construction; every other field
         * here is final.
         */
        public String url;
        final long size;

        MediaContent(String url, long size) {
            this.url = url;
            this.size = size;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public long size() {
            return size;
        }
    }

    static class Image extends MediaContent implements MessageContent.ImageContent {
        private static final long serialVersionUID = 1L;
        final int picType;

        Image(String url, long size, int picType) {
            super(url, size);
            this.picType = picType;
        }

        @Override
        public int type() {
            return TYPE_IMAGE;
        }

        @Override
        public int picType() {
            return picType;
        }
    }

    static class Audio extends MediaContent implements MessageContent.AudioContent {
        private static final long serialVersionUID = 1L;
        final long duration;
        /**
         * Stored as passed, not copied, so later changes to the caller's list show through
         * volumns().
         */
        final List<Integer> volumns;

        Audio(String url, long size, long duration, List<Integer> volumns) {
            super(url, size);
            this.duration = duration;
            this.volumns = volumns;
        }

        @Override
        public int type() {
            return TYPE_AUDIO;
        }

        @Override
        public long duration() {
            return duration;
        }

        @Override
        public List<Integer> volumns() {
            return volumns;
        }
    }

    static class Custom implements MessageContent.CustomMessageContent {
        private static final long serialVersionUID = 1L;
        /**
         * Any number, not just the TYPE_ constants: toContent passes the server's type here, e.g.
         * 7 for an unknown kind, or 2 when a model with a custom type also says image.
         */
        final int type;
        final int customType;
        final String title;
        final int templateId;
        final Map<String, String> extension;

        /**
         * customType is 0 when toContent built this for an unknown type number that had no custom
         * type; extension is kept as passed, not copied.
         */
        Custom(int type, int customType, String title, int templateId, Map<String, String> extension) {
            this.type = type;
            this.customType = customType;
            this.title = title;
            this.templateId = templateId;
            this.extension = extension;
        }

        @Override
        public int type() {
            return type;
        }

        @Override
        public int customType() {
            return customType;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public int templateId() {
            return templateId;
        }

        @Override
        public Map<String, String> extension() {
            return extension;
        }
    }
}
