/*
 * A non-blocking SocketChannel connection driven by the reactor. open registers the channel before
 * connecting so the selector sees the connect finish; onOpened switches on write interest so the
 * reactor calls sendPending, and write switches it off again.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.core.Message2;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Map;

public class NioConnection extends Connection {

    SelectionKey key;
    SocketChannel channel;

    public NioConnection(ConnectionListener2 listener, Reactor reactor, Map<String, String> cacheHeaders, AuthListener authListener, Map<Integer, String> reverseCommands, Map<String, Integer> commandCodes) {
        super(IoMode.NIO, listener, reactor, cacheHeaders, authListener, reverseCommands, commandCodes);
    }

    @Override
    public void open() throws IOException {
        channel = SocketChannel.open();
        channel.configureBlocking(false);
        channel.socket().setSoTimeout(Config.connectTimeout);
        connectionPool.addConnection(this);
        channel.connect(this.address);
    }

    @Override
    protected void closeChannel() throws IOException {
        channel.close();
    }

    @Override
    public void onOpened(Message2 msg) throws IOException {
        super.onOpened(msg);
        updateInterest(key, SelectionKey.OP_WRITE, true);
    }

    /**
     * Changes the interest set only when needed and returns whether it changed; for example,
     * READ|WRITE (1|4=5) with WRITE turned off becomes 5 & ~4 = 1 and returns true. A cancelled
     * key returns false.
     */
    final boolean updateInterest(SelectionKey key, int interest, boolean interestOpsOn) {
        boolean isKeyInterested;
        try {
            int interestOps = key.interestOps();
            isKeyInterested = (interestOps & interest) == interest;
            boolean needsChange = interestOpsOn != isKeyInterested;
            if (needsChange) {
                key.interestOps(interestOpsOn ? interestOps | interest : interestOps & ~interest);
            }
            return needsChange;
        } catch (CancelledKeyException e) {
            return false;
        }
    }

    @Override
    protected void write(ByteBuffer data) throws IOException {
        channel.write(data);
        updateInterest(key, SelectionKey.OP_WRITE, false);
    }

    public void setKey(SelectionKey key) {
        this.key = key;
    }

    @Override
    protected Socket getSocket() {
        return channel != null ? channel.socket() : null;
    }


    @Override
    public String toString() {
        return describe();
    }

}
