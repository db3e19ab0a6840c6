/*
 * Holds a bitmap with an integer count and a next link, so entries can form a singly linked chain.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapEntry
{
    public BitmapEntry next = null;
    public Bitmap bitmap;
    public int count;

    public BitmapEntry(Bitmap bitmap, int count)
    {
        this.bitmap = bitmap;
        this.count = count;
    }
}
