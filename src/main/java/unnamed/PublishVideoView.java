/*
 * Adds two video-only callbacks to the publish screen contract: a failed submit and the upload
 * progress.
 */
package unnamed;

/**
 * A video publish screen: the publish callbacks, plus the upload's progress in percent and a
 * failed submit.
 */
public interface PublishVideoView extends PublishTextView {

    void onSubmitError(String message);

    void onUploadProgress(int progress);
}
