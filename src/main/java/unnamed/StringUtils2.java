/*
 * Adds a blank check and price text. trim() removes characters up to U+0020, so " \t" counts as
 * blank.
 */
package unnamed;

/**
 * String checks beyond StringUtils3's: a blank string is null, empty or only whitespace.
 */
public class StringUtils2 {

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** A price in 元 with at most two decimals and no trailing zeros: 12.50 gives "12.5". */
    public static String formatPrice(Double value) {
        // Rounds half up to two places first, so 3.005 gives "3.01" and 12.0 gives "12". The value
        // must not be null, because valueOf unboxes it.
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
