/*
 * Thin wrapper over UploaderV1: uploadFile starts the upload and keeps it, so commitStreaming can
 * later finish it on the same object.
 */
package com.selrovel.protocol.upload;

/**
 * Uploads a file over the long connection (UploaderV1), on any network.
 */
public class Uploader {

    private final UploaderV1 upload;

    private Uploader(UploaderV1 upload) {
        this.upload = upload;
    }

    /**
     * null when the upload could not start; the listener has then heard why.
     */
    public static Uploader uploadFile(String url, long timeout, boolean streaming, UploaderExtra extra,
                                      Uploader.OnFileUploadListener listener) {
        // When UploaderV1 returns null, no wrapper is made and null is returned.
        UploaderV1 upload = UploaderV1.uploadFile(url, timeout, streaming, extra, listener, false);
        return upload == null ? null : new Uploader(upload);
    }

    /**
     * Finishes a streaming upload: the file is complete.
     */
    public void commitStreaming(long timeout, Uploader.OnFileUploadListener listener) {
        // Delegates directly, with a timeout and listener that may differ from those given at the
        // start.
        upload.commitStreaming(timeout, listener);
    }

    /**
     * The listener an Uploader reports to; the same as the uploader's own.
     */
    public interface OnFileUploadListener extends com.selrovel.protocol.upload.OnFileUploadListener {
    }
}
