/*
 * Abstract base for a client connection that picks a transport from the URI scheme, sends one
 * queued outgoing message at a time, and turns incoming bytes into messages for a
 * ConnectionListener2. Subclasses supply open, write, closeChannel and getSocket. The expected
 * order is connect(), which calls open(); then handshake() once the socket is connected; then
 * repeated onOpened(msg) to queue a message and sendPending() to write it; and onData() for each
 * chunk read. The single pending slot, the failed and connected flags and ackMap are shared
 * between the queueing side and the sending side.
 */
package com.selrovel.protocol.connection;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

import com.alibaba.wukong.auth.ag;
import com.alibaba.wukong.auth.ah;
import com.alibaba.wukong.auth.al;
import com.alibaba.wukong.auth.am;
import com.alibaba.wukong.auth.ao;
import com.alibaba.wukong.auth.aq;
import com.alibaba.wukong.auth.ar;
import com.alibaba.wukong.auth.as;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.attribute.DefaultAttributeMap;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Message2;
import com.selrovel.protocol.core.MessageID;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.log.Logger;
import com.selrovel.protocol.log.LoggerFactory;
import com.selrovel.protocol.util.SessionUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.FROYO)
public abstract class Connection extends DefaultAttributeMap {

    /**
     * Shared, preallocated exception instances used as close causes and thrown directly by this
     * class, so callers can test the cause by type or by identity.
     */
    public static final NotYetConnectedException notYetConnectedException = new NotYetConnectedException();
    public static final ResetCloseException resetCloseException = new ResetCloseException();
    public static final DestroyCloseException destroyCloseException = new DestroyCloseException();
    public static final NetworkChangeCloseException networkChangeCloseException = new NetworkChangeCloseException();
    public static final LaterException laterException = new LaterException();
    public static final HandshakeException handshakeException = new HandshakeException();
    public static final DieException dieException = new DieException();
    public static final ConnectException connectException = new ConnectException();

    static {
        // A shared instance records its stack trace when it is constructed, at class
        // initialisation, and not where it is thrown, so the trace is cleared to keep it from
        // pointing to the wrong place.
        notYetConnectedException.setStackTrace(new StackTraceElement[0]);
        resetCloseException.setStackTrace(new StackTraceElement[0]);
        networkChangeCloseException.setStackTrace(new StackTraceElement[0]);
        laterException.setStackTrace(new StackTraceElement[0]);
        handshakeException.setStackTrace(new StackTraceElement[0]);
        dieException.setStackTrace(new StackTraceElement[0]);
        destroyCloseException.setStackTrace(new StackTraceElement[0]);
    }

    /**
     * onOpened only accepts messages while connected is true, and close() uses it to choose
     * between onClosed and onError.
     */
    public volatile boolean connected = false;
    /**
     * Once set, close() returns at once; it is set by close itself, by connect errors, by
     * onFailed, and by a failed re-handshake.
     */
    public volatile boolean failed = false;
    public volatile boolean ready = false;
    Logger logger;
    /**
     * Set after each normal or control message is written; lastReadTime is set on every onData
     * call; both come from elapsedRealtime, in milliseconds.
     */
    public long lastWriteTime = 0;
    public long lastReadTime = 0;
    public volatile boolean reused = false;
    /**
     * Single outgoing slot: it is filled by onOpened and emptied by sendPending, sendHeartbeat or
     * sendControl after a write, or by close with a ResetCloseException.
     */
    Message2 pending = null;
    /**
     * Records the id of each written Request, mapped to the EMPTY placeholder; it is exposed
     * through getAckMap, so it uses a concurrent map.
     */
    final Map<String, byte[]> ackMap = new ConcurrentHashMap<String, byte[]>();
    /**
     * Guards only the check-and-set of pending in onOpened; the send side reads and clears pending
     * without it.
     */
    final Object lock = new Object();
    IoMode mode;
    public ConnectionListener2 listener;
    Reactor connectionPool;
    Transport transport;
    InetSocketAddress address;
    URI uri;
    Codec decoder;
    public SessionState sessionState;

    /**
     * The cache headers go out on at most one request until consumeCacheHeaderFlag resets this
     * flag.
     */
    AtomicBoolean cacheHeaderSent = new AtomicBoolean(false);
    Map<String, String> cacheHeaders;

