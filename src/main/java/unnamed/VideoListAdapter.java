/*
 * Backs a grid of device videos, with index 0 reserved for the cell that records a new video.
 * setVideos puts in the caller's list, and getView binds each cell. The first cell gets a cleared
 * image and the record label. The others get a thumbnail made from the file and the video's name.
 * Each bind attaches a new VideoCellClickListener that carries the current listener and a record
 * flag that is true only at index 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos in a grid after a first cell that records a new one; a tapped video is
 * reported to the listener.
 */
public class VideoListAdapter extends BaseAdapter {

    public interface VideoSelectListener {
        void onRecordVideoClick();

        void onVideoSelected(String videoPath, String videoName);
    }

    /** A video of the device; the first, empty one stands for recording. */
    public static class VideoItem {
        private long id;
        private String path;
        private String name;

        public void setId(long id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private final Context context;
    private List<VideoItem> videos = new ArrayList<>();
    private VideoSelectListener listener;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setVideoSelectListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list without copying it or notifying the grid, so the caller must call
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pick_video, parent, false);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.videoThumbnail);
        TextView name = (TextView) cell.findViewById(R.id.videoName);
        final VideoItem video = videos.get(position);
        // Index 0 is always the record cell whatever item sits there, so the list needs a
        // placeholder first.
        if (position == 0) {
            // Clears any thumbnail left in a recycled cell.
            thumbnail.setImageBitmap(null);
            name.setText(R.string.pick_video_record);
        } else {
            // Made from the file on every bind, recycled cell or not; a file that cannot be read
            // gives null, which leaves the image empty.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            thumbnail.setImageBitmap(bitmap);
            name.setText(video.getName());
        }
        // Replaces the listener of a recycled cell; a listener set after this bind reaches only
        // cells bound later.
        cell.setOnClickListener(new VideoCellClickListener(listener, video, position == 0));
        return cell;
    }
}
