package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Image URLs at a given width, and the default avatar for users without one.
 */
public class ImageUrlUtil {

    /**
     * The url as given: the image server serves one size. Empty for a null url.
     */
    public static String getImageUrl(String url, int width) {
        return url == null ? "" : url;
    }

    public static Uri getDefaultAvatar(Context context, String userId, String gender) {
        int res = "F".equals(gender) || "woman".equals(gender)
                ? com.jaldavia.shz.R.drawable.default_avatar_f : com.jaldavia.shz.R.drawable.default_avatar_m;
        return Uri.parse("res://" + context.getPackageName() + "/" + res);
    }

    /** The larger of two stand-in pictures, else the smaller; an empty Uri without either. */
    public static Uri getFallbackUri(String smallUrl, String largeUrl) {
        return Uri.parse(largeUrl != null ? largeUrl : smallUrl != null ? smallUrl : "");
    }
}
