/*
 * Treats null and zero-length strings as empty, so a string of spaces is not empty here.
 */
package unnamed;

/**
 * String checks used by the screens.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
