/*
 * One link of a sequential upload chain. On success it maps the local path to the returned URL in
 * the presenter's image map and asks the presenter to upload index + 1; on error the chain stops.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One picture of a post is stored: its URL is kept under its path and the next one goes up.
 */
public class PostImageUploadCallback implements ApiClient.ResponseCallback<Object> {

    final PublishTextPresenter presenter;
    final ArrayList<String> images;
    final int index;

    public PostImageUploadCallback(PublishTextPresenter presenter, ArrayList<String> images, int index) {
        this.presenter = presenter;
        this.images = images;
        this.index = index;
    }

    @Override
    public void onSuccess(Object url) {
        presenter.getImageMap().put(images.get(index), String.valueOf(url));
        presenter.upload(images, index + 1);
    }

    @Override
    public void onError(ApiException exception) {
        // The view may already be gone, so null is checked; the error is both toasted and passed
        // to onUploadError.
        PublishTextView view = presenter.view;
        if (view != null) {
            view.hidePublishing();
            ToastUtil.show(exception.getMessage());
            view.onUploadError(exception.getMessage());
        }
    }
}
