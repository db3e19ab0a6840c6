/*
 * Decodes bitmaps at a reduced size and shows a URL in a SimpleDraweeView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture helpers.
 */
public class ImageUtils {

    /**
     * Decodes a picture file at the largest power-of-two reduction that still covers the given
     * size.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads bounds only: this pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For example, 4000 by 3000 for a 1000 by 750 target tries 2 (2000 by 1500) and 4 (1000 by
        // 750), stops at 8, and keeps 4.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // An unreadable file leaves outWidth at -1, so for positive targets the loop never runs
        // and this decode yields null.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shows the picture at url in the view; an empty url leaves the view as it is.
     */
    public static void displayImage(android.content.Context context, String url,
                                    android.view.ViewGroup.LayoutParams params,
                                    com.facebook.drawee.view.SimpleDraweeView view) {
        if (url != null && url.length() > 0) {
            view.setImageURI(android.net.Uri.parse(url));
        }
    }
}
