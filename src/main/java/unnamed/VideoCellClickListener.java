/*
 * Routes a tap on one grid cell to the VideoSelectListener, picking the callback by the record
 * flag fixed at construction.
 */
package unnamed;

import android.view.View;

/**
 * The record cell starts recording; a video's cell chooses it.
 */
public class VideoCellClickListener implements View.OnClickListener {

    final VideoListAdapter.VideoSelectListener listener;
    final VideoListAdapter.VideoItem video;
    final boolean record;

    public VideoCellClickListener(VideoListAdapter.VideoSelectListener listener, VideoListAdapter.VideoItem video, boolean record) {
        this.listener = listener;
        this.video = video;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // With a null listener, every cell tap does nothing.
        if (listener == null) {
            return;
        }
        if (record) {
            listener.onRecordVideoClick();
        } else {
            // The path and name are read from the item at click time.
            listener.onVideoSelected(video.getPath(), video.getName());
        }
    }
}
