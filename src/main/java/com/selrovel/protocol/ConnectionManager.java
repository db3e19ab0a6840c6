/*
 * Manages a pool of protocol connections: a single master, an optional backup that can take over
 * from the master, and a list of extra slaver connections for messages marked SLAVER. Outgoing
 * messages go into one of two MessageQueues, and the connections pull from them through
 * pollOutgoing. Responses are matched back to their requests through the shared pendingRequests
 * map, where each request is guarded by a scheduled timeout or backup task. Connection events
 * (opened, closed, error) feed back into this object to authenticate, requeue unanswered requests,
 * promote the backup and restart the keep-alive scheduler. Callers should supply an Extension
 * before connecting and call authenticate once a token exists.
 */
package com.selrovel.protocol;

import android.content.Context;
import android.os.SystemClock;

import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.ExtensionWrap;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.TokenListener;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.connection.AuthListener;
import com.selrovel.protocol.connection.BioReactor;
import com.selrovel.protocol.connection.Connection;
import com.selrovel.protocol.connection.KeepAliveScheduler;
import com.selrovel.protocol.connection.NioReactor;
import com.selrovel.protocol.connection.Reactor;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Message2;
import com.selrovel.protocol.core.MessageID;
import com.selrovel.protocol.core.MessageQueue;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.lang.Callback;
import com.selrovel.protocol.log.ErrorReporter;
import com.selrovel.protocol.log.Logger;
import com.selrovel.protocol.log.LoggerFactory;
import com.selrovel.protocol.log.PerfLogger;
import com.selrovel.protocol.network.NetworkMonitor.NetworkInfo;
import com.selrovel.protocol.network.NetworkMonitor.NetworkType;
import com.selrovel.protocol.push.CommandHandler;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.schedule.UriScheduler;
import com.selrovel.protocol.thread.TaskScheduler;
import com.selrovel.protocol.util.DeviceUtil;
import com.selrovel.protocol.util.KeyHolder;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every connection it creates is given this object as its listener and callback, so connections
 * report opens, messages, closes and errors back here and call pollOutgoing here for their next
 * message.
 */
