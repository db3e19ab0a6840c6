/*
 * A static shortcut, so callers get the icon typeface without going through AppConfig's singleton
 * themselves.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The icon font, as AppConfig holds it.
 */
public class IconFontHelper {
    public static Typeface getTypeface() {
        return AppConfig.getInstance().getIconTypeface();
    }
}
