/*
 * Describes a device's type, its online or offline state with a raw status code, and a time, with
 * StatusType mapping the numeric state codes.
 */
package com.alibaba.wukong.im;

/**
 * The online state of one of the user's devices.
 */
public interface DeviceStatus {

    int deviceType();

    StatusType type();

    int status();

    long time();

    enum StatusType {
        ONLINE(1), OFFLINE(2);

        private final int value;

        StatusType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * Linear scan over the constants. An unknown code such as 3 returns null, so callers must
         * check for null.
         */
        public static StatusType fromValue(int value) {
            for (StatusType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
