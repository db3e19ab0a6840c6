/*
 * Relays the VideoUploader outcomes, which arrive on the main thread, to the presenter's view:
 * progress as a percent, success as a call to initShareList, and failure as hidePublishing
 * followed by onUploadError with the message.
 */
package unnamed;

/**
 * The video upload's progress goes to the screen; once stored the screen publishes, and a failure
 * ends the publishing with the server's message.
 */
public class VideoUploadCallback implements VideoUploader.Callback {

    final PublishVideoPresenter presenter;

    public VideoUploadCallback(PublishVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(int percent) {
        // Each method checks view for null first, so a result that arrives after the view is gone
        // is dropped; the data given to onSuccess is never used.
        if (presenter.view != null) {
            presenter.view.onUploadProgress(percent);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (presenter.view != null) {
            presenter.view.initShareList();
        }
    }

    @Override
    public void onError(ApiException exception) {
        if (presenter.view != null) {
            presenter.view.hidePublishing();
            presenter.view.onUploadError(exception.getMessage());
        }
    }
}
