/*
 * Delivers the publish reply to whatever screen the presenter still holds, reading presenter.view
 * at reply time rather than when the request was sent.
 */
package unnamed;

/**
 * The reply to a publish: the new post, or the server's message. A screen already gone gets
 * nothing.
 */
public class PublishFeedCallback implements ApiClient.ResponseCallback<DynamicFeed> {

    final PublishPresenter<?> presenter;

    public PublishFeedCallback(PublishPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DynamicFeed feed) {
        PublishTextView view = presenter.view;
        if (view != null) {
            // The indicator is hidden before the screen handles the new post.
            view.hidePublishing();
            view.onPublishSuccess(feed);
        }
    }

    @Override
    public void onError(ApiException exception) {
        PublishTextView view = presenter.view;
        if (view != null) {
            view.hidePublishing();
            // On failure the message is both toasted and passed to the screen, after the
            // publishing indicator is hidden.
            ToastUtil.show(exception.getMessage());
            view.onPublishError(exception.getMessage());
        }
    }
}
