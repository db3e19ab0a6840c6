/*
 * Running it hands NetworkType.TYPE_DISCONNECTED to EventPoster.postConversation; it mirrors
 * ConnectionStateConnectedRunnable, which sends TYPE_CONNECTED.
 */
package unnamed;

/**
 * 在主线程发出连接断开的事件.
 */
class ConnectionStateDisconnectedRunnable implements Runnable {

    final ConnectionStateListener listener;

    ConnectionStateDisconnectedRunnable(ConnectionStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventPoster.postConversation(NetworkType.TYPE_DISCONNECTED);
    }

}
