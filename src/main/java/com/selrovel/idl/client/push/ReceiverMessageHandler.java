/*
 * Keeps a process-wide table from topic to handler. register fills it; dispatch looks up a push's
 * topic, checks the model against the class the handler was built with, and calls onReceived. A
 * handler must be registered before pushes of its topic arrive, or dispatch returns false.
 */
package com.selrovel.idl.client.push;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the server's pushes of one topic. Handlers are registered by topic; the connection
 * hands each push of that topic to its handler together with the push's acknowledgement.
 */
public abstract class ReceiverMessageHandler {

    /**
     * ConcurrentHashMap lets register and dispatch run on different threads. It rejects null keys,
     * so a null topic in register or dispatch throws NullPointerException.
     */
    private static final Map<String, ReceiverMessageHandler> handlers = new ConcurrentHashMap<String, ReceiverMessageHandler>();

    private final String topic;
    /**
     * The type that a non-null model must be an instance of; subclasses pass.
     */
    private final Class<?> modelClass;

    public ReceiverMessageHandler(String topic, Class<?> modelClass) {
        this.topic = topic;
        this.modelClass = modelClass;
    }

    public abstract void onReceived(Object model, AckCallback ackCallback);

    public String getTopic() {
        return topic;
    }

    /**
     * A later handler of the same topic replaces the earlier one.
     */
    public static void register(ReceiverMessageHandler handler) {
        handlers.put(handler.topic, handler);
    }

    /**
     * Hands a push to its topic's handler. Returns false, and acks nothing, when no handler takes
     * the topic or the model is not of the handler's type.
     */
    public static boolean dispatch(String topic, Object model, AckCallback ack) {
        ReceiverMessageHandler handler = handlers.get(topic);
        // A null model passes the type check and reaches onReceived as null.
        if (handler == null || (model != null && !handler.modelClass.isInstance(model))) {
            return false;
        }
        handler.onReceived(model, ack);
        return true;
    }

    /**
     * The acknowledgement of one push: the handler reports whether it took the push.
     */
    public interface AckCallback {

        String getMid();

        void onAckSuccess();

        void onAckFailed(String reason);
    }
}
