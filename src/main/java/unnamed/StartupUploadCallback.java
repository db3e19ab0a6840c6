/*
 * Callback for the upload-type request: on completion it hands the server's UploadConfig to
 * applyUploadConfig with the context captured here, which ignores a null config; errors and
 * progress are ignored.
 */
package unnamed;

import android.content.Context;

class StartupUploadCallback implements UploadCallback {
    final UploadController controller;
    final Context context;

    StartupUploadCallback(UploadController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onFinish(UploadConfig uploadConfig) {
        controller.applyUploadConfig(context, uploadConfig);
    }

    @Override
    public void onError(final Throwable throwable, final UploadErrorType errType) {
    }

    @Override
    public void onUploadState(boolean callStop) {
    }
}
