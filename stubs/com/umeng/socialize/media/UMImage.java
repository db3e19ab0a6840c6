/* Stand-in for the Umeng social SDK's share picture (see controller/UMSocialService); the stand-in shares no picture, so it keeps only a bitmap it is given. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap it was made from; null for a resource or a URL, which the stand-in does not load. */
    public Bitmap asBitmap() {
        return bitmap;
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
