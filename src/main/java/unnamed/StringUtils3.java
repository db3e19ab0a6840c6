/*
 * Helpers for strings that may be null.
 */
package unnamed;

public class StringUtils3
{
    public static boolean isEmpty(String paramString)
    {
        // Null and zero-length strings count as empty, but whitespace-only strings do not.
        return (paramString == null) || (paramString.length() <= 0);
    }

    public static boolean isNotEmpty(String paramString)
    {
        return !isEmpty(paramString);
    }

    public static String nullToEmpty(String paramString)
    {
        // A non-null argument is returned as the same reference.
        if (paramString == null)
            return "";
        return paramString;
    }

}
