/*
 * Callbacks a publish presenter makes on its screen: an upload finished or failed, a publish
 * succeeded or failed, and the publishing indicator shown or hidden.
 */
package unnamed;

/**
 * What the publish presenters tell a publish screen. initShareList is the name the screens give
 * to "the pictures (or the video) are uploaded".
 */
public interface PublishTextView {

    void initShareList();

    void onUploadError(String message);

    void onPublishSuccess(DynamicFeed feed);

    void onPublishError(String errorMessage);

    void showPublishing();

    void hidePublishing();
}
