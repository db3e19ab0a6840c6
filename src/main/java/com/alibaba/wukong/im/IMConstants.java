/*
 * Holds a single static flag that any code can change at run time. The private constructor
 * prevents instances.
 */
package com.alibaba.wukong.im;

/**
 * IM settings. USER_AVAILABLE: whether user profiles are fetched from the server; when false,
 * users are known by open id and version only.
 */
public class IMConstants {
    public static boolean USER_AVAILABLE = false;

    private IMConstants() {
    }
}
