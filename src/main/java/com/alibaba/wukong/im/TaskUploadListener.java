/*
 * Receives uploader events for a shared UploadTask and fans them out to all its listeners. Success
 * and failure go through the task's dispatcher, which drops the task from the manager's table and
 * runs a notifier on the app executor; progress reaches the listeners directly on the calling
 * thread. Along the way it stores the result text and breakpoints in UploadCache under the task's
 * mKey.
 */
package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

import java.util.Map;

class TaskUploadListener implements Uploader.OnFileUploadListener {

    final UploadTask task;
    int progress;

    TaskUploadListener(UploadTask task) {
        this.task = task;

        this.progress = 0;
    }

    @Override
    public void onSuccess(Map<String, String> resultMap) {

        String text;
        if (resultMap.containsKey("up-hd")) {
            text = resultMap.get("up-hd");
        } else {
            text = resultMap.get("up-uri");
        }

        // Caching the result lets a later upload of the same file finish at once; the breakpoint
        // is removed because nothing is left to resume.
        UploadCache.getInstance().writeCachedText(task.mKey, text);
        UploadCache.getInstance().removeBreakpoint(task.mKey);

        Runnable runnable = new SuccessNotifier(this, text);
        task.dispatcher.dispatch(task.mKey, runnable);

    }

    @Override
    public void onUploadProcess(UploaderExtra extra, int max, int current) {

        // Whole percent, e.g. 3 of 8 gives 37; repeated or falling percentages are ignored, so a
        // breakpoint is written at most once per percent.
        int progress = (int) ((long) current * 100 / max);
        if (progress <= this.progress) {
            return;
        }

        this.progress = progress;

        // No breakpoint is written once current reaches max.
        if (max > current && task.hasFilePath(extra)) {
            String commitString = AbstractUploadTask.serialize(extra);
            UploadCache.getInstance().writeBreakpoint(task.mKey, commitString);

        }

        for (MediaUploadListener listener : task.listeners) {
            if (listener != null) {
                listener.onProgress(task.key, max, current, progress);
            }
        }

    }

    @Override
    public void onFailed(UploaderExtra extra, ErrorMsg.EStatus errorStatus) {

        Runnable runnable = new FailureNotifier(this, errorStatus);
        task.dispatcher.dispatch(task.mKey, runnable);

        // Saves the failed upload's state so the next createTask for this key resumes from it; the
        // mediaId flag is taken from the settings the task started with.
        if (task.hasFilePath(extra)) {
            if (task.extra != null) {
                extra.setMediaId(task.extra.isMediaId());

            }

            String commitString = AbstractUploadTask.serialize(extra);
            UploadCache.getInstance().writeBreakpoint(task.mKey, commitString);

        }

    }

}
