/*
 * Holds an uploader and its listener so a streaming upload can be committed later; commit does
 * nothing when no uploader was given, and results arrive through the stored listener.
 */
package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.Uploader;

public class UploadCommitter {

    private Uploader uploader = null;
    private Uploader.OnFileUploadListener listener = null;

    public UploadCommitter(Uploader uploader, Uploader.OnFileUploadListener listener) {
        this.uploader = uploader;
        this.listener = listener;

    }

    public void commit() {
        if (uploader != null) {
            uploader.commitStreaming(30000L, listener);
        }

    }

}
