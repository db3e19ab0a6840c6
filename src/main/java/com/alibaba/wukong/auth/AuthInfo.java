/*
 * Returned by the login call. AuthService keeps it as the session and sets nickname in place.
 */
package com.alibaba.wukong.auth;

/**
 * The signed-in IM session: whose it is.
 */
public class AuthInfo {
    public long openId;
    public String domain;
    public String nickname;
}
