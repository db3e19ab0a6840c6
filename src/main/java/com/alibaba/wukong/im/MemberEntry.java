/*
 * Serializable compact form of a member: open id, tag and role code, held in package-visible
 * fields.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A cached member: open id, profile version and role.
 */
public class MemberEntry implements Serializable {
    /**
     * Pinned to 1 so that serialized entries stay readable while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;
    long mOpenId;
    long mTag;
    int role;
}
