/*
 * Picks an OutputConverter by the runtime type of the target: Object[] for screen plus bitmap,
 * Rect for screen, String for a file path, Bitmap for a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class OutputConverterFactory {

    public static OutputConverter createConverter(Object obj) {
        OutputConverter converter;
        if (obj instanceof Object[]) {
            converter = new ScreenOutputConverter();
        } else if (obj instanceof Rect) {
            converter = new RectOutputConverter();
        } else if (obj instanceof String) {
            converter = new FileOutputConverter();
        } else if (obj instanceof Bitmap) {
            converter = new BitmapOutputConverter();
        } else {
            // Any other type throws IllegalArgumentException; a null obj reaches getClass and
            // throws NullPointerException instead.
            throw new IllegalArgumentException("Unsupported data format:" + obj.getClass().getSimpleName());
        }

        return converter;
    }
}
