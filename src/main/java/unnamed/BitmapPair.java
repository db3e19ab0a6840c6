/*
 * Pairs the editor's current source bitmap with a rendered result bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapPair {
    public Bitmap original;
    public Bitmap result;
}
