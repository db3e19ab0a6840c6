/*
 * The message contract: identity through a server id and a local id; sending, reading, recalling
 * and deleting; read counts; public and private tags and extensions; and local-only extras. The
 * nested enums give the numeric codes for creator type and read status. Calls that reach the
 * server report through a Callback, while accessors return state already held.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A message of a conversation: who sent it and when, its content and attributes, and how many of
 * its receivers have not read it yet. Messages order by creation time.
 */
public interface Message extends Comparable<Message>, Serializable {

    Conversation conversation();

    long messageId();

    /**
     * The local id is what lets an unsent message be matched to the server's copy from the same
     * sender.
     */
    String localId();

    void sendTo(Conversation conversation, Callback<Message> callback);

    int sendProgress();

    long senderId();

    MessageType messageType();

    CreatorType creatorType();

    long createdAt();

    int unReadCount();

    int receiverCount();

    /**
     * Marks a received message read; its sender learns it through the server.
     */
    void read();

    boolean allReceiversRead();

    boolean iHaveRead();

    /**
     * A raw int code. MessageCache.updateRecallStatus writes it without mapping it to an enum.
     */
    int recallStatus();

    void delete(Callback<Void> callback);

    MessageStatus status();

    long tag();

    String extension(String key);

    long privateTag();

    void updatePrivateTag(long tag);

    String privateExtension(String key);

    void updatePrivateExtension(String key, String extension);

    void updateExtension(Map<String, String> extension);

    void unreadMembers(Callback<List<MessageReceiver>> callback);

    MessageContent messageContent();

    AudioStreamController getAudioStreamController();

    boolean isAt();

    Map<Long, String> atOpenIds();

    void updateLocalExtras(Map<String, String> extras);

    Map<String, String> localExtras();

    void messageReceivers(Callback<List<MessageReceiver>> callback);

    void compareOffset(Message bottomMessage, CreatorType who, Callback<Integer> callback);

    void getOffsetMessage(int offset, CreatorType who, boolean includeSelf, Callback<Message> callback);

    void recallMessage(Callback<Void> callback);

    void updateLocalRecallStatus(int status);

    boolean canRecall();

    /**
     * A message built by MessageBuilderImpl starts as OFFLINE. MessageCache.deleteMessage sets
     * DELETED on the removed instance.
     */
    enum MessageStatus {
        OFFLINE, SENDING, SENT, DELETED
    }

    enum CreatorType {
        SELF(1), SYSTEM(2), OTHER(3);

        private final int value;

        CreatorType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * An unknown code falls back to OTHER. For example, 0 gives OTHER, so only 1 means SELF
         * and 2 means SYSTEM.
         */
        public static CreatorType fromValue(int value) {
            for (CreatorType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    enum MessageType {
        SINGLE, GROUP
    }

    enum ReadStatus {
        UNREAD(0), READ(1), UNDELIVERED(2);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * An unknown code falls back to UNREAD, so 5 is treated as unread.
         */
        public static ReadStatus fromValue(int value) {
            for (ReadStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNREAD;
        }
    }
}
