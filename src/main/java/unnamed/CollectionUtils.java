/*
 * Static helpers that treat a null collection the same as an empty one, so callers need no
 * separate null test.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections. CollectionUtil and CollectionHelper name the same
 * helper.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
