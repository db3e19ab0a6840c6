/*
 * getValue gives the number sent to the server for each kind: 1 for image, 2 for audio, 3 for
 * video.
 */
package com.selrovel.protocol.upload;

/**
 * The kinds of file the upload server takes, with the number it knows each by.
 */
public enum MediaType {
    IMAGE(1), AUDIO(2), VIDEO(3);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
