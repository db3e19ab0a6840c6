package unnamed;

import android.graphics.Bitmap;

/**
 * Callback for tasks that return the result as a Bitmap instead of a file.
 */
public interface BitmapCallback extends Callback2 {
    /**
     * receive the result bitmap
     * @param bitmap the result bitmap
     */
    void onBitmap(Bitmap bitmap);
}
