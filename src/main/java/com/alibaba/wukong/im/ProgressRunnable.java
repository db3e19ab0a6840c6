/*
 * Delivers one upload progress value, with no data object, to the avatar task's user callback when
 * AvatarUploadListener posts it to the UI thread.
 */
package com.alibaba.wukong.im;

class ProgressRunnable implements Runnable {
    final int               progress;
    final AvatarUploadListener listener;

    ProgressRunnable(AvatarUploadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.task.userCallback.onProgress(null, progress);
    }
}
