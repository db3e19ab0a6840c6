package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The image loader the album list uses: Picasso's.
 */
public class ImageLoader2 {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
