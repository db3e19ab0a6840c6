/*
 * Contract of one conversation. It offers attribute getters; changes that take a Callback and, for
 * several of them, a Message to go with the change; local changes such as draft, local extras and
 * unread count, which take no callback; and paged message listings. It extends Comparable and
 * Serializable, so conversations can be sorted and passed around, and the nested enums carry the
 * status and the typing events with their integer values.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A conversation of the signed-in user: its attributes, its messages and the changes the user can
 * make to it. Type 1 is a chat between two users, type 2 a group.
 */
@SuppressWarnings("rawtypes")
public interface Conversation extends Comparable, Serializable {

    String conversationId();

    boolean isValid();

    /**
     * Links this object to the cached copy, so the getters follow later changes.
     */
    void sync();

    int type();

    ConversationStatus status();

    String title();

    long createdAt();

    void updateTitle(String title, Message message, Callback<Void> callback);

    String icon();

    void updateIcon(String icon, Message message, Callback<Void> callback);

    Message latestMessage();

    int unreadMessageCount();

    String draftMessage();

    String privateExtension(String key);

    Map<String, String> localExtras();

    void updateLocalExtras(Map<String, String> extras);

    int totalMembers();

    void getMembers(Callback<List<Member>> callback);

    boolean hasUnreadAtMeMessage();

    void updateAtMeStatus(boolean hasUnreadAtMe);

    void resetUnreadCount();

    void addUnreadCount(int count);

    void updateDraftMessage(String draft);

    long tag();

    void updateTag(long tag);

    String extension(String key);

    Map<String, String> extension();

    void updateExtension(Map<String, String> extension);

    void updateExtension(String key, String value);

    void remove();

    void removeAndClearMessage();

    void updateToVisible();

    void quit(Message message, Callback<Void> callback);

    /**
     * Pages from a cursor message in either direction, with count as the page size.
     */
    void listNextMessages(Message cursor, int count, Callback<List<Message>> callback);

    void listPreviousMessages(Message cursor, int count, Callback<List<Message>> callback);

    void getMessage(long messageId, Callback<Message> callback);

    /**
     * The local listings take a cursor message, a page size and an integer type. The overloads
     * below narrow the same query with either an isExclusive flag or a sender id.
     */
    void listNextLocalMessages(Message cursor, int count, int type, Callback<List<Message>> callback);

    void listPreviousLocalMessages(Message cursor, int count, int type, Callback<List<Message>> callback);

    void listNextLocalMessages(Message cursor, int count, int type, boolean isExclusive, Callback<List<Message>> callback);

    void listPreviousLocalMessages(Message cursor, int count, int type, boolean isExclusive, Callback<List<Message>> callback);

    void listNextLocalMessages(Message cursor, int count, int type, long senderId, Callback<List<Message>> callback);

    void listPreviousLocalMessages(Message cursor, int count, int type, long senderId, Callback<List<Message>> callback);

    boolean isNotificationEnabled();

    void updateNotification(boolean enable, Callback<Void> callback);

    long getTop();

    void stayOnTop(boolean stayOnTop, Callback<Long> callback);

    long getLastModify();

    long getOtherOpenId();

    long getPeerId();

    String notificationSound();

    void updateNotificationSound(String sound);

    int getMemberLimit();

    void updateMemberLimit(int limit, Callback<Void> callback);

    int getGroupLevel();

    void updateGroupLevel(int level, Callback<Void> callback);

    void clear(Callback<Void> callback);

    void updateOwner(long newOwnerId, Message message, Callback<Void> callback);

    void quitSilent(Message message, Callback<Void> callback);

    void disband(Callback<Void> callback);

    /**
     * Has no Callback, so the caller never learns whether the event went out.
     */
    void sendTypingEvent(TypingCommand command, TypingType type);

    void setOnlyOwnerModifiable(boolean onlyOwner, Callback<Void> callback);

    boolean getOnlyOwnerModifiable();

    /**
     * ordinal() follows this declaration order, so inserting a constant in the middle shifts the
     * ordinals of every later one.
     */
    enum ConversationStatus {
        NORMAL, HIDE, QUIT, KICKOUT, DISBAND
    }

    enum TypingCommand {
        TYPING(1), CANCEL(2);

        /**
         * The integer this command carries, returned by typeValue and matched by fromValue.
         */
        private final int value;

        TypingCommand(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * null for a value no command has.
         */
        public static TypingCommand fromValue(int value) {
            // Linear scan over the constants. For example, fromValue(2) returns CANCEL and
            // fromValue(3) returns null.
            for (TypingCommand command : values()) {
                if (command.value == value) {
                    return command;
                }
            }
            return null;
        }
    }

    enum TypingType {
        TEXT(1), AUDIO(2);

        private final int value;

        TypingType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * Same scan as TypingCommand.fromValue: 1 gives TEXT, 2 gives AUDIO, and any other value
         * gives null, so callers must check the result.
         */
        public static TypingType fromValue(int value) {
            for (TypingType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
