/*
 * Stateless static helpers: unboxing that maps null to a default, a test for local paths,
 * map-to-JSON conversion through fastjson, an MD5 hex digest, and number parsing that maps failure
 * to 0.
 */
package com.alibaba.wukong.im.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Unboxing with defaults for the server's boxed fields, and small text helpers.
 */
public class Utils {

    private Utils() {
    }

    public static int intValue(Integer value) {
        return intValue(value, 0);
    }

    public static int intValue(Integer value, int defaultValue) {
        // Unboxes only a non-null value, so a null never reaches auto-unboxing.
        return value == null ? defaultValue : value;
    }

    public static long longValue(Long value) {
        return value == null ? 0L : value;
    }

    public static boolean booleanValue(Boolean value) {
        // A null counts as false.
        return value != null && value;
    }

    /**
     * A url that names no network scheme is a file on this device: a plain path or a file: url.
     */
    public static boolean isLocalUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String lower = url.toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }

    public static String toJson(Map<String, String> map) {
        return map == null ? null : JSON.toJSONString(map);
    }

    /**
     * null for empty or malformed text.
     */
    public static Map<String, String> fromJson(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // fastjson reports parse errors as RuntimeExceptions, so they end up in the catch below.
        try {
            return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
            });
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes, and each of the 16 digest bytes becomes two lowercase hex
            // digits, 32 characters in all. %02x keeps the leading zero, so byte 10 gives 0a, and
            // a negative byte gives its unsigned form, so -1 gives ff.
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide both MD5 and UTF-8, so these checked exceptions are
            // rewrapped as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 0 for text that is no number.
     */
    public static int toInt(String text) {
        try {
            // parseInt throws NumberFormatException for null and for out-of-range text too, so
            // null and 3000000000 both give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        try {
            // Same as toInt; for example, 12a gives 0.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
