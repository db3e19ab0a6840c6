/*
 * Static shortcut to Picasso.with, which returns Picasso's shared instance for the given context.
 */
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The image loader the album list uses: Picasso's.
 */
public class PicassoImageLoader {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
