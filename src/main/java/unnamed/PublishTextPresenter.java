/*
 * Uploads pictures as a chain: each upload's callback receives the list and the index, and the
 * screen gets initShareList once the index passes the end.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a post's pictures one after another (image/upload) and keeps each local path's URL.
 */
public class PublishTextPresenter extends PublishPresenter<PublishTextView> {

    private final Map<String, String> imageMap = new HashMap<>();

    public PublishTextPresenter(PublishTextView view) {
        super(view);
    }

    /** Local path to the uploaded picture's URL. */
    public Map<String, String> getImageMap() {
        return imageMap;
    }

    /**
     * Uploads images[index] and, when it is stored, the next; past the last one the screen is told
     * the upload finished.
     */
    public void upload(ArrayList<String> images, int index) {
        // A detached screen stops the chain. With three images, calls for indexes 0, 1 and 2
        // upload, and index 3 reports done; an empty list reports done at once.
        if (view == null) {
            return;
        }
        if (index >= images.size()) {
            view.initShareList();
            return;
        }
        ApiClient.uploadFile("1.0/image/upload", new File(images.get(index)), null,
                new PostImageUploadCallback(this, images, index));
    }
}
