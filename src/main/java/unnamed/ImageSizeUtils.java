/*
 * Returns a new two-element array on every call, so a caller may change it without affecting
 * others.
 */
package unnamed;

/**
 * The pixel size to ask the image server for.
 */
public class ImageSizeUtils {

    /** A banner picture: a square as wide as the screen, {width, height}. */
    public static int[] getImageSize(int screenWidth, String url) {
        return new int[] {screenWidth, screenWidth};
    }
}
