/*
 * Keeps the URL of one uploaded voice clip for the publishing screen: uploadVoice clears the old
 * URL, shows progress and sends the file, and uploaded stores the URL that comes back and
 * refreshes the share list.
 */
package unnamed;

import java.io.File;

/**
 * Uploads the recorded voice clip (audio/upload, a path the code does not name) and keeps its
 * URL, then the screen publishes the post that carries it.
 */
public class PublishVoicePresenter extends PublishPresenter<PublishTextView> {

    private String audioUrl;

    public PublishVoicePresenter(PublishTextView view) {
        super(view);
    }

    /** The uploaded clip's URL; null until an upload is stored. */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void uploadVoice(String path) {
        if (view == null) {
            return;
        }
        // Cleared first so getAudioUrl stays null while this upload runs, never returning the
        // previous clip.
        audioUrl = null;
        view.showPublishing();
        ApiClient.uploadFile("1.0/audio/upload", new File(path), null, new VoiceUploadCallback(this));
    }

    /** The clip is stored: the screen is told the upload finished. */
    void uploaded(String url) {
        audioUrl = url;
        if (view != null) {
            view.initShareList();
        }
    }
}
