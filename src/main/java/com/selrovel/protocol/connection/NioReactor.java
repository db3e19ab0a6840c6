/*
 * A single-selector reactor for NioConnection. Each run of its worker task first lets the callback
 * hand one outgoing message to each connection, then selects for up to selectTimeout ms and
 * dispatches connect, write and read readiness to the attached connections. The channels list is
 * shared with the connections, which add themselves in open and remove themselves in close, so it
 * is guarded by its own lock.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.core.Message2;
import com.selrovel.protocol.core.Messages;
import com.selrovel.protocol.thread.TaskScheduler;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NioReactor implements Reactor {

    private Map<Integer, String> reverseCommands;
    private Map<String, Integer> commandCodes;

    @Override
    public void removeConnection(Connection connection) {
        // Connections that are not NioConnection fail this cast with a ClassCastException.
        unregisterConnection((NioConnection) connection);
    }

    @Override
    public Connection createConnection(Connection.ConnectionListener2 listener, Map cacheHeaders, AuthListener authListener) {
        return newConnection(listener, cacheHeaders, authListener);
    }

    @Override
    public void addConnection(Connection connection) throws IOException {
        registerConnection((NioConnection) connection);
    }

    final List<Connection> channels;
    Selector selector;
    Connection.ConnectionCallback callback;
    long selectTimeout = 1000;
    TaskScheduler executor;
    /**
     * Read buffer shared by all connections; each chunk is handed to onData and compacted before
     * the next read.
     */
    ByteBuffer readBuffer = ByteBuffer.allocate(4096);

    public NioReactor(TaskScheduler executor, Connection.ConnectionCallback callback, Map<Integer, String> reverseCommands, Map<String, Integer> commandCodes) {
        this.callback = callback;
        this.executor = executor;
        channels = new ArrayList<Connection>();
        this.reverseCommands = reverseCommands;
        this.commandCodes = commandCodes;
    }

    @Override
    public void startSelector() throws Exception {
        selector = Selector.open();
        TaskScheduler.Task task = new TaskScheduler.Task("nio-worker") {
            @Override
            public void run() {
                try {
                    // Outgoing messages are queued before the select, so write interest is already
                    // on when selection happens; an IOException from the select calls the task's
                    // stop().
                    flushPending(0);
                    selectAndDispatch(selectTimeout);
                } catch (IOException e) {
                    stop();
                }
            }
        };

        executor.schedule(task);
    }

    public NioConnection newConnection(Connection.ConnectionListener2 listener, Map<String, String> cacheHeaders, AuthListener authListener) {
        return new NioConnection(listener, this, cacheHeaders, authListener, reverseCommands, commandCodes);
    }

    /**
     * Calls callback.onIdle and then ends a blocked select early, so newly queued work is flushed
     * without waiting for the timeout.
     */
    @Override
    public void wakeup() {
        callback.onIdle();
        selector.wakeup();
    }

    /**
     * Works on a snapshot taken under the lock, so callbacks may add or remove connections. A
     * successful queue is reported through onMessage; a queue that throws Not-yet-connected or
     * Later hands the message back through onReceived.
     */
    private void flushPending(long idle) {
        List<Connection> snapshot;
        synchronized (channels) {
            snapshot = new ArrayList<Connection>(channels);
        }
        for (Connection connection : snapshot) {
            Message2 msg = callback.pollOutgoing(connection, idle);
            if (msg != null && msg != Messages.NONE) {
                try {
                    connection.onOpened(msg);
                    this.callback.onMessage(msg, connection);
                } catch (IOException e) {
                    callback.onReceived(connection, msg);
                }
            }
        }
    }

    public void registerConnection(NioConnection connection) throws IOException {
        synchronized (channels) {
            channels.add(connection);
        }
        // The connection is attached to its key, and only connect readiness is watched until
        // finishConnect succeeds.
        connection.channel.register(selector, SelectionKey.OP_CONNECT, connection);
    }

    public void unregisterConnection(NioConnection connection) {
        synchronized (channels) {
            channels.remove(connection);
        }
    }

    @Override
    public void closeSelector() {
        try {
            selector.close();
        } catch (IOException ignore) {// ignore
        }
    }

    private void selectAndDispatch(long selectTimeout) throws IOException {
        // selectNow first picks up keys that are already ready without blocking; only when none
        // are ready does it block for up to the timeout.
        if (selector.selectNow() != 0 || selector.select(selectTimeout) != 0) {
            Iterator<SelectionKey> it = selector.selectedKeys().iterator();
            while (it.hasNext()) {
                SelectionKey key = null;
                try {
                    key = it.next();
                    it.remove();
                    if (!key.isValid()) {
                        continue;
                    }

                    NioConnection connection = attachedConnection(key);
                    // The branches exclude each other and writable is checked first, so a key that
                    // is both writable and readable is only written in this pass.
                    if (key.isWritable()) {
                        connection.sendPending();
                    } else if (key.isReadable()) {
                        onReadable(key);
                    } else if (key.isConnectable()) {
                        SocketChannel channel = (SocketChannel) key.channel();
                        channel.configureBlocking(false);

                        connection.setKey(key);
                        if (channel.finishConnect()) {
                            // After connecting, the key watches read and write instead of connect,
                            // and the handshake starts.
                            key.interestOps((key.interestOps() & ~SelectionKey.OP_CONNECT) | SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                            connection.handshake();
                        }
                    }
                } catch (final Exception e) {
                    try {
                        if(null == key) continue;
                        // Any failure cancels the key and closes the connection on a separate
                        // executor task, outside this iteration.
                        key.cancel();
                        final Connection attachment = (Connection) key.attachment();
                        executor.execute(new TaskScheduler.Task("close-connection") {
                            @Override
                            public void run() {
                                attachment.close(e);
                            }
                        });
                    } catch (Exception ignore) {
                        // closing code must not break the select loop
                    }


                }
            }
        }
    }

    /**
     * Reads until the channel has nothing left; end of stream throws EOFException, which the
     * dispatch loop turns into a close.
     */
    private void onReadable(SelectionKey key) throws IOException {
        SocketChannel channel = (SocketChannel) key.channel();
        while (true) {
            int read = channel.read(readBuffer);
            if (read == 0) {
                break;
            } else if (read == -1) {
                throw new EOFException();
            }
            readBuffer.flip();
            Connection connection = attachedConnection(key);
            connection.onData(readBuffer);
            readBuffer.compact();
        }
    }

    private NioConnection attachedConnection(SelectionKey key) {
        return (NioConnection) key.attachment();
    }
}
