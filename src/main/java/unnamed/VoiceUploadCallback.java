/*
 * Turns the voice upload answer into PublishVoicePresenter calls: the result goes to uploaded as a
 * String, and an error hides publishing, shows a toast and reaches the view.
 */
package unnamed;

/**
 * The voice clip of a post is stored (its URL) or failed with the server's message.
 */
public class VoiceUploadCallback implements ApiClient.ResponseCallback<Object> {

    final PublishVoicePresenter presenter;

    public VoiceUploadCallback(PublishVoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object url) {
        // String.valueOf turns a null result into the text "null" instead of failing.
        presenter.uploaded(String.valueOf(url));
    }

    @Override
    public void onError(ApiException exception) {
        PublishTextView view = presenter.view;
        // Once the view is gone the error is dropped silently, toast included.
        if (view != null) {
            view.hidePublishing();
            ToastUtil.show(exception.getMessage());
            view.onUploadError(exception.getMessage());
        }
    }
}
