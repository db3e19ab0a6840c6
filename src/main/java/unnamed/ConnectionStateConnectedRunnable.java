/*
 * Running it hands NetworkType.TYPE_CONNECTED to EventPoster.postConversation; it mirrors
 * ConnectionStateDisconnectedRunnable, which sends TYPE_DISCONNECTED.
 */
package unnamed;

/**
 * 在主线程发出已连接的事件.
 */
class ConnectionStateConnectedRunnable implements Runnable {

    final ConnectionStateListener listener;

    ConnectionStateConnectedRunnable(ConnectionStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventPoster.postConversation(NetworkType.TYPE_CONNECTED);
    }

}
