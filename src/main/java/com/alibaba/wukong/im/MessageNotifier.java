/*
 * Broadcasts message events to every listener in one static list. Each notify call that has
 * something to report wraps or keeps the messages in a list and posts one task through
 * CallbackUtils.runOnUiThread. That task then calls the matching method on each listener.
 * Registration and dispatch share the synchronized list, and dispatch works on a copy taken when
 * the task runs.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fans message add, remove and change events out to registered listeners. Every notification is
 * posted to the UI thread, so listeners always run there and never on the caller's thread.
 */
public class MessageNotifier {

    /**
     * Shared by all notify methods. Listeners are called in registration order, and duplicates are
     * not filtered, so a listener added twice is called twice.
     */
    static final List<MessageListener> listeners = Collections.synchronizedList(new ArrayList<MessageListener>());

    /**
     * Used only through its static members.
     */
    private MessageNotifier() {
    }

    /**
     * Null is ignored. The same listener may be added more than once.
     */
    public synchronized static void addListener(MessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes one registration per call. Null is ignored.
     */
    public synchronized static void removeListener(MessageListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * A single message is wrapped in a one-element list so listeners always receive a list. It is
     * always reported as DataType.NORMAL. A null message posts nothing.
     */
    public static void notifyMessageAdded(final Message message) {
        if (null != message) {
            // A new list for each call, so no two notifications share one.
            final ArrayList<Message> messages = wrapInList(message);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Iterating a copy lets a listener add or remove listeners inside its callback
                    // without a ConcurrentModificationException, with those changes taking effect
                    // from the next event. Because the copy is taken when the task runs, a
                    // listener registered after this call but before the task runs is still told.
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onAdded(messages, MessageListener.DataType.NORMAL);
                    }
                }
            });
        }
    }


    /**
     * Null or empty lists post nothing. The caller's list is handed to listeners as is, so changes
     * made to it before the task runs are visible.
     */
    public static void notifyMessagesAdded(final ArrayList<Message> messages, final MessageListener.DataType type) {
        if (null != messages && !messages.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Every listener gets the same list instance and type, so a listener that
                    // edits the list changes what later listeners see.
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onAdded(messages, type);
                    }
                }
            });
        }
    }

    public static void notifyMessageRemoved(final Message message) {
        if (null != message) {
            // As with adds, the one message goes out as a fresh one-element list.
            final ArrayList<Message> messages = wrapInList(message);
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onRemoved(messages);
                    }
                }
            });
        }
    }


    /**
     * Null or empty lists post nothing; as in notifyMessagesAdded, the caller's own list reaches
     * onRemoved, so it should stay unchanged until the listeners have run.
     */
    public static void notifyMessagesRemoved(final ArrayList<Message> messages) {
        if (null != messages && !messages.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onRemoved(messages);
                    }
                }
            });
        }
    }


    /**
     * Reports one changed message; nothing is posted for null.
     */
    public static void notifyMessageChanged(final Message message) {
        if (null != message) {
            final ArrayList<Message> messages = wrapInList(message);
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onChanged(messages);
                    }
                }
            });
        }
    }

    /**
     * Batch form of notifyMessageChanged. Null or empty lists post nothing.
     */
    public static void onChanged(final ArrayList<Message> messages) {
        if (null != messages && !messages.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
                        listener.onChanged(messages);
                    }
                }
            });
        }
    }

    /**
     * Returns a mutable one-element ArrayList, the same list type the batch methods take.
     */
    private static ArrayList<Message> wrapInList(Message message) {
        ArrayList<Message> messages = new ArrayList<Message>();
        messages.add(message);
        return messages;
    }


}
