/*
 * Read-only view of one user: the profile's open id and version plus the signed-in user's alias,
 * its pinyin, sound and extension map.
 */
package com.alibaba.wukong.im;

import java.util.Map;

/**
 * A user as the IM knows it: open id and profile version, and the signed-in user's alias (remark)
 * for it.
 */
public interface User {

    long openId();

    long version();

    String mobile();

    String alias();

    String aliasPinyin();

    String remarkSound();

    Map<String, String> remarkExtension();

    enum Gender {
        UNKNOWN(0), MALE(1), FEMALE(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * UserCache.updateProfile stores this number in the gender column.
         */
        public int typeValue() {
            return value;
        }
    }
}