    AuthListener authListener;
    ag authSession;
    final byte[] EMPTY = new byte[0];
    /**
     * reverseCommands maps an incoming control command byte to a request start line, and
     * commandCodes maps an outgoing start line to a command byte; a null map turns that path off.
     */
    Map<Integer, String> reverseCommands;
    private Map<String, Integer> commandCodes;

    protected Connection(IoMode mode,
                         ConnectionListener2 listener,
                         Reactor<? extends Connection> connectionPool,
                         Map<String, String> cacheHeaders,
                         AuthListener authListener,
                         Map<Integer, String> reverseCommands,
                         Map<String, Integer> commandCodes) {
        logger = LoggerFactory.getLogger();
        this.mode = mode;
        this.listener = listener;
        this.decoder = new Codec(150, 1000, 1);
        this.sessionState = new SessionState();
        this.connectionPool = connectionPool;
        this.cacheHeaders = cacheHeaders;
        this.authListener = authListener;
        // The lifetime timer starts at construction; the connect and handshake timers start and
        // stop later, in connect, handshake and the handshake callbacks.
        sessionState.lifetime.begin();
        this.reverseCommands = reverseCommands;
        this.commandCodes = commandCodes;
    }

    /**
     * Every Throwable, for example the IllegalArgumentException from InetSocketAddress when the
     * URI has no port and getPort returns -1, marks the connection failed and is reported through
     * onError instead of being thrown.
     */
    public void connect(URI uri, String ua) {
        try {
            this.uri = uri;
            this.address = new InetSocketAddress(uri.getHost(), uri.getPort());
            // Examples: "lws" gives LWS, "tls" gives TLS, and anything else, including a null
            // scheme, gives TCP.
            this.transport = Transport.fromScheme(uri.getScheme());
            if (transport == Transport.LWS) {
                String sni = parseSni(uri.getQuery());
                // The agent string is ua followed by "/a" and Config.version; for ua "client" it
                // starts with "client/a".
                String userAgent = new StringBuilder().append(ua).append("/a").append(Config.version).toString();
                this.authSession = new ag(sni,
                        SessionUtils.encodeHost(sni), userAgent, null);
                {
                    /* session resume support */
                    logger.info("[Wtls] lws handshake ua " + userAgent);
                    String config = null;
                    if (authListener != null) config = authListener.getSni();
                    // The stored session is passed to authSession.b only when the listener has no
                    // SNI recorded or its SNI equals this one, so a session stored under another
                    // SNI is not offered; the current SNI is then recorded.
                    if (config == null || config.equals(sni)) {
                        if (authListener != null) {
                            as session = authListener.getSession();
                            authSession.b(session);
                            authListener.setSni(sni);
                        }
                    }
                }
            }
            // The connect timer starts before open() and is stopped in handshake(), so it covers
            // the socket connect.
            sessionState.connect.begin();
            open();
        } catch (Throwable e) {
            this.failed = true;
            logger.debug("[Connection] connect error", e);
            listener.onError(this, e);
        }
    }

    /**
     * Queues exactly one message. It throws NotYetConnectedException unless connected is true, and
     * LaterException while an earlier message is still waiting; NioReactor catches both and passes
     * the message to callback.onReceived.
     */
    public void onOpened(Message2 msg) throws IOException {
        if (!connected) {
            throw notYetConnectedException;
        }
        synchronized (lock) {
            if (pending == null) {
                pending = msg;
            } else {
                throw laterException;
            }
        }
    }

    public Message2 getPending() {
        return pending;
    }

    public Map<String, byte[]> getAckMap() {
        return ackMap;
    }

    /**
     * close connection
     * @param cause   cause
     */
    public void close(Exception cause) {
        // Returns at once when failed is already set, including when connect, onFailed or
        // refreshSession set it, so later calls neither close the channel nor notify again.
        if (failed)
            return;
        connectionPool.removeConnection(this);
        failed = true;
        try {
            logger.debug("[Connection] close connection", cause);
            // Errors from closeChannel are logged and swallowed, so the listener is still notified
            // below.
            closeChannel();
        } catch (Throwable e) {
            logger.debug("[Connection] close error" + e.getMessage(), e);
        }

        // A connection that was connected reports onClosed; otherwise the cause goes to onError. A
        // reset cause also drops the queued message.
        if (connected) {
            if (cause instanceof ResetCloseException) {
                pending = null;
            }
            listener.onClosed(this, cause);
        } else {
            listener.onError(this, cause);
        }
    }

