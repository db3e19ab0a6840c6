/*
 * Plain holder implementing Member, whose user and role fields are filled in directly within the
 * package.
 */
package com.alibaba.wukong.im;

/**
 * A member as the server lists it: the user and its role.
 */
public class GroupMember implements Member {
    User user;
    RoleType roleType;

    @Override
    public User user() {
        return user;
    }

    @Override
    public RoleType roleType() {
        return roleType;
    }
}
