/*
 * Declares a follow relation as a raw Comparable, with FollowStatus giving the numeric codes for
 * following, follower and mutual follow.
 */
package com.alibaba.wukong.im;

/**
 * A follow relation between the user and another user.
 */
@SuppressWarnings("rawtypes")
public interface Follow extends Comparable {

    enum FollowStatus {
        FOLLOWING(1), FOLLOWER(2), BOTHWAY_FOLLOW(3);

        private final long status;

        FollowStatus(long status) {
            this.status = status;
        }

        public long getStatus() {
            return status;
        }

        /**
         * An unmatched code such as 0 or 4 returns null rather than a default.
         */
        public static FollowStatus fromValue(long value) {
            for (FollowStatus status : values()) {
                if (status.status == value) {
                    return status;
                }
            }
            return null;
        }
    }
}
