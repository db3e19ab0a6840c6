/*
 * Draws the finished image to the screen area held in element 0 of an Object[] and then copies it
 * into a new ARGB_8888 Bitmap, which is returned. Only the first array element is read, and it
 * must be a Rect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Convert MadeImage to Screen
 */

public class ScreenOutputConverter implements OutputConverter {

    @Override
    public Object convert(PGRendererMethod pgRendererMethod, Object makedData, Bundle bundle) {
        Rect rect = (Rect) ((Object[]) makedData)[0];

        boolean rst = pgRendererMethod.getMakedImage2Screen(bundle.getInt("mirror"), rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        // A failed screen draw is only logged; the bitmap copy still runs, and null is returned
        // only when no color buffer is available.
        if (!rst) {
            Logger.error("", "Get made image to screen failed!");
        }
        PGColorBuffer pgColorBuffer;
        pgColorBuffer = pgRendererMethod.getMakedImage2Buffer();
        Bitmap bitmap = null;
        if (pgColorBuffer == null) {
            Logger.error("", "pgColorBuffer is null");
        } else {
            int width = pgColorBuffer.getImageWidth();
            int height = pgColorBuffer.getImageHeight();
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), width, height, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }
}
