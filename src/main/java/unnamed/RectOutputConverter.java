/*
 * Draws the finished image onto the screen area given by a Rect, mirrored according to the
 * bundle's mirror int, and returns the same Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Convert MadeImage to Screen
 */
public class RectOutputConverter implements OutputConverter  {
    @Override
    public Object convert(PGRendererMethod pgRendererMethod, Object makedData, Bundle bundle) {
        return convert(pgRendererMethod, (Rect) makedData, bundle);
    }

    public Rect convert(PGRendererMethod pgRendererMethod, Rect makedData, Bundle bundle){
        // Rect corners become origin plus size: left 10, top 20, right 110, bottom 220 gives x 10,
        // y 20, width 100, height 200.
        boolean rst = pgRendererMethod.getMakedImage2Screen(bundle.getInt("mirror"), makedData.left, makedData.top, makedData.right - makedData.left, makedData.bottom - makedData.top);
        if (!rst) {
            Logger.error("", "Get made image to screen failed!");
        }
        return makedData;
    }
}