    private void configureSocket(Socket socket) throws IOException {
        socket.setSoTimeout(Config.soTimeout);
        // Linger of 4 seconds on close, Nagle off for small frames, and 64 KiB socket buffers; the
        // read timeout comes from Config.soTimeout.
        socket.setSoLinger(true, 4);
        socket.setReuseAddress(false);
        socket.setKeepAlive(false);
        socket.setTcpNoDelay(true);
        // support 64k
        socket.setReceiveBufferSize(65536);
        socket.setSendBufferSize(65536);
    }

    /**
     * Called by the subclass's driver once the socket has connected, and again from
     * refreshSession. For LWS it writes ah.a(hs) and reports onOpened later, from the onData
     * callbacks; other transports report onOpened at once. Any exception in the LWS branch is
     * replaced by the shared handshakeException.
     */
    protected void handshake() throws IOException {
        Socket socket = getSocket();
        configureSocket(socket);

        sessionState.connect.end();
        if (transport == Transport.LWS) {
            try {
                ao hs;
                hs = authSession.w();
                // reused is true exactly when hs.L() returns a non-null value, and it is copied
                // into sessionState.
                reused = hs.L() != null;
                sessionState.setReused(reused);
                sessionState.handshake.begin();
                logger.verbose("[Handshake] with reuse " + reused);
                write(ah.a(hs));
            } catch (Exception e) {
                logger.debug("[Wtls] handshake error", e);
                throw handshakeException;
            }
        } else {
            listener.onOpened(this);
        }

    }

    /**
     * Example: "a=1&sni=edge" gives "edge"; a null or empty query, or one with no sni= part, gives
     * "default"; "sni=" gives an empty string.
     */
    private String parseSni(String query) {
        if (null != query && query.length() > 0) {
            String[] split = query.split("&");
            for (String s : split) {
                if (s.startsWith("sni=")) {
                    return s.substring("sni=".length());
                }
            }
        }
        return "default";
    }

    /**
     * Writes an encoded outgoing payload. For LWS, authSession.a fills frames from the payload's
     * backing array and each frame is written through ah.a; other transports write the payload as
     * it is.
     */
    private void processInbound(ByteBuffer payload, Request.Processor processor) throws IOException{
        if (transport == Transport.LWS) {
            int payloadSize = payload.remaining();
            List<am> frames = new ArrayList<am>();
            authSession.a(payload.array(), frames);
            for (am frame : frames) {
                write(ah.a(frame));
                // sendPending passes a null processor, so this call does nothing on that path.
                notifyProcessor(processor, 0, payloadSize);
            }
        } else {
            write(payload);
        }
    }

    void notifyProcessor(Request.Processor processor, int offset, int size) {
        if (processor != null) {
            processor.on(offset, size);
        }
    }

    public boolean consumeCacheHeaderFlag() {
        logger.info("[CACHE-HEADER] refresh");
        // Returns true only when the cache headers had been sent, and clears the flag so the next
        // request carries them again.
        return cacheHeaderSent.compareAndSet(true, false);
    }

