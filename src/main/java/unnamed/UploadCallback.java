/*
 * Result and progress notifications for background upload and type requests.
 */
package unnamed;

public interface UploadCallback {
    void onFinish(UploadConfig uploadConfig);

    void onError(final Throwable throwable, final UploadErrorType errType);

    void onUploadState(boolean isStop);
}
