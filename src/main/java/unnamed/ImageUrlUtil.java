/*
 * Static helpers for picture URLs and files. They cover pass-through URL builders, the default
 * avatar as a resource URI, the size encoded in a file name, a fallback URI, and capturing or
 * saving a view's bitmap.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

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

    /**
     * The folder for pictures the app makes (cropped, shared), created when missing.
     */
    public static String getImageDirPath(Context context) {
        // Uses the external cache when available, else the internal cache, with an "images"
        // subfolder in either case.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static Uri getDefaultAvatar(Context context, String userId, String gender) {
        // Only "F" and "woman" give the female avatar; any other value, null included, gives the
        // male one.
        int res = "F".equals(gender) || "woman".equals(gender)
                ? com.jaldavia.shz.R.drawable.default_avatar_f : com.jaldavia.shz.R.drawable.default_avatar_m;
        return Uri.parse("res://" + context.getPackageName() + "/" + res);
    }

    /**
     * The size the image server writes into a picture's file name ("800x_600x_a": 800 by 600), or
     * null for a name that carries none.
     */
    public static ImageInfo getImageInfo(String url) {
        try {
            // Takes the text after the last '/', or the whole string when there is none.
            String name = url.substring(url.lastIndexOf('/') + 1);
            String[] parts = name.split("_");
            if (parts.length == 3) {
                // Each of the first two parts loses its last character, so "800x" becomes 800 and
                // "600x" becomes 600. A non-number, an empty part or a null url throws, and the
                // catch below takes it.
                return new ImageInfo(Integer.parseInt(parts[0].substring(0, parts[0].length() - 1)),
                        Integer.parseInt(parts[1].substring(0, parts[1].length() - 1)));
            }
        } catch (RuntimeException e) {
            // a name that is not of that form
        }
        // A name with more or fewer than three parts also ends here.
        return null;
    }

    /** The larger of two stand-in pictures, else the smaller; an empty Uri without either. */
    public static Uri getFallbackUri(String smallUrl, String largeUrl) {
        return Uri.parse(largeUrl != null ? largeUrl : smallUrl != null ? smallUrl : "");
    }

    /** The same as getImageUrl(url, width). */
    public static String getSizedImageUrl(String url, int width) {
        return getImageUrl(url, width);
    }

    /** The url at the size the server gives. */
    public static String getImageUrl(String url) {
        return getImageUrl(url, 0);
    }

    /** The default avatar of a user by gender. */
    public static Uri getDefaultAvatarUri(String userId, String gender) {
        return getDefaultAvatar(com.jaldavia.shz.SHZApplication.getInstance(), userId, gender);
    }

    /** What the view shows, drawn into a bitmap of its size; null before it is laid out. */
    public static android.graphics.Bitmap getViewBitmap(android.view.View view) {
        // A view that is not yet laid out has zero size, which createBitmap rejects.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 view takes about 8.3 MB.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static void saveBitmap(android.graphics.Bitmap bitmap, String path) throws java.io.IOException {
        // try-with-resources closes the stream even when compress throws.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
