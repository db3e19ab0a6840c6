/*
 * Holds one shared constant that tags requests into a default group.
 */
package unnamed;

/**
 * Tags put on requests, so that a group of them can be found or cancelled together.
 */
public class RequestTags {
    public static final String DEFAULT = "shz.default";
}
