/*
 * Two static helpers with no state of their own: a debug log call and a single AppConfig string
 * write under a fixed key.
 */
package unnamed;

import android.util.Log;

/**
 * Video file helpers; log writes a debug line under this class's tag.
 */
public class VideoFileUtils {
    public static void log(String message) {
        Log.d("VideoFileUtils", message);
    }

    /** Remembers the last chosen video's path in the preferences ("dynamic_video_path"). */
    public static void cacheVideo(String videoPath) {
        AppConfig.getInstance().putString("dynamic_video_path", videoPath);
    }
}
