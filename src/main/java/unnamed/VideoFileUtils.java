package unnamed;

import android.util.Log;

/**
 * Video file helpers; log writes a debug line under this class's tag.
 */
public class VideoFileUtils {
    public static void log(String message) {
        Log.d("VideoFileUtils", message);
    }
}
