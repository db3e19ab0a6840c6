package unnamed;

/**
 * String checks beyond StringUtils3's: a blank string is null, empty or only whitespace.
 */
public class StringUtils2 {

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
