/*
 * Callback for regular uploads: completion and progress are only logged, while an error reports a
 * failure through FailureReporter and cancels the repeating upload alarm.
 */
package unnamed;

import us.renbenix.common.log.L;

class LoggingUploadCallback implements UploadCallback {
    final UploadController controller;

    LoggingUploadCallback(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish(UploadConfig uploadConfig) {
        L.d("uploadFile onFinish");
    }

    @Override
    public void onError(final Throwable throwable, final UploadErrorType errType) {
        L.d("uploadFile onError");
        FailureReporter.getInstance().reportFailure();
        // alarmIntent stays set after cancelling, so a restartTimer call with the same period
        // returns without a new alarm.
        if (controller.alarmIntent != null && controller.alarmManager != null) {
            L.d("log startNewTimer-------------------------cancel");
            controller.alarmManager.cancel(controller.alarmIntent);
            controller.alarmIntent.cancel();
        }
    }

    @Override
    public void onUploadState(boolean callStop) {
        if (callStop) {
            L.d("uploadFile success");
        } else {
            L.d("uploadFile doing");
        }
    }
}
