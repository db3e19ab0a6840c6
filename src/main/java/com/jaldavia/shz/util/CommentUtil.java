/*
 * Declares an empty utility class with no members.
 */
package com.jaldavia.shz.util;

public class CommentUtil {
}
