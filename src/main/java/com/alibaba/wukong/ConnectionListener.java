/*
 * Implemented by whoever registers with WKManager to hear of connection changes.
 */
package com.alibaba.wukong;

/**
 * Told when the IM connection comes up and when it goes down.
 */
public interface ConnectionListener {

    void onConnected();

    void onDisconnected(String reason);
}
