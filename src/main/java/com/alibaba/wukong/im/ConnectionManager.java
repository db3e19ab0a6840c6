/*
 * Registers itself with WKManager as a connection listener when constructed. It maps each connect
 * or disconnect callback to an IMStatus and passes it to StatusNotifier.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.ConnectionListener;
import com.alibaba.wukong.WKManager;

/**
 * Reports the IM connection's state to the IM listeners (StatusNotifier).
 */
public class ConnectionManager implements ConnectionListener {

    public ConnectionManager() {
        WKManager.registerConnectionListener(this);
    }

    @Override
    public void onConnected() {
        StatusNotifier.onStatusChanged(IMStatus.CONNECTED);
    }

    @Override
    public void onDisconnected(String reason) {
        // The reason is dropped; IM listeners only learn DISCONNECTED.
        StatusNotifier.onStatusChanged(IMStatus.DISCONNECTED);
    }
}
