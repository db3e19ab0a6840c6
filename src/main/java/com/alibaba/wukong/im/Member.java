/*
 * A conversation member, exposing its User and its role, with RoleType mapping the numeric role
 * codes.
 */
package com.alibaba.wukong.im;

/**
 * A member of a conversation.
 */
public interface Member {

    User user();

    RoleType roleType();

    enum RoleType {
        MEMBER(0), OWNER(1), MANAGER(2);

        private final int value;

        RoleType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * Unlike DeviceStatus and Follow, an unknown code falls back to MEMBER instead of
         * returning null. For example, 5 gives MEMBER.
         */
        public static RoleType fromValue(int value) {
            for (RoleType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return MEMBER;
        }
    }
}
