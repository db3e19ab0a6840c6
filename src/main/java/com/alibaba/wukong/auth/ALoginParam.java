/*
 * Plain fields filled by the caller. AuthService.login refuses a param whose openId is zero or
 * below.
 */
package com.alibaba.wukong.auth;

/**
 * What signs a user in to the IM: the user's open id and domain, and the nonce, time and
 * signature that the app's backend issued for them.
 */
public class ALoginParam {
    public long openId;
    public String domain;
    public String nonce;
    public long timestamp;
    public String signature;
}