    /**
     * Called when the channel is writable. It tries a heartbeat first, then a command-coded
     * control, then normal encoding; each path clears pending after a successful write.
     */
    protected void sendPending() throws IOException {
        if (pending != null) {
            if (sendHeartbeat()) {
                return;
            }
            if (commandCodes != null && pending instanceof Request) {
                Request add = (Request) pending;
                String startLine = add.startLine();
                // When the start line has a command code, the request goes out as a control frame,
                // and the method returns whatever sendControl reports; if sendControl fails before
                // clearing pending, the message stays queued.
                if (commandCodes.containsKey(startLine))
                {
                    sendControl(add, commandCodes.get(startLine).intValue());
                    return;
                }
            }

            if (pending instanceof Request) {
                // Only the first request after the flag is cleared wins this swap; the flag is set
                // even when cacheHeaders is null or empty.
                if (cacheHeaderSent.compareAndSet(false, true)) {
                    if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
                        for (Map.Entry<String, String> entry : cacheHeaders.entrySet()) {
                            String key = entry.getKey();
                            // Headers already on the request take precedence over cached values;
                            // "cache-header" then lists the cached keys joined with a space, for
                            // example "a b".
                            if (!pending.contains(key)) {
                                pending.set(key, entry.getValue());
                            }
                        }
                        pending.set("cache-header",
                                StringUtils.join(cacheHeaders.keySet().iterator(), ' '));
                        logger.info("[CACHE-HEADER] request " + pending.startLine());
                    }
                }
            }

            ByteBuffer payload = decoder.encode(pending);
            processInbound(payload, null);
            logMessage(pending);

            if (pending instanceof Request) {
                // Only Requests are recorded for acknowledgement; responses are not.
                ackMap.put(pending.getId(), EMPTY);
            }

            pending = null;
            lastWriteTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * send heart beat
     * @return if heart beat sent
     */
    private boolean sendHeartbeat() throws IOException {
        // Returns true, having written authSession.x() and cleared pending, only for a HEART_BEAT
        // message on LWS with authSession.version above 0; any other heartbeat falls through and
        // is encoded as a normal message.
        boolean needAck;
        if (needAck = pending.booleanAttr(Attributes.HEART_BEAT)) {
            if (transport == Transport.LWS) {
                if (authSession.version > 0) {
                    logger.info("[Wtls] lws heartbeat ping");
                    write(ah.a(authSession.x()));
                    pending = null;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes a control frame and then delivers a locally built 200 OK response with the request's
     * MessageID to the listener, so the caller gets its reply without a server response. Any
     * Throwable returns false.
     */
    private boolean sendControl(Request request, int command)
            throws IOException {
        try {
            logger.info("[Wtls] lwsControl");
            byte[] payload = request.payload();

            al control = new al(authSession.z(), authSession.version);
            ByteBuffer buffer = ByteBuffer.allocate(1 + payload.length);
            // The buffer holds the low 8 bits of the command followed by the payload; for example,
            // command 3 with a 5-byte payload gives 6 bytes, the first being 3.
            buffer.put((byte) (command & 0xFF));
            buffer.put(payload);
            // The buffer is allocated at exactly the content size, so array() below holds just the
            // command byte and the payload.
            buffer.flip();

            control.e(buffer.array());
            write(ah.a(control));
            {
                logMessage(pending);
                ackMap.put(pending.getId(), EMPTY);
                pending = null;
                lastWriteTime = SystemClock.elapsedRealtime();

                Response resp = Response.response(request, Constants.Status.OK).build();
                resp.setMessageID(request.getMessageID());
                logMessage(resp);
                listener.onMessage(this, resp);
            }
            return true;
        } catch (Throwable t) {
            logger.debug("[wtls] lws control extra error", t);
            return false;
        }


    }
    /**
     * Logs describe(), then the start line (prefixed with "LWP " for requests), then one
     * "key:value" line per header value.
     */
    private void logMessage(Message2 message) {
        StringBuilder builder = new StringBuilder(describe())
                .append("\n");
        if (message instanceof Request) {
            builder.append("LWP ").append(((Request)message).startLine());
        } else {
            builder.append(message.startLine());
        }
        builder.append("\n");
        for (Map.Entry<String, List<String>> entry : message.getHeaders().entrySet()) {
            for (String value : entry.getValue()) {
                builder.append(entry.getKey()).append(":").append(value).append("\n");
            }
        }
        builder.append("\n");
        logger.debug(builder.toString());
    }
    /**
     * frames is cleared and reused on every LWS onData call; readBuffer keeps unread TCP/TLS bytes
     * between calls so a message split across reads can still be decoded.
     */
    List<byte[]> frames = new ArrayList<byte[]>();
    ByteBuffer readBuffer = ByteBuffer.allocate(8192);
    protected void onData(ByteBuffer data) throws IOException {
        lastReadTime = SystemClock.elapsedRealtime();
        if (transport == Transport.LWS) {
            frames.clear();
            // The callbacks below can run during this call and can start another handshake, open
            // the connection, or fail it.
            authSession.a(data, frames, new ar() {
                @Override
                public void refreshSession() {
                    logger.info("[Wtls] lws handshake session refresh");
                    if (authListener != null) {
                        authListener.setSession(null);
                        authListener.setAuthorized(false);
                    }
                    try {
                        handshake();
                    } catch (IOException e) {
                        failed = true;
                        logger.debug("[Wtls] connect error", e);
                        listener.onError(Connection.this, e);
                    }
                }

                @Override
                public void onHandshakeDone() {
                    // Stops the handshake timer, stores the encoded session id in Config.sessionId
                    // and the session in the listener, then reports the connection as opened.
                    sessionState.handshake.end();
                    as sessionObj = authSession.A();
                    String session = SessionUtils.encodeId(sessionObj.getId());
                    logger.info("[Wtls] lws handshake done");
                    if (authListener != null) {
                        Config.sessionId = session;
                        authListener.setSession(sessionObj);
                    }
                    listener.onOpened(Connection.this);
                }

                @Override
                public void reAuth() {
                    {
                        // Same as onHandshakeDone, but also clears authorization so the layer
                        // above authorizes again.
                        sessionState.handshake.end();
                        as sessionObj = authSession.A();
                        String session = SessionUtils.encodeId(sessionObj.getId());
                        logger.info("[Wtls] lws handshake done, need reAuth");
                        if (authListener != null) {
                            Config.sessionId = session;
                            authListener.setSession(sessionObj);
                            authListener.setAuthorized(false);
                        }
                        listener.onOpened(Connection.this);
                    }
                }

                @Override
                public void onPing() {
                    logger.info("[Wtls] server ping");
                    try {
                        // The reply to a server ping is authSession.y(); a write error is only
                        // logged.
                        write(ah.a(authSession.y()));
                    } catch (IOException e) {
                        logger.info("[Wtls] reply pong error", e);
                    }
                }

                @Override
                public void onPong() {
                    logger.info("[Wtls] server pong");
                    // A pong is surfaced as the synthetic 200 response from okResponse.
                    listener.onMessage(Connection.this, okResponse());
                }

                @Override
                public void onControl(byte[] buffer) {
                    logger.info("[Wtls] server control");
                    // At least one payload byte is required after the command byte; the command is
                    // read unsigned, so byte 0xC8 gives 200. Unknown codes are dropped.
                    if (buffer != null && buffer.length > 1) {
                        int commandCode = buffer[0] & 0xFF;

                        if (reverseCommands != null && reverseCommands.containsKey(commandCode)) {
                            Request request = Request.request(reverseCommands.get(commandCode), MessageID.newMid());
                            request.set("dt", "p");
                            byte[] payload = new byte[buffer.length - 1];
                            System.arraycopy(buffer, 1, payload, 0, payload.length);
                            request.payload(payload);
                            request.attr(Attributes.NO_ACK).set(true);
                            request.attr(Attributes.SIZE_OF_HEADER).set(0);
                            // The body size counts the whole control buffer, including the command
                            // byte.
                            request.attr(Attributes.SIZE_OF_BODY).set(buffer.length);
                            logMessage(request);
                            listener.onMessage(Connection.this, request);
                        }
                    }
                }

                @Override
                public void onFailed(String reason) {
                    logger.warn("[Wtls] onFailed " + reason);
                    if (authListener != null) {
                        authListener.setSession(null);
                        authListener.setAuthorized(false);
                    }
                    failed = true;
                    Exception e = new aq(reason);
                    listener.onError(Connection.this, e);
                }
            });
            // Each frame collected during the call is decoded on its own.
            for (byte[] buffer : frames) {
                List<Message2> messages = decoder.decode(ByteBuffer.wrap(buffer));
                for (Message2 msg : messages) {
                    logMessage(msg);
                    listener.onMessage(this, msg);
                }
            }
        } else {
            // Growth example: with capacity 8192, position 8000 and 500 new bytes, the new
            // capacity is max(16384, 8500) = 16384, and the 8000 unread bytes are copied across
            // first.
            if (readBuffer.remaining() < data.remaining()) {
                ByteBuffer grown = ByteBuffer.allocate(Math.max(readBuffer.capacity() * 2,
                        readBuffer.position() + data.remaining()));
                readBuffer.flip();
                grown.put(readBuffer);
                readBuffer = grown;
            }
            readBuffer.put(data);
            readBuffer.flip();
            List<Message2> messages = decoder.decode(readBuffer);
            for (Message2 msg : messages) {
                logMessage(msg);
                listener.onMessage(this, msg);
            }
            // compact keeps any partial message at the front for the next call.
            readBuffer.compact();
        }
    }

    final Message2 okResponse() {
        Message2 resp = new Response(200, new MessageID("0",0));
        return resp;
    }


    /**
     * Gives "[id local >>> remote]", or "[id NotYetConnected]" while getSocket() returns null.
     */
    public String describe() {
        StringBuilder builder = new StringBuilder("[");
        if (connectionId != null) {
            builder.append(connectionId).append(" ");
        }

        Socket socket = getSocket();
        if (socket != null) {
            builder.append(socket.getLocalSocketAddress())
                    .append(" >>> ").append(socket.getRemoteSocketAddress());
        } else {
            builder.append("NotYetConnected");
        }
        builder.append("]");

        return builder.toString();
    }

    public URI getUri() {
        return uri;
    }

    /**
     * A field initialiser, so it runs before the constructor body.
     */
    private String connectionId = generateId();

    public String getId() {
        return connectionId;
    }

    /**
     * Hashes 16 random bytes into a name-based UUID and returns the hex of its upper 64 bits;
     * Long.toHexString drops leading zeros, so the id has at most 16 characters.
     */
    private String generateId() {
        Random random = new Random();
        byte[] buffer = new byte[16];
        random.nextBytes(buffer);
        UUID uuid = UUID.nameUUIDFromBytes(buffer);
        StringBuilder builder = new StringBuilder(Long.toHexString(uuid.getMostSignificantBits()));
        return builder.toString();
    }


    /**
     * open starts the connect, write sends bytes, closeChannel releases the channel, and getSocket
     * may return null before open.
     */
    protected abstract void open() throws IOException;

    protected abstract void write(ByteBuffer data) throws IOException;

    protected abstract void closeChannel() throws IOException;

    protected abstract Socket getSocket();

    public static class NotYetConnectedException extends IOException {
        public NotYetConnectedException() {
            super("NotYetConnectedException");
        }
    }

    public static class ResetCloseException extends IOException {
        public ResetCloseException() {
            super("ResetCloseException");
        }
    }

    public static class DestroyCloseException extends IOException {
        public DestroyCloseException() {
            super("DestroyCloseException");
        }
    }

    public static class NetworkChangeCloseException extends IOException {
        public NetworkChangeCloseException() {
            super("NetworkChangeCloseException");
        }
    }

    public static class LaterException extends IOException {

        public LaterException() {
            super("LaterException");
        }
    }

    public static class HandshakeException extends IOException {
        public HandshakeException() {
            super();
        }

        public HandshakeException(String message){
            super(message);
        }
    }

    public static class DieException extends IOException {

        public DieException() {
            super("DieException");
        }
    }
    public static class PingTimeoutException extends IOException {

        public PingTimeoutException() {
            super("PingTimeOutException");
        }
    }

    public static class ConnectException extends IOException {

        public ConnectException() {
            super("ConnectException");
        }
    }


    /**
     * onOpened fires once the connection can carry messages; close reports onClosed if the
     * connection was connected and onError otherwise; onError also covers connect and handshake
     * failures.
     */
    public static interface ConnectionListener2 {
        public void onMessage(Connection connection, Message2 msg);

        public void onClosed(Connection connection, Throwable cause);

        public void onError(Connection connection, Throwable cause);

        public void onOpened(Connection connection);
    }

    /**
     * NioReactor polls pollOutgoing for each connection on every loop, calls onMessage after a
     * message is queued, onReceived when queueing throws, and onIdle from wakeup.
     */
    public static interface ConnectionCallback {
        public void onIdle();

        public Message2 pollOutgoing(Connection connection, long idle);

        public void onMessage(Message2 msg, Connection connection);

        public void onReceived(Connection connection, Message2 msg);
    }

    public enum IoMode {
        NIO,
        BIO,
        EXTERNAL
    }

    public static enum Transport {
        TCP,
        TLS,
        LWS;

        public static Transport fromScheme(String scheme) {
            return "lws".equals(scheme) ? LWS : ("tls".equals(scheme) ? TLS : TCP);
        }
    }
}
