/*
 * Runs an upload outside the manager's cache and task table: start begins the upload and wraps the
 * uploader in a committer, so getCommitter returns null until start has run.
 */
package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

class SyncUploadTask extends AbstractUploadTask {

    private final Uploader.OnFileUploadListener listener;
    /**
     * Read each time an event arrives, so it may be set after start, though events that came
     * before it are not delivered.
     */
    MediaUploadListener callback;
    private UploadCommitter committer;

    public SyncUploadTask(String key, UploaderExtra extra) {
        super(key, extra);

        this.callback = null;
        this.committer = null;

        this.listener = new SyncUploadListener(this);
    }

    public void start() {
        Uploader uploader = Uploader.uploadFile("lws://upload.example", 30000L, true, extra, listener);
        committer = new UploadCommitter(uploader, listener);

    }

    public void setCallback(MediaUploadListener listener) {
        this.callback = listener;
    }

    public UploadCommitter getCommitter() {
        return this.committer;
    }

}
