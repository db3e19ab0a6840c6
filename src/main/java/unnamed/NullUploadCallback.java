/*
 * No-op callback substituted when a caller passes none, so tasks can call it without null checks.
 */
package unnamed;

public class NullUploadCallback implements UploadCallback {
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