public class ConnectionManager implements Attributes, Connection.ConnectionListener2, Connection.ConnectionCallback,
        KeepAliveScheduler.KeepAliveListener, CommandHandler.Command {

    Logger logger = LoggerFactory.getLogger();

    /**
     * The primary connection; it carries the shared session, and only messages without the SLAVER
     * attribute travel on it; null while no master exists, which makes ensureConnections open a
     * new one.
     */
    volatile Connection masterConn;
    /**
     * A spare connection, typed MASTER, created by BackupTimerTask; handleConnected swaps it into
     * masterConn when it becomes ready.
     */
    volatile Connection backupConn;
    /**
     * Copy-on-write list, so onClosed and onError can remove entries while other threads iterate
     * it in notifyAllClosed or authenticate.
     */
    volatile List<Connection> slaverConns;

    /**
     * Messages for master and backup connections; slaverQueue below holds messages carrying the
     * SLAVER attribute.
     */
    MessageQueue masterQueue = new MessageQueue();
    MessageQueue slaverQueue = new MessageQueue();

    /**
     * Requests still awaiting a response, keyed by request id; a response, a timeout or a retry
     * limit removes the entry, and whichever removes it first decides how the request ends.
     */
    final Map<String, Request> pendingRequests = Collections.synchronizedMap(new HashMap<String, Request>());
    /**
     * Token from the last authenticate call; resetState clears it, and ConnectAuthTask asks the
     * extension for a token while it is null.
     */
    volatile String authToken = null;

    Extension extension;
    /**
     * Shared auth state handed to the master and backup connections; slavers are created with null
     * and authenticate on their own.
     */
    AuthListener session;

    TaskScheduler taskExecutor;
    /**
     * Drives reconnection: it calls back onKeepAlive, is stopped once the master is authed, and
     * restarted after the master closes or fails.
     */
    KeepAliveScheduler connector;
    UriScheduler uriScheduler;

    /**
     * Last network state from onNetworkChanged, refreshed in onOpened; null until then, which
     * enqueue and pollOutgoing treat as unknown.
     */
    NetworkInfo networkState;
    /**
     * Reactor for the current IO mode; replaced by createIoPoller when the mode changes.
     */
    Reactor ioPoller;
    List<NetworkListener> networkListeners;

    /**
     * The extension is only applied when non-null; buildConnectHeaders and the auth tasks read it
     * later, so a null extension must be set through setExtension before connecting.
     */
    public ConnectionManager(TaskScheduler taskExecutor, Extension extension, UriScheduler uriScheduler) {
        this.extension = extension;
        this.slaverConns = new CopyOnWriteArrayList<Connection>();
        this.taskExecutor = taskExecutor;

        networkListeners = new CopyOnWriteArrayList<NetworkListener>();
        connector = new KeepAliveScheduler(taskExecutor, this);

        this.uriScheduler = uriScheduler;

        if (extension != null) {
            setExtension(extension);
        }

        session = new AuthListener();
    }

    /**
     * The field keeps a wrapper, while both queues and KeyHolder get values read straight from the
     * given extension, so a later extension replaces the queues' no-auth URIs and vhost only by
     * adding to them through these calls.
     */
    public void setExtension(Extension extension) {
        this.extension = new ExtensionWrap(extension);
        masterQueue.addNoAuthUris(extension.noAuthUris());
        masterQueue.setVhost(extension.vhost());
        slaverQueue.addNoAuthUris(extension.noAuthUris());
        slaverQueue.setVhost(extension.vhost());
        KeyHolder.pubkeys = extension.pubkeys();
    }

    /**
     * Opens nothing by itself: it drops all state and closes the existing connections, and new
     * ones come later from ensureConnections through keepAlive or the keep-alive scheduler.
     */
    public void connect() {
        resetState(Connection.resetCloseException);
    }

    /**
     * The scheduler is stopped first so that it does not start reconnecting while connections are
     * being closed.
     */
    public void disconnect() {
        connector.stop();
        resetState(Connection.destroyCloseException);
    }

    /**
     * Clears the token, both queues, pending requests and session before closing, so requests that
     * were waiting get no local response and are simply dropped.
     */
    private void resetState(IOException closeException) {
        authToken = null;
        masterQueue.clear();
        slaverQueue.clear();
        pendingRequests.clear();
        session.reset();

        closeAll(closeException);
    }

    /**
     * Opening missing connections first means a ping sent after a master has just been created is
     * skipped until that master is connected.
     */
    public void keepAlive() {
        ensureConnections();
        sendPing();
    }

    /**
     * Sends a heartbeat request on the master queue only when the master is connected; any failure
     * is logged and swallowed.
     */
    private void sendPing() {
        try {
            if (masterConn != null && masterConn.connected) {
                // The fixed message id is passed explicitly, and the ping still goes through
                // enqueue, so it is tracked in pendingRequests and gets a TimeoutTask like any
                // request.
                Request request = Request.request("/!", new MessageID("0", 0), (int) Config.PING_TIMEOUT);
                request.attr(Attributes.HEART_BEAT).set(true);

                request.setReply(new Reply() {
                    @Override
                    public void on(Object o) {
                        Response response = (Response) o;
                        int code = response.status().code;

                        logger.info("[Ping] response " + code);
                        // A 408 status comes from the local timeout path in respondLocally, so an
                        // unanswered ping is reported to listeners as a disconnect with
                        // PingTimeoutException, though the master is not closed here.
                        if (code == 408) {
                            notifyDisconnected(new Connection.PingTimeoutException());
                        }
                    }
                });
                enqueue(request);
            } else {
                logger.info("[Ping] master not connected");
            }
        } catch (Exception e) {
            logger.error("[Ping] error", e);
        }
    }

    /**
     * make sure connection exists.
     */
    private void ensureConnections() {
        if (masterConn == null) {
            openConnection(Config.IO_MODE, ConnectType.MASTER);
        }

        // openConnection enforces the slaver cap, so calling this on every keep-alive while slaver
        // messages wait never exceeds SLAVER.limit connections.
        if (!slaverQueue.isEmpty()) {
            openConnection(Config.IO_MODE, ConnectType.SLAVER);
        }
    }

    /**
     * Synchronized so two callers cannot both see masterConn as null or both pass the slaver size
     * check and open extra connections.
     */
    synchronized void openConnection(Connection.IoMode mode, ConnectType connectType) {
        Connection connection = null;

        createIoPoller(mode);
        Map<String, String> cacheHeaders = buildConnectHeaders();

        // select master
        if (connectType == ConnectType.MASTER) {
            // A second master request is ignored; the reactor may still have been switched by
            // createIoPoller above.
            if (masterConn != null) {
                logger.info("[Connection] master connection already init %s", masterConn.describe());
                return;
            }
            connection = ioPoller.createConnection(this, cacheHeaders, session);
            masterConn = connection;
        } else if (slaverConns.size() < ConnectType.SLAVER.limit) {
            // Slavers get no shared session, so their auth in ConnectAuthTask never marks the
            // master session authed.
            connection = ioPoller.createConnection(this, cacheHeaders, null);
            slaverConns.add(connection);
        }

        if (connection != null) {
            connection.attr(CONNECT_TYPE).set(connectType);
            logger.info("[Connection] init connection %s %s to %s", mode, connectType, connection.describe());

            startConnect(connection);
        }
    }

    /**
     * Starts from the extension's headers and fills only missing defaults, except vhost, which
     * always overrides when the extension has one.
     */
    Map<String, String> buildConnectHeaders() {
        Map<String, String> cacheHeaders = new HashMap<String, String>();
        if (extension.cacheHeaders() != null) {
            cacheHeaders.putAll(extension.cacheHeaders());
        }
        if (!cacheHeaders.containsKey("")) {
            cacheHeaders.put("", DeviceUtil.getUserAgent());
        }
        if (!cacheHeaders.containsKey("did")) {
            cacheHeaders.put("did", DeviceUtil.getDeviceId());
        }
        if (extension != null && extension.vhost() != null) {
            cacheHeaders.put("vhost", extension.vhost());
        }
        if (!cacheHeaders.containsKey("net-type")) {
            cacheHeaders.put("net-type", DeviceUtil.getNetworkInfo((Context) null).type.label);
        }

        return cacheHeaders;
    }

    /**
     * Keeps the current reactor when it already matches the mode; otherwise closes its selector
     * and starts a new one, logging errors instead of throwing.
     */
    void createIoPoller(Connection.IoMode mode) {
        if (mode == Connection.IoMode.NIO) {
            try {
                if (ioPoller != null) {
                    if (ioPoller instanceof NioReactor) {
                        return;
                    }
                    ioPoller.closeSelector();
                }
                ioPoller = new NioReactor(taskExecutor, this, extension.noAckPushUri(), extension.noAckRpcUri());
                ioPoller.startSelector();
            } catch (Exception e) {
                logger.error("[IO] nio poll error", e);
            }
        }
        if (mode == Connection.IoMode.BIO) {
            try {
                if (ioPoller != null) {
                    if (ioPoller instanceof BioReactor) {
                        return;
                    }
                    ioPoller.closeSelector();
                }
                ioPoller = new BioReactor(taskExecutor, this, extension.noAckPushUri(), extension.noAckRpcUri());
                ioPoller.startSelector();
            } catch (Exception e) {
                logger.error("[IO] bio poll error", e);
            }
        }
    }

    /**
     * Connecting runs on the task executor so the caller does not block; the URI comes from
     * uriScheduler at run time, not when the task is queued.
     */
    private void startConnect(final Connection connection) {
        taskExecutor.execute(new TaskScheduler.Task("connect") {
            @Override
            public void run() {
                if (connection != null) {
                    URI uri = uriScheduler.next();
                    logger.info("[Connection] start connection %s to %s", uri, connection.describe());

                    // A null URI is handled as a connect error, which clears the connection from
                    // its slot and lets the keep-alive scheduler retry.
                    if (uri == null) {
                        onError(connection, new SocketException("uri is null"));
                    } else {
                        connection.connect(uri, extension.vhost());
                    }
                }
            }
        });

        // Wakes the reactor so it notices the new connection without waiting for its current
        // select to return.
        ioPoller.wakeup();

        // Safety net: after a delay of 60000 the task closes a connection that is neither
        // connected nor closed; once the connection is connected or closed the task does nothing,
        // so handleConnected and onError can post it early.
        TaskScheduler.Task timeoutTask = new TaskScheduler.Task("connect-timeout", 60000) {
            @Override
            public void run() {
                if (connection != null && !connection.connected && !connection.closed) {
                    connection.close(new Connection.HandshakeException("connect timeout"));
                }
            }
        };
        taskExecutor.execute(timeoutTask);
        if (connection != null) {
            connection.attr(TIMEOUT_TASK).set(timeoutTask);
        }
    }

    /**
     * For requests, registers the request as pending and schedules its timeout or backup task
     * before queueing, so a response that arrives quickly can always find it.
     */
    public void enqueue(Message2 message) {
        if (message instanceof Request) {
            Request request = (Request) message;
            // A retried request keeps its existing message id, so its retry counter survives
            // requeueing.
            if (request.getMessageID() == null) {
                request.setMessageID(MessageID.newMid());
            }
            request.setPendTime(SystemClock.elapsedRealtime());

            // cache pending request.
            String id = request.getId();
            pendingRequests.put(id, request);
            // Without a usable network, non-retry requests waiting longer than MAX_TIMEOUT are cut
            // to it, so they fail fast instead of waiting for a connection that may not come.
            if ((networkState == null || !networkState.available) && !request.booleanAttr(RETRY)
                    && request.getTimeout() > Config.MAX_TIMEOUT) {
                request.setTimeout(Config.MAX_TIMEOUT);
            }

            TaskScheduler.Task task;
            // For retryable requests on a ready master, a BackupTimerTask runs after BACKUP_DELAY
            // and schedules the real TimeoutTask itself, possibly starting a backup connection
            // first.
            if (Config.BACKUP_ENABLED && masterConn != null && masterConn.ready && request.booleanAttr(RETRY)) {
                task = new BackupTimerTask(request, Config.BACKUP_DELAY);
            } else {
                task = new TimeoutTask(request);
            }
            taskExecutor.execute(task);
        }

        // Opening a slaver here while under the cap lets the message leave as soon as a slaver
        // connects.
        if (message.hasAttr(SLAVER)) {
            if (slaverConns.size() < ConnectType.SLAVER.limit) {
                openConnection(Config.IO_MODE, ConnectType.SLAVER);
            }
            slaverQueue.add(message);
        } else {
            masterQueue.add(message);
        }

        // The reactor may be null before the first connection, in which case the message just
        // waits in its queue.
        if (ioPoller != null) {
            ioPoller.wakeup();
        }
    }

    /**
     * Builds a response with the given status on this side and delivers it exactly as a server
     * response would be delivered, so callers see timeouts and cancellations as ordinary
     * responses.
     */
    private void respondLocally(Request request, Constants.Status status) {
        try {
            Response response = Response.response(request, status).build();
            request.setEndTime(SystemClock.elapsedRealtime());
            logAccess(request, response);

            if (request.booleanAttr(REMOTE)) {
                LWP.onRemoteMessage(response);
            } else if (request.getReply() != null) {
                request.getReply().on(response);
            }
        } catch (Exception e) {
            logger.error("[Request] local response error ", e);
        }
    }

    /**
     * Responses are matched to pending requests; anything else is treated as a server push request
     * and dispatched.
     */
    @Override
    public void onMessage(Connection connection, Message2 message) {
        if (message instanceof Response) {
            String responseId = message.getId();
            // Removing, rather than reading, makes this the single owner of completion; a
            // TimeoutTask that runs later finds nothing and does nothing.
            Request request = pendingRequests.remove(responseId);
            if (request == null) {
                logger.debug("[Request] Receive response after timeout %s %s", ((Response) message).startLine(),
                        message.getId());
                // probably timeout
            } else {
                // clear timeout task
                TaskScheduler.Task timeoutTask = (TaskScheduler.Task) request.attr(TIMEOUT_TASK).get();
                // Running the stored TimeoutTask is harmless because the request is no longer
                // pending, so its run method returns without responding.
                if (timeoutTask != null) {
                    taskExecutor.postBackground(timeoutTask);
                }

                // Removing the id from the connection's ack map keeps retryRequests from resending
                // an answered request if this connection later fails.
                connection.getAckMap().remove(responseId);
                request.setEndTime(SystemClock.elapsedRealtime());
                Response response = (Response) message;
                logAccess(request, response);

                if (request.booleanAttr(REMOTE)) {
                    LWP.onRemoteMessage(response);
                } else {
                    if (request.getReply() == null) {
                        logger.warn("[Request] Reply is null " + request.startLine());
                    } else {
                        request.getReply().on(response);
                    }
                }
            }
        } else {
            // A push carries its size attributes from the reader; the listeners get 0 sent bytes
            // and header plus body as received.
            final Request request = (Request) message;
            int headerSize = (Integer) request.attr(SIZE_OF_HEADER).get();
            int bodySize = (Integer) request.attr(SIZE_OF_BODY).get();

            logger.info("[Push] receive %s %s %s", request.startLine(), request.getId(),
                    headerSize * 2 + bodySize);
            logger.error("[Push] size %s %s", headerSize, bodySize);

            for (NetworkListener listener : networkListeners) {
                listener.onRequest(0, headerSize + bodySize, request.startLine());
            }
            // The handler that answers the push triggers this reply; its response goes back on the
            // master queue as the acknowledgement unless NO_ACK is true.
            request.setReply(new Reply() {
                @Override
                public void on(Object o) {
                    Response response = (Response) o;
                    Boolean noAck = (Boolean) request.attr(NO_ACK).get();
                    if (noAck == null || !noAck) {
                        masterQueue.add(response);
                    }

                    logger.info("[Push] callback %s %s %s", request.startLine(), request.getId(),
                            response.startLine());
                }
            });

            // Pushes that no local handler accepts are marked REMOTE and forwarded, so a later
            // local response is also routed through LWP.
            if (!PushDispatch.dispatch(request)) {
                request.attr(REMOTE).set(true);
                LWP.onRemoteMessage(request);
            }
        }
    }

    /**
     * Connections call this to get their next message; master-typed connections, including the
     * backup, read masterQueue through takeMasterMessage, slavers read slaverQueue directly.
     */
    @Override
    public Message2 pollOutgoing(Connection connection, long timeout) {
        Message2 message = null;
        try {
            if (connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
                message = takeMasterMessage(connection, timeout);

                // cancel wifi only request on a non-wifi network
                if (message instanceof Request) {
                    // A wifi-only request on a known non-wifi network is answered with
                    // REQUEST_CANCELLED and the poll is repeated, so consecutive cancelled
                    // requests recurse once each.
                    if (message.booleanAttr(WIFI_ONLY)) {
                        if (networkState != null && networkState.type != NetworkType.WIFI) {
                            respondLocally((Request) message, Constants.Status.REQUEST_CANCELLED);
                            message = pollOutgoing(connection, timeout);
                        }
                    }
                }
            } else {
                message = slaverQueue.poll(timeout);
            }
        } catch (Exception e) {
            logger.error("[IO] poll message error", e);
        }

        return message;
    }

    /**
     * Puts a message back on the queue that matches the connection's type, so it can be sent again
     * later.
     */
    @Override
    public void onReceived(Connection connection, Message2 message) {
        logger.info(String.format("[Request] put back %s %s", message.startLine(), message.getId()));
        if (connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
            masterQueue.add(message);
        } else {
            slaverQueue.add(message);
        }
    }

    /**
     * The master queue is always signalled, the slaver queue only when it holds messages.
     */
    @Override
    public void onIdle() {
        masterQueue.signal();

        if (!slaverQueue.isEmpty()) {
            slaverQueue.signal();
        }
    }

    /**
     * The sending connection recorded here is later used by logAccess for the connection id and by
     * TimeoutTask to decide whether to close the connection.
     */
    @Override
    public void markSentBy(Message2 message, Connection connection) {
        if (message instanceof Request) {
            ((Request) message).setSendTime(SystemClock.elapsedRealtime());
            message.attr(SEND_BY).set(connection);
        }
    }

    /**
     * Stores a new token and starts auth on whichever connections are not ready; the reply is
     * called at most once for the master, either at once with a local status or later by
     * ConnectAuthTask.
     */
    public synchronized void authenticate(final String token, final Reply<Response> localAuthReply) {
        Reply<Response> authReply = localAuthReply;
        if (localAuthReply == null) {
            logger.warn("[Auth] callback empty");
            authReply = new Reply() {
                @Override
                public void on(Object target) {
                    // ignore the result
                }
            };
        }

        // With no token nothing changes and the caller gets an immediate 400 response.
        if (token == null) {
            logger.warn("[Auth] token is null");
            authReply.on(new Response(Integer.valueOf(400)));
            return;
        }

        // Repeating the current token is answered with 200 at once and schedules no auth.
        if (token.equals(authToken)) {
            logger.info("[Auth] same auth token " + token.hashCode());
            authReply.on(new Response(Integer.valueOf(200)));
            return;
        }

        // renew auth token
        logger.info("[Auth] new token " + token.hashCode() + " last token "
                + (authToken != null ? authToken.hashCode() : null));
        authToken = token;
        // schedule master reauth
        if (masterConn != null && !masterConn.ready) {
            // A master that exists but is not ready authenticates with the new token, and its
            // server response reaches the caller's reply.
            scheduleAuth(masterConn, authReply);
        } else if (masterConn == null) {
            logger.info("[Auth] master is null");
            authReply.on(new Response(Integer.valueOf(600)));
        } else if (!session.isAuthed() && masterConn != null && masterConn.ready) {
            // A master left ready by a backup swap while the session is not authed is forced back
            // to not-ready so that ConnectAuthTask sends a fresh auth.
            masterConn.ready = false;
            logger.info("[Auth] master not authed after backup refresh");
            scheduleAuth(masterConn, authReply);
        } else {
            logger.info("[Auth] master has authed");
            authReply.on(new Response(Integer.valueOf(200)));
        }

        // schedule backup, slaver reauth
        if (backupConn != null && !backupConn.ready) {
            // Backup and slaver auth gets no reply, so the caller hears only the master's result.
            scheduleAuth(backupConn, null);
        }

        for (Connection connection : slaverConns) {
            if (!connection.ready) {
                scheduleAuth(connection, null);
            }
        }
    }

    /**
     * Auth always runs as a task, so callers holding the authenticate lock do not send on the
     * wire.
     */
    private void scheduleAuth(Connection connection, Reply<Response> callback) {
        taskExecutor.execute(new ConnectAuthTask(connection, callback));
    }

    /**
     * Copies the extension's auth headers onto the request, skipping entries with an empty key or
     * value.
     */
    private void addAuthHeaders(Request request) {
        if (extension.authHeaders() != null && extension.authHeaders().size() > 0) {
            for (Map.Entry<String, String> e : extension.authHeaders().entrySet()) {
                String key = e.getKey();
                String value = e.getValue();

                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                    request.header(e.getKey(), e.getValue());
                }
            }
        }
    }

    /**
     * Returns a message only if this connection can send it; otherwise the message goes back on
     * the queue and null is returned, so the caller polls again later.
     */
    private Message2 takeMasterMessage(Connection connection, long timeout) throws InterruptedException {
        Message2 message = null;
        message = masterQueue.poll(timeout);

        if (message != null) {
            // A closed connection must not take messages, or they would be lost with it.
            if (connection.closed) {
                logger.info("[Trace] " + connection.describe() + " " + message.startLine());
                masterQueue.add(message);
            } else if (!connection.ready && masterQueue.isAuthRequired(message)) {
                logger.error("[Trace] " + connection.describe() + ", NotAuth yet " + message.startLine());
                masterQueue.add(message);
            } else {
                return message;
            }
        }
        return null;
    }

    /**
     * Records the new network state; any failure is logged rather than passed back to the monitor
     * that called in.
     */
    public void onNetworkChanged(NetworkInfo networkState) {
        try {
            logger.info("[Network] network change " + networkState);
            this.networkState = networkState;
            if (networkState.available) {
                // Only slavers are closed on a network change; the master is kept and checked by
                // the backup probe below.
                notifyAllClosed(Connection.networkChangeCloseException);

                if (this.masterConn != null && this.masterConn.connected) {
                    // A null request makes BackupTimerTask a probe: it pings the master and
                    // connects a backup only if that ping times out.
                    taskExecutor.execute(new BackupTimerTask(null, 100));
                }
                ensureConnections();
            } else {
                // Losing the network closes the master and every slaver; their onClosed callbacks
                // requeue unanswered requests.
                closeAll(Connection.networkChangeCloseException);
            }
        } catch (Throwable e) {
            logger.error("[Network] change error", e);
        }
    }

    /**
     * Closes each slaver on the executor; each close leads to onClosed, which removes it from
     * slaverConns.
     */
    private void notifyAllClosed(final IOException exception) {
        if (!slaverConns.isEmpty()) {
            taskExecutor.execute(new TaskScheduler.Task("close") {
                @Override
                public void run() {
                    for (Connection connection : slaverConns) {
                        closeConnection(connection, exception);
                    }
                }
            });
        }
    }

    /**
     * Closes the master and every slaver, each on the executor; the backup is not closed here.
     */
    public void closeAll(final IOException exception) {
        notifyMasterClosed(exception);
        notifyAllClosed(exception);
    }

    private void notifyMasterClosed(final IOException exception) {
        taskExecutor.execute(new TaskScheduler.Task("close") {
            @Override
            public void run() {
                if (masterConn != null) {
                    closeConnection(masterConn, exception);
                }
            }
        });
    }

    private void closeConnection(Connection connection, IOException closeException) {
        if (connection != null) {
            connection.close(closeException);
        }
    }

    public void refreshMaster() {
        if (this.masterConn != null) {
            masterConn.activate();
        }
    }

    public void refreshUri() {
        uriScheduler.reset();
    }

    @Override
    public void doExecute(String cookieStr, Callback<String> callback) {

    }

    /**
     * Chooses the cleanup by which slot the connection holds; a connection in no master or backup
     * slot is treated as a slaver.
     */
    @Override
    public void onClosed(final Connection connection, Throwable e) {
        if (connection == masterConn) {
            // The queue is locked and reset before retryRequests adds this connection's unanswered
            // requests back, so those requests are in the queue after the reset; onOpened unlocks
            // it for the next master.
            masterQueue.lock();
            masterQueue.reset();
            retryRequests(connection);
            masterConn = null;
            logger.error("[Connection] master disconnect " + connection.describe(), e);
            notifyDisconnected(e);
            // Reconnection is skipped only for a destroy close, unless RECONNECT_ON_ERROR forces
            // it.
            if (Config.RECONNECT_ON_ERROR || !(e instanceof Connection.DestroyCloseException)) {
                connector.start();
            }
        } else if (connection == backupConn) {
            retryRequests(connection);
            backupConn = null;
        } else {
            logger.error("[Connection] slaver disconnect " + connection.describe(), e);
            slaverConns.remove(connection);

            // The slaver queue is locked and reset only when its last connection is gone;
            // otherwise remaining slavers keep serving it.
            if (slaverConns.isEmpty()) {
                slaverQueue.lock();
                slaverQueue.reset();
            }
            retryRequests(connection);

            // Requeued or waiting slaver messages immediately get a replacement connection, within
            // the cap.
            if (!slaverQueue.isEmpty()) {
                openConnection(Config.IO_MODE, ConnectType.SLAVER);
            }
        }

        if (e != null) {
            ErrorReporter.report("Disconnect", e);
        }
    }

    /**
     * Handles a failed connect or IO error: requeues this connection's requests, detaches it from
     * the reactor and clears its slot.
     */
    @Override
    public void onError(Connection connection, Throwable e) {
        connection.sessionState.setLive(false);
        retryRequests(connection);
        ioPoller.removeConnection(connection);

        if (connection == masterConn) {
            // With more than three failures recorded on the network state, listeners are also told
            // the network is unavailable.
            if (networkState != null && networkState.failCount() > 3) {
                notifyUnavailable();
            }

            masterConn = null;
            if (Config.RECONNECT_ON_ERROR || (!(e instanceof Connection.DestroyCloseException))) {
                connector.ensureStarted();
            }
            notifyConnectFailed(e);
            logger.error("[Connection] master connect failed " + connection.describe(), e);
        } else if (connection == backupConn) {
            logger.error("[Connection] backup connect failed " + connection.describe(), e);
            backupConn = null;
        } else {
            if (slaverConns.remove(connection)) {
                logger.error("[Connection] slaver connect failed " + connection.describe(), e);
            } else {
                logger.error("[Connection] may master connect failed " + connection.describe(), e);
            }
        }

        // markFailed
        if (e == null || e.getMessage() == null || !e.getMessage().contains("Network is unreachable")) {
            // A connect failure marks the URI failed, so uriScheduler can prefer others; an
            // unreachable network is not blamed on the URI.
            uriScheduler.markFailed(connection.getUri());
        }

        // Whenever the stored connect timeout task runs, it closes this connection only if it is
        // still neither connected nor closed.
        TaskScheduler.Task timeoutTask = (TaskScheduler.Task) connection.attr(TIMEOUT_TASK).get();
        if (timeoutTask != null) {
            taskExecutor.postBackground(timeoutTask);
        }

        if (e != null) {
            ErrorReporter.report("ConnectFailed", e);
        }
    }

    /**
     * Synchronized so two failing connections cannot requeue the same pending request twice; the
     * whole pass is wrapped so that an error cannot escape into the close or error callback.
     */
    private synchronized void retryRequests(Connection connection) {
        try {
            Message2 pendingMessage = connection.getPending();

            if (pendingMessage != null) {
                Request pendingRequest = pendingRequests.remove(pendingMessage.getId());
                if (pendingRequest != null) {
                    // Each retry increments the request's message id counter; once it passes 5 the
                    // request ends with NETWORK_BROKEN instead of being queued again.
                    if (pendingRequest.getMessageID().increment() > 5) {
                        logger.warn("[Request] retry than 5 times , ignore");
                        respondLocally(pendingRequest, Constants.Status.NETWORK_BROKEN);
                    } else {
                        // wait buffer
                        pendingRequests.put(pendingMessage.getId(), pendingRequest);
                        logger.info("[Request] request wait buffer " + pendingMessage.getMessageID());
                        if (connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
                            masterQueue.add(pendingMessage);
                        } else {
                            slaverQueue.add(pendingMessage);
                        }
                    }
                }
            }

            if (!connection.getAckMap().isEmpty()) {
                // The ids are copied because onMessage may remove entries from the ack map while
                // this loop runs.
                Set<String> ackIds = new HashSet<String>(connection.getAckMap().keySet());
                for (String requestId : ackIds) {
                    // if some request executed(response received), ignore it;
                    if (!pendingRequests.isEmpty() && pendingRequests.containsKey(requestId)) {
                        Request pendingRequest = pendingRequests.remove(requestId);
                        logger.info("[Request] retry none response request "
                                + requestId + " " + connection.describe());

                        // A sent request without the RETRY attribute is not resent, since the
                        // server may already have processed it; it ends with NETWORK_BROKEN.
                        if (!pendingRequest.booleanAttr(RETRY)) {
                            respondLocally(pendingRequest, Constants.Status.NETWORK_BROKEN);
                        } else {
                            if (pendingRequest.getMessageID().increment() > 5) {
                                logger.warn("[Request] retry than 5 times , ignore");
                                respondLocally(pendingRequest, Constants.Status.NETWORK_BROKEN);
                            } else {
                                // wait buffer
                                pendingRequests.put(pendingRequest.getId(), pendingRequest);

                                if (connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
                                    masterQueue.add(pendingRequest);
                                } else {
                                    slaverQueue.add(pendingRequest);
                                }
                            }
                        }

                    }
                }
                // The ack map is cleared so a later pass on the same connection does not retry
                // these ids again.
                connection.getAckMap().clear();
            }
        } catch (Throwable e) {
            logger.error("[Retrieve] error", e);
        }
    }

    /**
     * Marks the socket as connected, refreshes network info, unlocks the queue for this
     * connection's type and always schedules auth.
     */
    @Override
    public void onOpened(Connection connection) {
        connection.connected = true;
        String netType = null, netSub = null;
        if (networkState != null) {
            netType = networkState.type.label;
            netSub = networkState.detail;
            networkState.refresh();
        }
        logger.info("[Connection] network connected " + connection.describe());

        // If no state was known, or the refreshed state says unavailable, the state is read again
        // from the device before logging the connect.
        if (netType == null || !networkState.available) {
            networkState = DeviceUtil.getNetworkInfo((Context) null);
            netType = networkState.type.label;
            netSub = networkState.detail;
        }

        PerfLogger.logConnect(System.currentTimeMillis(),
                netType, netSub, extension.vhost(), Config.PERF_TAG);

        // A master that opens while the session is already authed becomes ready at once;
        // ConnectAuthTask then sees it ready and only logs.
        if (connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
            if (session.isAuthed()) {
                handleConnected(connection);
            }
            masterQueue.unlock();
        } else {
            slaverQueue.unlock();
        }

        // auth upon every connection
        scheduleAuth(connection, null);
    }

    /**
     * Makes a connection usable: marks it live and ready, then takes action by slot, marks its URI
     * as succeeded and runs the connect timeout task, which does nothing because the connection is
     * connected.
     */
    public void handleConnected(Connection conn) {
        conn.sessionState.setLive(true);
        conn.ready = true;

        // The master branch is the only one that marks the session authed, activates the master
        // queue, stops reconnecting and notifies listeners.
        if (conn == masterConn) {
            session.setAuthed(true);

            masterQueue.activate();
            connector.stop();

            logger.debug("[Connection] master connected" + conn.describe());
            notifyConnected();
        } else if (conn == backupConn) {
            // The old master is kept in backupConn before being closed, so its onClosed takes the
            // backup branch and requeues its requests instead of tearing down the master state.
            if (masterConn != null) {
                Connection oldMaster = masterConn;
                masterConn = conn;
                // swap the connections.
                backupConn = oldMaster;
                logger.error("[Connection] close old master " + oldMaster.describe());
                logger.error("[Connection] new backup " + backupConn.describe());
                logger.error("[Connection] new master " + masterConn.describe());
                oldMaster.close(Connection.dieException);
            } else {
                masterConn = conn;
                backupConn = null;
            }
            logger.debug("[Connection] new master connected" + masterConn.describe());
        } else {
            // A connection typed MASTER that holds neither slot still activates the master queue.
            if (conn.attr(CONNECT_TYPE).get() == ConnectType.MASTER) {
                masterQueue.activate();
            } else {
                slaverQueue.activate();
                logger.debug("[Connection] slaver connected" + conn.describe());
            }
        }

        // uri
        uriScheduler.markSucceeded(conn.getUri());
        // connect timeout task
        TaskScheduler.Task timeoutTask = (TaskScheduler.Task) conn.attr(TIMEOUT_TASK).get();
        if (timeoutTask != null) {
            taskExecutor.postBackground(timeoutTask);
        }
    }

    /**
     * Logs one completed request: st is end time minus pend time, and flow sums all four sizes, so
     * a 100-byte request header, 50-byte body, 80-byte response header and 200-byte body give 430.
     */
    private void logAccess(Request request, Response response) {
        int reqHeaderSize = request.intAttr(SIZE_OF_HEADER);
        int reqBodySize = request.intAttr(SIZE_OF_BODY);
        int respHeaderSize = response.intAttr(SIZE_OF_HEADER);
        int respBodySize = response.intAttr(SIZE_OF_BODY);
        long st = request.getEndTime() - request.getPendTime();

        int flow = reqHeaderSize + reqBodySize + respBodySize + respHeaderSize;
        PerfLogger.logAccess(request.startLine(), st, flow, response.status().code);

        // The sending connection is only known for requests that went through markSentBy; locally
        // answered, never-sent requests log "-".
        Connection connection = (Connection) request.attr(SEND_BY).get();
        String connectionId = connection != null ? connection.getId() : "-";

        logger.info(String.format("[Access] %s %s %s %s %s %s (%s %s %s %s)",
                connectionId, request.startLine(), request.getId(), response.startLine(), st, flow,
                reqHeaderSize, reqBodySize, respHeaderSize, respBodySize));
        for (NetworkListener networkListener : networkListeners) {
            networkListener.onRequest(reqHeaderSize + reqBodySize, respHeaderSize + respBodySize, request.startLine());
        }
    }

    /**
     * Called by the keep-alive scheduler; unlike keepAlive it sends no ping.
     */
    @Override
    public void onKeepAlive() {
        ensureConnections();
    }

    public void addNetworkListener(NetworkListener networkListener) {
        networkListeners.add(networkListener);
    }

    /**
     * Listener notifications run as executor tasks, so connection callbacks do not run listener
     * code on their own thread.
     */
    private void notifyConnected() {
        taskExecutor.execute(new NotifyTask(ConnectEvent.CONNECTED, null));
    }

    private void notifyDisconnected(Throwable exception) {
        taskExecutor.execute(new NotifyTask(ConnectEvent.DISCONNECTED, exception));
    }

    private void notifyConnectFailed(Throwable exception) {
        taskExecutor.execute(new NotifyTask(ConnectEvent.FAILED, exception));
    }

    private void notifyUnavailable() {
        taskExecutor.execute(new NotifyTask(ConnectEvent.UNAVAILABLE, null));
    }

    enum ConnectEvent {
        CONNECTED, DISCONNECTED, UNAVAILABLE, FAILED
    }

    /**
     * Delivers one connection event to every registered listener.
     */
    class NotifyTask extends TaskScheduler.Task {
        Throwable cause;
        ConnectEvent state;

        NotifyTask(ConnectEvent connectState, Throwable cause) {
            super("notify");
            this.cause = cause;
            this.state = connectState;
        }

        @Override
        public void run() {
            for (NetworkListener networkListener : networkListeners) {
                switch (state) {
                    case CONNECTED:
                        networkListener.onConnected();
                        break;
                    case DISCONNECTED:
                        // The cause is wrapped in a new Exception, so listeners get a non-null
                        // exception even when the cause is null.
                        networkListener.onDisconnected(new Exception(cause));
                        break;
                    case UNAVAILABLE:
                        networkListener.onNetworkUnavailable();
                        break;
                    case FAILED:
                        networkListener.onConnectFailed(new Exception(cause));
                        break;
                }
            }
        }
    }

    /**
     * SLAVER.limit caps slaverConns at three in openConnection and enqueue.
     */
    public enum ConnectType {
        MASTER(1), SLAVER(3);

        int limit;

        ConnectType(int limit) {
            this.limit = limit;
        }
    }

    /**
     * Sends one prepared auth request directly on the connection, bypassing the queue, which may
     * hold that connection back until auth completes.
     */
    class AuthRequestTask extends TaskScheduler.Task {
        Request request;
        Connection connection;

        AuthRequestTask(Request request, Connection connection) {
            super("auth-request");
            this.request = request;
            this.connection = connection;
        }

        @Override
        public void run() {
            try {
                connection.sendAuth(request);
                markSentBy(request, connection);
                // Marking the sender lets a timeout close a non-master connection, and onIdle
                // wakes queued traffic after the send.
                onIdle();
            } catch (IOException e) {
                logger.error("[Connection] auth error", e);
                // A LaterException requeues this same task with delay 20; other IO errors only
                // log, leaving the TimeoutTask to end the request.
                if (e instanceof Connection.LaterException) {
                    this.delay = 20;
                    taskExecutor.execute(this);
                }
            }
        }
    }

    /**
     * Decides and runs the auth step for one connection, based on the token, the connection's
     * state and the shared session.
     */
    class ConnectAuthTask extends TaskScheduler.Task {
        Reply<Response> reply;
        Connection connection;

        ConnectAuthTask(Connection connection, Reply<Response> reply) {
            super("conn-auth");
            this.connection = connection;
            this.reply = reply;
        }

        @Override
        public void run() {
            logger.info("[Connection] auth task run");

            final boolean isMaster = connection.attr(CONNECT_TYPE).get() == ConnectType.MASTER;
            // Without a token, a master can still register by app secret; tokenRequired is then
            // always called so the host supplies a token.
            if (authToken == null) {
                if (extension.token() == null) {
                    // device push
                    logger.info("[connection] auth token is null and device push open");
                    if (StringUtils.isEmpty(extension.appSecret())) {
                        logger.info("[connection] device push init, app secret empty");
                    } else {
                        // Registration is sent only for a connected, not yet ready master while
                        // the session is unauthed.
                        if (connection.connected && !connection.ready
                                && !session.isAuthed() && isMaster) {
                            logger.info("[connection] device push init, app secret set");

                            Request authRequest = Request.newRequest("/reg/init");
                            addAuthHeaders(authRequest);
                            authRequest.set("app-secret", extension.appSecret());

                            authRequest.setReply(new Reply() {
                                @Override
                                public void on(Object target) {
                                    Response response = (Response) target;
                                    if (response.status() == Constants.Status.OK) {
                                        extension.deviceAuthResult(DeviceListener.DeviceAuthResult.OK);
                                    } else {
                                        extension.deviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
                                    }
                                }
                            });

                            authRequest.setPendTime(SystemClock.elapsedRealtime());
                            pendingRequests.put(authRequest.getId(), authRequest);

                            taskExecutor.execute(new TimeoutTask(authRequest));
                            taskExecutor.execute(new AuthRequestTask(authRequest, connection));
                        }
                    }
                }
                logger.info("[Connection] auth token is null");
                extension.tokenRequired();
            } else if (connection.ready) {
                logger.info("[Connection] authed");
            } else if (!connection.connected) {
                logger.info("[Connection] not connected");
            } else if (session.isAuthed()) {
                logger.info("[Connection] session authed");
                // When the session is already authed, through the master, a connection such as a
                // backup is made ready without sending its own auth request.
                handleConnected(connection);
            } else {
                logger.info("[Connection] start auth");
                Request request = Request.newRequest(extension.authUri());
                request.header("token", authToken);
                // Non-master connections authenticate with subscribe set to false.
                if (!isMaster) {
                    request.header("subscribe", "false");
                }
                addAuthHeaders(request);

                request.setReply(new Reply() {
                    @Override
                    public void on(Object target) {
                        Response response = (Response) target;
                        try {
                            // A reg-uid header updates the global uid values and is saved through
                            // DeviceUtil.
                            if (response.contains("reg-uid")) {
                                Config.REG_UID = response.header("reg-uid");
                                Config._UID = Config.REG_UID;
                                DeviceUtil.saveUid("", Config.REG_UID);
                            }
                            PerfLogger.logAuth(Config.REG_UID, response.header("real-ip"), connection.getUri().getHost());
                            connection.sessionState.authState.finish();

                            if (response.status() == Constants.Status.OK) {
                                handleConnected(connection);
                                extension.tokenAuthResult(TokenListener.AuthResult.OK);
                            } else if (response.status() == Constants.Status.UNAUTHORIZED) {
                                extension.tokenInvalid();
                            } else if (response.status() == Constants.Status.TRY_LATER) {
                                // TRY_LATER reschedules this task with 10000 more delay each time;
                                // starting from 0 it retries at 10000, 20000, 30000 and 40000, and
                                // the fifth TRY_LATER reports SERVER_ERROR.
                                if (delay <= 30000) {
                                    delay += 10000;
                                    taskExecutor.execute(ConnectAuthTask.this);
                                } else {
                                    extension.tokenAuthResult(TokenListener.AuthResult.SERVER_ERROR);
                                }
                            } else {
                                extension.tokenAuthResult(TokenListener.AuthResult.SERVER_ERROR);
                            }
                        } finally {
                            // The caller's reply runs in finally, so it gets the response even if
                            // handling above throws, but only for master connections.
                            if (reply != null && isMaster) {
                                reply.on(response);
                            }
                        }
                    }
                });

                request.setPendTime(SystemClock.elapsedRealtime());
                connection.sessionState.authState.start();
                // The auth request is pending and gets a TimeoutTask like any request, so an
                // unanswered auth ends with a local REQUEST_TIMEOUT delivered to this same reply.
                pendingRequests.put(request.getId(), request);

                taskExecutor.execute(new TimeoutTask(request));
                taskExecutor.execute(new AuthRequestTask(request, connection));
            }
        }
    }

    /**
     * Fires after the request's timeout and ends the request locally if it is still pending.
     */
    class TimeoutTask extends TaskScheduler.Task {
        Request request;

        TimeoutTask(Request request) {
            super("timeout-" + request.getId(), request.getTimeout());
            this.request = request;
            // Registering itself on the request lets onMessage find and run this task once a
            // response arrives.
            request.attr(TIMEOUT_TASK).set(this);
        }

        @Override
        public void run() {
            final String requestId = request.getId();

            // Removal decides ownership: if a response already removed the request, the timeout
            // does nothing.
            if (pendingRequests.remove(requestId) != null) {
                // clear from queue.
                if (masterQueue.remove(request) || slaverQueue.remove(request)) {
                    logger.debug(String.format("[Request] not send and timeout %s %s",
                            request.startLine(), request.getId()));
                }
                request.attr(TIMEOUT_TASK).set(null);
                respondLocally(request, Constants.Status.REQUEST_TIMEOUT);

                Connection connection = (Connection) request.attr(SEND_BY).get();
                // A timed-out request sent on a slaver or backup closes that connection; the
                // master is left open and is checked by ping instead.
                if (connection != null && connection != masterConn) {
                    closeConnection(connection, Connection.dieException);
                }
            }
        }
    }

    /**
     * Runs after a delay for a retryable request, or with a null request as a network-change
     * probe, and may open a backup connection when the master looks unresponsive.
     */
    class BackupTimerTask extends TaskScheduler.Task {
        Request request;

        BackupTimerTask(Request request, int delay) {
            super("backup", delay);
            this.request = request;
        }

        @Override
        public void run() {
            // A request that was answered before the delay ran needs nothing further.
            if (request == null || pendingRequests.containsKey(request.getId())) {
                // A backup is started only when a ready, authed master exists and no backup does;
                // otherwise only the request's timeout is scheduled.
                if (masterConn != null && masterConn.ready && backupConn == null && session.isAuthed()) {
                    logger.info("[Connection] backup timer run");
                    // The backup shares the session and is typed MASTER so it can read masterQueue
                    // and be promoted in handleConnected.
                    backupConn = ioPoller.createConnection(ConnectionManager.this, null, session);
                    backupConn.attr(CONNECT_TYPE).set(ConnectType.MASTER);

                    // A ping sent through enqueue goes on the master queue and tests whether the
                    // current master still answers.
                    final Request request = Request.request("/!", MessageID.newMid(), (int) Config.PING_TIMEOUT);

                    request.setReply(new Reply() {
                        @Override
                        public void on(Object target) {
                            Response response = (Response) target;

                            logger.info("[Connection] backup response " + response.status().code);
                            // Only a timed-out ping starts connecting the backup; any other answer
                            // drops the unstarted backup.
                            if (backupConn != null && response.status().code == 408) {
                                backupConn.sessionState.connectState.start();
                                startConnect(backupConn);
                            } else {
                                backupConn = null;
                            }
                        }
                    });

                    enqueue(request);
                    // The original request now gets its normal timeout, counted from this point
                    // rather than from enqueue.
                    if (this.request != null) {
                        taskExecutor.execute(new TimeoutTask(this.request));
                    }
                } else if (request != null) {
                    taskExecutor.execute(new TimeoutTask(request));
                }
            }
        }
    }
}
