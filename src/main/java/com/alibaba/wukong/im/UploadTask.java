package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

import java.util.HashSet;
import java.util.Set;

/**
 * Upload task tied to a key that holds its own media listener set and a dispatcher for keyed
 * runnables; start hands the extra data to Uploader.uploadFile and reports progress through a
 * TaskUploadListener built on this task.
 */
class UploadTask extends AbstractUploadTask {

    public interface TaskDispatcher {

        void dispatch(String key, Runnable runnable);
    }

    final String mKey;
    /**
     * Being a HashSet, adding the same listener twice keeps a single entry.
     */
    final Set<MediaUploadListener> listeners = new HashSet<MediaUploadListener>();
    final TaskDispatcher dispatcher;

    public UploadTask(String key, String mKey, UploaderExtra extra, TaskDispatcher dispatcher) {
        super(key, extra);
        this.mKey = mKey;

        this.dispatcher = dispatcher;

    }

    public void addListener(MediaUploadListener listener) {
        listeners.add(listener);

    }

    public void start() {
        Uploader.uploadFile("lws://upload.example", 30000L, false, extra, new TaskUploadListener(this));

    }

}
