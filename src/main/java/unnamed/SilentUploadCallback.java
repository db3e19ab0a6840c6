/*
 * Callback for the initial upload from initUpload; completion, errors and progress all pass
 * without any action.
 */
package unnamed;

class SilentUploadCallback implements UploadCallback {
    final UploadController controller;

    SilentUploadCallback(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish(UploadConfig uploadConfig) {
    }

    @Override
    public void onError(final Throwable throwable, final UploadErrorType errType) {
    }

    @Override
    public void onUploadState(boolean callStop) {
    }
}
