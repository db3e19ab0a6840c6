/*
 * Delivers an upload's result text to every non-null listener of the task, then clears the list so
 * each listener hears of the success once.
 */
package com.alibaba.wukong.im;

class SuccessNotifier implements Runnable {

    final TaskUploadListener outer;
    final String value;

    SuccessNotifier(TaskUploadListener outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void run() {
        for (MediaUploadListener listener : outer.task.listeners) {
            if (listener != null) {
                listener.onSuccess(outer.task.key, value);
            }
        }

        outer.task.listeners.clear();


    }
}
