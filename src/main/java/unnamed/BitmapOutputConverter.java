/*
 * Copies the renderer's finished image into a new ARGB_8888 Bitmap sized from the color buffer;
 * the generic convert casts its data to Bitmap and delegates here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Convert MadeImage to Bitmap
 */

public class BitmapOutputConverter implements OutputConverter {

    public Bitmap convert(PGRendererMethod pgRendererMethod, Bitmap bitmap, Bundle bundle) {
        PGColorBuffer pgColorBuffer;
        pgColorBuffer = pgRendererMethod.getMakedImage2Buffer();
        // When no buffer is available the error is logged and the passed-in bitmap is returned
        // unchanged, which may be null.
        if (pgColorBuffer == null) {
            Logger.error("", "pgColorBuffer is null");
        } else {
            int width = pgColorBuffer.getImageWidth();
            int height = pgColorBuffer.getImageHeight();
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), width, height, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }

    @Override
    public Object convert(PGRendererMethod pgRendererMethod, Object makedData, Bundle bundle) {
        return convert(pgRendererMethod, (Bitmap) makedData, bundle);
    }
}
