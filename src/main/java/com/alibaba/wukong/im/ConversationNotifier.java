/*
 * Broadcasts conversation events to registered listeners on the UI thread. Two static synchronized
 * lists hold the listeners: conversationListeners gets only conversation additions and removals,
 * and changeListeners gets per-attribute changes, typing events and message clearing. Each
 * dispatch method ignores null or empty input and wraps a single conversation in a new one-element
 * list. It then posts a Runnable through CallbackUtils.runOnUiThread, so callers may fire events
 * from any thread while delivery happens later on the UI thread. Inside each Runnable the listener
 * list is copied first, and the loop runs over that copy.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only static members and a private constructor, so all state is class-wide and shared by every
 * caller in the process.
 */
public class ConversationNotifier {

    private ConversationNotifier() {
        // noninstantiable
    }

    /**
     * Package-private listeners for attribute-level changes, wrapped by
     * Collections.synchronizedList so add, remove and the snapshot copy taken in each dispatch
     * each run under the list's own lock. Duplicates are not filtered, so a listener added twice
     * gets two callbacks per event.
     */
    static final List<ConversationChangeListener> changeListeners = Collections
            .synchronizedList(new ArrayList<ConversationChangeListener>());

    /**
     * A null listener is ignored rather than stored, so the dispatch loops never meet a null
     * element.
     */
    public static void addChangeListener(ConversationChangeListener listener) {
        if (null != listener) {
            changeListeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first element equal to the argument. For a listener added twice,
     * one removal still leaves one registration, which keeps getting callbacks.
     */
    public static void removeChangeListener(ConversationChangeListener listener) {
        if (null != listener) {
            changeListeners.remove(listener);
        }
    }

    /**
     * Listeners for whole conversations entering or leaving; only dispatchAdded and
     * dispatchRemoved read this list.
     */
    static final List<ConversationListener> conversationListeners = Collections
            .synchronizedList(new ArrayList<ConversationListener>());

    /**
     * Besides the synchronized list's own lock, this also holds the class monitor. The dispatch
     * loops copy the list under the list lock only, not the class monitor.
     */
    public synchronized static void addConversationListener(ConversationListener listener) {
        if (null != listener) {
            conversationListeners.add(listener);
        }
    }

    /**
     * Like removeChangeListener, this removes at most one matching registration and does nothing
     * for null.
     */
    public synchronized static void removeConversationListener(ConversationListener listener) {
        if (null != listener) {
            conversationListeners.remove(listener);
        }
    }

    /**
     * The one-element list is built on the calling thread, before posting. Every listener of this
     * event then receives that same list instance.
     */
    public static void dispatchAdded(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The listener list is copied when the Runnable runs on the UI thread, not
                    // when dispatch is called. A listener registered between the call and the run
                    // still gets this event. A listener that adds or removes listeners inside its
                    // callback changes only the live list, not this copy, so the loop is not
                    // disturbed.
                    for (final ConversationListener listener : new ArrayList<ConversationListener>(conversationListeners)) {
                        listener.onAdded(list);
                    }
                }

            });
        }
    }

    /**
     * Both null and empty lists are skipped, so listeners never see an empty batch. The caller's
     * list is handed to listeners as is. Changes the caller makes to it before the UI Runnable
     * runs are what the listeners see.
     */
    public static void dispatchAdded(final ArrayList<Conversation> list) {
        if (null != list && !list.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Every listener gets the same list object, so a listener that changes it
                    // affects what the listeners after it receive.
                    for (final ConversationListener listener : new ArrayList<ConversationListener>(conversationListeners)) {
                        listener.onAdded(list);
                    }
                }

            });
        }
    }

    /**
     * Removals go to conversationListeners, the same audience as additions, not to
     * changeListeners.
     */
    public static void dispatchRemoved(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Same copy-then-iterate pattern as the add dispatch. A listener that
                    // unregisters itself here still finishes this loop without error.
                    for (final ConversationListener listener : new ArrayList<ConversationListener>(conversationListeners)) {
                        listener.onRemoved(list);
                    }
                }

            });
        }
    }

    /**
     * Batch removal: null or empty input posts nothing. Otherwise the caller's list reaches every
     * listener unchanged.
     */
    public static void dispatchRemoved(final ArrayList<Conversation> list) {
        if (null != list && !list.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationListener listener : new ArrayList<ConversationListener>(conversationListeners)) {
                        listener.onRemoved(list);
                    }
                }

            });
        }
    }

    /**
     * From here on, events go to changeListeners, not conversationListeners. A listener that wants
     * both kinds of event must register in both lists.
     */
    public static void dispatchTitleChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Each attribute event calls a different ConversationChangeListener method.
                    // Which dispatcher a caller picks decides which callback runs.
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onTitleChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Icon events follow the title pattern: a null conversation posts nothing to the UI thread.
     */
    public static void dispatchIconChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onIconChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Status events use the same wrap, post and copy steps as the other single-conversation
     * dispatchers.
     */
    public static void dispatchStatusChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onStatusChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Single-conversation form of the latest-message event. It wraps the conversation, so
     * listeners get a list either way.
     */
    public static void dispatchLatestMessageChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onLatestMessageChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Batch form for many conversations in one event. With three conversations, each listener gets
     * one onLatestMessageChanged call holding all three, not three calls.
     */
    public static void dispatchLatestMessageChanged(final ArrayList<Conversation> list) {
        if (null != list && !list.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onLatestMessageChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Unread-count change for one conversation; null input posts nothing.
     */
    public static void dispatchUnreadCountChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onUnreadCountChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Batch unread-count form. An empty list is dropped before posting, unlike single-conversation
     * forms, which only check for null.
     */
    public static void dispatchUnreadCountChanged(final ArrayList<Conversation> list) {
        if (null != list && !list.isEmpty()) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onUnreadCountChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Each remaining attribute dispatcher, from drafts through member count, repeats the same
     * steps: null check, one-element list, UI-thread post, copied listener loop. Only the callback
     * method differs.
     */
    public static void dispatchDraftChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onDraftChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Authority changes reach changeListeners through onAuthorityChanged.
     */
    public static void dispatchAuthorityChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onAuthorityChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Tag changes reach changeListeners through onTagChanged.
     */
    public static void dispatchTagChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onTagChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Extension changes reach changeListeners through onExtensionChanged.
     */
    public static void dispatchExtensionChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onExtensionChanged(list);
                    }
                }

            });
        }
    }

    /**
     * At-me status changes reach changeListeners through onAtMeStatusChanged.
     */
    public static void dispatchAtMeStatusChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onAtMeStatusChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Local extras changes reach changeListeners through onLocalExtrasChanged.
     */
    public static void dispatchLocalExtrasChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onLocalExtrasChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Notification setting changes reach changeListeners through onNotificationChanged.
     */
    public static void dispatchNotificationChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onNotificationChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Notification sound changes use their own callback, separate from onNotificationChanged.
     */
    public static void dispatchNotificationSoundChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onNotificationSoundChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Top (pinning) changes reach changeListeners through onTopChanged.
     */
    public static void dispatchTopChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onTopChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Member count changes reach changeListeners through onMemberCountChanged.
     */
    public static void dispatchMemberCountChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onMemberCountChanged(list);
                    }
                }

            });
        }
    }

    /**
     * Returns a new mutable list on each call, so two events never share a list instance.
     */
    private static ArrayList<Conversation> toList(Conversation conversation) {
        ArrayList<Conversation> list = new ArrayList<Conversation>();
        list.add(conversation);
        return list;
    }

    /**
     * Unlike the other dispatchers, this takes a wire model and resolves conversations itself.
     * Nothing is posted when the model or its typingModels list is null.
     */
    public static void dispatchTypingEvent(final DeliveryTypingModel deliveryModel) {
        if (null != deliveryModel && null != deliveryModel.typingModels) {
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (TypingModel typingModel : deliveryModel.typingModels) {
                        // The lookup happens on the UI thread when the Runnable runs, against the
                        // conversation cache at that moment. A typing entry whose conversation is
                        // not cached by then is skipped silently.
                        ConversationImpl conversation = IMModule.getInstance()
                                .getConversationCache().getConversation(typingModel.conversationId);

                        if (null != conversation) {
                            // Command and type come through Utils.intValue with -1 as the default
                            // value, and fromValue turns the resulting integer into the enum.
                            // Listeners receive whatever fromValue returns for that integer.
                            Conversation.TypingCommand command = Conversation.TypingCommand
                                    .fromValue(Utils.intValue(typingModel.command, -1));
                            Conversation.TypingType type = Conversation.TypingType
                                    .fromValue(Utils.intValue(typingModel.type, -1));
                            // The listener list is copied again for each typing entry. With two
                            // entries, each listener gets two separate onTypingEvent calls, one
                            // per conversation, not a batched list.
                            for (ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                                listener.onTypingEvent(conversation, command, type);
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * Member limit changes reach changeListeners through onMemberLimitChanged.
     */
    public static void dispatchMemberLimitChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onMemberLimitChanged(list);
                    }
                }
            });
        }
    }
    
    /**
     * Group level changes reach changeListeners through onGroupLevelChanged.
     */
    public static void dispatchGroupLevelChanged(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onGroupLevelChanged(list);
                    }
                }
            });
        }
    }

    /**
     * Clearing a conversation's messages goes to changeListeners through onClearMessage, not to
     * conversationListeners. The conversation itself is still present.
     */
    public static void dispatchClearMessage(final Conversation conversation) {
        if (null != conversation) {
            final ArrayList<Conversation> list = toList(conversation);
            CallbackUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (final ConversationChangeListener listener : new ArrayList<ConversationChangeListener>(changeListeners)) {
                        listener.onClearMessage(list);
                    }
                }
            });
        }
    }
}
