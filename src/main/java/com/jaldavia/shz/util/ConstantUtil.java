/*
 * Converts an Error's message into text for the user.
 */
package com.jaldavia.shz.util;

public class ConstantUtil {
    
    public static String toString(Error e) {
        // Only "206" (not logged in) and "100" (network error) are replaced; other messages,
        // including null, come back unchanged.
        if ("206".equals(e.getMessage())) {
            return "主人，你还未登陆，请先登陆";
        } else if ("100".equals(e.getMessage())) {
            return "主人，网络异常，请检查后重试";
        }
        return e.getMessage();
    }
}
