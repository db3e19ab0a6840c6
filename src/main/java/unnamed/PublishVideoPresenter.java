/*
 * Holds the chosen video's path and starts its upload, showing the publishing indicator first; the
 * upload callback is given this presenter.
 */
package unnamed;

import java.io.File;

/**
 * Uploads the chosen video (video/upload, a path the code does not name) with its progress, then
 * the screen publishes the post that names it.
 */
public class PublishVideoPresenter extends PublishPresenter<PublishVideoView> {

    private String videoPath;

    public PublishVideoPresenter(PublishVideoView view) {
        super(view);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void uploadVideo() {
        if (view == null) {
            return;
        }
        view.showPublishing();
        // setVideoPath must be called first, because a null path makes the File constructor throw.
        VideoUploader.upload(new File(videoPath), new VideoUploadCallback(this));
    }
}
