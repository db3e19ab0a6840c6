/*
 * Measures the text's one-line pixel width with a new TextPaint at the given size and divides it
 * by the available width.
 */
package unnamed;

import android.text.TextPaint;

/**
 * How many lines a text takes in a given width, as a fraction: 1.5 is a line and a half.
 */
public class TextLineUtil {

    public static float getLineCount(float width, float textSize, CharSequence text) {
        // A zero or negative width gives 0 instead of dividing by it.
        if (width <= 0) {
            return 0;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        // Example: text measuring 300 px in a 200 px width gives 300 / 200 = 1.5.
        return paint.measureText(text, 0, text.length()) / width;
    }
}
