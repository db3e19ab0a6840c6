/*
 * Static accessor that returns AppConfig's icon typeface on every call; nothing is cached here.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The icon font shared by FontTextView and FontButton: the one AppConfig loads.
 */
public class FontHolder {

    public static Typeface getTypeface() {
        return AppConfig.getInstance().getIconTypeface();
    }
}
