/* Stand-in for the Umeng social SDK's share picture (see controller/UMSocialService); the stand-in shares no picture, so it keeps none. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
