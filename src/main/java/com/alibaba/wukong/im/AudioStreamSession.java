/*
 * Holds the state that getState reports, volatile so a poll from another thread sees the latest
 * write, and the committer given later through setCommitter.
 */
package com.alibaba.wukong.im;

/**
 * An audio clip sent while it is recorded; it holds the committer that finishes the clip's upload.
 */
public class AudioStreamSession implements AudioStreamController {

    volatile int state;
    /**
     * Null until setCommitter is called.
     */
    UploadCommitter committer;

    @Override
    public int getState() {
        return state;
    }

    void setCommitter(UploadCommitter committer) {
        this.committer = committer;
    }
}
