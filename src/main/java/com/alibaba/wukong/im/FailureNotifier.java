/*
 * Runs after an upload fails, passing the error code and reason to every non-null listener of the
 * task, then empties the listener list so each listener hears of the failure once.
 */
package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.ErrorMsg;

class FailureNotifier implements Runnable {

    final TaskUploadListener outer;
    final ErrorMsg.EStatus status;

    FailureNotifier(TaskUploadListener outer, ErrorMsg.EStatus status) {
        this.outer = outer;
        this.status = status;

    }

    @Override
    public void run() {
        for (MediaUploadListener listener : outer.task.listeners) {
            if (listener != null) {
                listener.onFailure(outer.task.key, status.code(), status.reason());
            }
        }

        outer.task.listeners.clear();

    }
}
