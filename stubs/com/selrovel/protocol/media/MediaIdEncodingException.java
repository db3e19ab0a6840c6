// Part of the upload stand-in (see MediaIdManager): a media id no url can be made of.
package com.selrovel.protocol.media;

public class MediaIdEncodingException extends Exception {
    private static final long serialVersionUID = 1L;

    public MediaIdEncodingException(String message) {
        super(message);
    }
}
