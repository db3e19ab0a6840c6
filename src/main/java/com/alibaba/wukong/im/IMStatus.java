/*
 * The two states of the IM connection.
 */
package com.alibaba.wukong.im;

/**
 * The IM connection's state.
 */
public enum IMStatus {
    CONNECTED, DISCONNECTED
}
