/*
 * Keeps a HashMap from conversation id to a list sorted by creation time, guarded by the
 * instance's lock. saveMessage is the only place that inserts; lookups, paging and updates all
 * locate a held message through find. Paging methods return fresh copies of slices. Most update
 * methods change the held instance's fields and then call MessageNotifier.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages the client holds, per conversation in time order (oldest first), one instance per
 * message. A message not yet sent is held under its temporary (negative) id until the server's id
 * replaces it. Changes of a message's state tell the message listeners.
 */
public class MessageCache {

    /**
     * The lists are ordered by mCreatedAt, oldest first, an order that saveMessage maintains.
     * Reads and writes are guarded by this object's lock.
     */
    private final Map<String, List<MessageImpl>> messages = new HashMap<String, List<MessageImpl>>();

    public synchronized void clear() {
        messages.clear();
    }

    public synchronized void clearMessages(String cid) {
        messages.remove(cid);
    }

    /**
     * Creates and registers an empty list when none exists. Callers must already hold the lock.
     */
    private List<MessageImpl> list(String cid) {
        List<MessageImpl> list = messages.get(cid);
        if (list == null) {
            list = new ArrayList<MessageImpl>();
            messages.put(cid, list);
        }
        return list;
    }

    /**
     * A message matches by identity, by equal mMid, or by the same sender with an equal non-empty
     * local id. For example, a held temp-id message (-5, local "abc", sender 7) matches the server
     * copy (1001, "abc", 7) through the local-id rule.
     */
    private MessageImpl find(List<MessageImpl> list, MessageImpl message) {
        for (MessageImpl held : list) {
            if (held == message || (held.mMid == message.mMid)
                    || (held.mSenderId == message.mSenderId && held.mLocalId != null
                    && held.mLocalId.length() > 0 && held.mLocalId.equals(message.mLocalId))) {
                return held;
            }
        }
        return null;
    }

    public boolean saveMessage(String cid, MessageImpl message) throws MessageSaveException {
        return saveMessage(cid, message, true);
    }

    /**
     * Holds the message; one already held is replaced when replace is true, else kept. Returns
     * whether the message is now held.
     */
    public synchronized boolean saveMessage(String cid, MessageImpl message, boolean replace)
            throws MessageSaveException {
        if (cid == null || message == null) {
            throw new MessageSaveException("no conversation id or message");
        }
        List<MessageImpl> list = list(cid);
        // With replace set, the matching entry is removed first, so it is re-inserted at the new
        // message's time instead of being duplicated.
        MessageImpl held = find(list, message);
        if (held != null) {
            if (!replace) {
                return false;
            }
            list.remove(held);
        }
        // Walks back from the end past every strictly newer message, so equal times insert after
        // the existing ones. For example, times [10,20,30] with a new 20 give index 2.
        int index = list.size();
        while (index > 0 && list.get(index - 1).mCreatedAt > message.mCreatedAt) {
            index--;
        }
        list.add(index, message);
        return true;
    }

    /**
     * Holds messages fetched from the server and answers the held instances (a message already
     * held keeps its instance).
     */
    public synchronized List<MessageImpl> saveMessages(String cid, List<MessageImpl> fetched)
            throws MessageSaveException {
        List<MessageImpl> result = new ArrayList<MessageImpl>();
        if (fetched == null) {
            return result;
        }
        List<MessageImpl> list = list(cid);
        for (MessageImpl message : fetched) {
            if (message == null) {
                continue;
            }
            // An already-held match wins and the fetched copy's fields are discarded. Null entries
            // are skipped, and a null fetched list gives an empty result.
            MessageImpl held = find(list, message);
            if (held == null) {
                saveMessage(cid, message, true);
                held = message;
            }
            result.add(held);
        }
        return result;
    }

    public List<MessageImpl> bulkSaveMessages(String cid, List<MessageImpl> fetched) throws MessageSaveException {
        return saveMessages(cid, fetched);
    }

    /**
     * Up to count messages before (isNext false) or after the cursor, oldest first; with no cursor,
     * the newest (or oldest) ones.
     */
    public synchronized List<MessageImpl> listMessages(String cid, MessageImpl cursor, int count, boolean isNext) {
        // A conversation with no list yields an empty page.
        return page(messages.get(cid), cursor, count, isNext);
    }

    /**
     * As listMessages, over the messages of one content type (isExclusive: of every other type)
     * and, when senderId is not 0, of one sender.
     */
    public synchronized List<MessageImpl> listMessagesByType(String cid, MessageImpl cursor, int count, boolean isNext,
                                                             int type, boolean isExclusive, long senderId) {
        List<MessageImpl> held = messages.get(cid);
        List<MessageImpl> matching = new ArrayList<MessageImpl>();
        if (held != null) {
            for (MessageImpl message : held) {
                boolean typeMatches = message.mMessageContent != null && message.mMessageContent.type() == type;
                // When isExclusive is false, this keeps messages of the type; when true, it keeps
                // the others. A message with no content never matches, so it is kept only when
                // isExclusive is true.
                if (typeMatches != isExclusive && (senderId == 0 || message.mSenderId == senderId)) {
                    matching.add(message);
                }
            }
        }
        // When the cursor is filtered out, it is inserted into a copy sorted by Message ordering,
        // and the page is taken around its position. The cursor itself is never returned.
        if (cursor != null && !matching.contains(cursor)) {
            List<MessageImpl> withCursor = new ArrayList<MessageImpl>(matching);
            withCursor.add(cursor);
            Collections.sort(withCursor);
            int at = withCursor.indexOf(cursor);
            return isNext ? sub(withCursor, at + 1, Math.min(withCursor.size(), at + 1 + count))
                    : sub(withCursor, Math.max(0, at - count), at);
        }
        return page(matching, cursor, count, isNext);
    }

    private static List<MessageImpl> page(List<MessageImpl> list, MessageImpl cursor, int count, boolean isNext) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<MessageImpl>();
        }
        // When there is no cursor, at is -1, so the next page starts at 0 and the previous page
        // ends at the list end, giving the newest messages.
        int at = cursor == null ? -1 : list.indexOf(cursor);
        if (cursor != null && at < 0) {
            // a cursor not held: by its time
            at = 0;
            // Stops at the first message not older than the cursor. For example, with times
            // [10,20,30] and a cursor at 25, at is 2.
            while (at < list.size() && list.get(at).mCreatedAt < cursor.mCreatedAt) {
                at++;
            }
            return isNext ? sub(list, at, Math.min(list.size(), at + count)) : sub(list, Math.max(0, at - count), at);
        }
        // For example, with [m0..m4], cursor m2 and count 2, isNext gives m3 and m4, while
        // previous gives m0 and m1.
        if (isNext) {
            int from = cursor == null ? 0 : at + 1;
            return sub(list, from, Math.min(list.size(), from + count));
        }
        int to = cursor == null ? list.size() : at;
        return sub(list, Math.max(0, to - count), to);
    }

    private static List<MessageImpl> sub(List<MessageImpl> list, int from, int to) {
        // Copying detaches the result from the cache's list, so later inserts cannot invalidate
        // the result.
        return from >= to ? new ArrayList<MessageImpl>() : new ArrayList<MessageImpl>(list.subList(from, to));
    }

    /**
     * Linear scan that returns the first held message with this id.
     */
    public synchronized MessageImpl getMessage(String cid, long messageId) {
        List<MessageImpl> list = messages.get(cid);
        if (list != null) {
            for (MessageImpl message : list) {
                if (message.mMid == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    public MessageImpl findMessage(String cid, Long messageId) {
        return messageId == null ? null : getMessage(cid, messageId);
    }

    /**
     * Ids that are null or not held are skipped. The result keeps the order of the ids.
     */
    public synchronized List<Message> getMessages(String cid, List<Long> messageIds) {
        List<Message> found = new ArrayList<Message>();
        for (Long messageId : messageIds) {
            MessageImpl message = messageId == null ? null : getMessage(cid, messageId);
            if (message != null) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * The sender's message with this local id (uuid).
     */
    public synchronized MessageImpl getMessageByUuid(String cid, long senderId, String uuid) {
        List<MessageImpl> list = messages.get(cid);
        // A null uuid always returns null.
        if (list != null && uuid != null) {
            for (MessageImpl message : list) {
                if (message.mSenderId == senderId && uuid.equals(message.mLocalId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public synchronized MessageImpl getLatestMessage(String cid) {
        List<MessageImpl> list = messages.get(cid);
        // The last entry is the newest because the list is kept sorted.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The message sent under its temporary id now holds the server's: the held entry is replaced.
     */
    public synchronized boolean updateSentMessage(String cid, long temporaryId, MessageImpl sent) {
        List<MessageImpl> list = messages.get(cid);
        if (list == null || sent == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            MessageImpl held = list.get(i);
            // The sent message is matched by identity or by its temporary id. Re-saving with
            // replace also drops another held message with the same server mMid or local id, so a
            // copy that arrived by sync first leaves exactly one entry.
            if (held == sent || held.mMid == temporaryId) {
                list.remove(i);
                try {
                    saveMessage(cid, sent, true);
                } catch (MessageSaveException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public synchronized boolean deleteMessage(String cid, MessageImpl message) {
        List<MessageImpl> list = messages.get(cid);
        MessageImpl held = list == null ? null : find(list, message);
        if (held == null) {
            return false;
        }
        // The removed instance is marked DELETED so that holders of it can tell. This method
        // notifies while still holding the lock.
        list.remove(held);
        held.mMessageStatus = Message.MessageStatus.DELETED;
        MessageNotifier.notifyMessageRemoved(held);
        return true;
    }

    /**
     * The receivers' read state of a sent message changed (a read receipt): the message listeners
     * hear of it.
     */
    public boolean updateMessageStatus(String cid, MessageImpl message, int unreadCount, int totalCount) {
        return updateUnreadCount(cid, message, unreadCount, totalCount);
    }

    public boolean updateLocalMessageStatus(String cid, MessageImpl message, int unreadCount, int totalCount) {
        return updateUnreadCount(cid, message, unreadCount, totalCount);
    }

    /**
     * The counts are written under the lock, but listeners are told after it is released.
     */
    public boolean updateUnreadCount(String cid, MessageImpl message, int unreadCount, int totalCount) {
        MessageImpl held;
        synchronized (this) {
            List<MessageImpl> list = messages.get(cid);
            held = list == null || message == null ? null : find(list, message);
            if (held == null) {
                return false;
            }
            held.mUnreadCount = unreadCount;
            held.mTotalCount = totalCount;
        }
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    /**
     * The user has read these received messages.
     */
    public boolean updateReadStatus(String cid, List<Long> messageIds) {
        if (messageIds == null) {
            return false;
        }
        ArrayList<Message> changed = new ArrayList<Message>();
        synchronized (this) {
            for (Long messageId : messageIds) {
                MessageImpl held = messageId == null ? null : getMessage(cid, messageId);
                // Only messages not yet read are flipped and reported. The method returns true
                // even when nothing changed, and listeners then receive an empty list.
                if (held != null && !held.mIsRead) {
                    held.mIsRead = true;
                    changed.add(held);
                }
            }
        }
        MessageNotifier.onChanged(changed);
        return true;
    }

    /**
     * A flag change tells no listener.
     */
    public synchronized boolean updateMessageFlag(String cid, MessageImpl message, int flag) {
        List<MessageImpl> list = messages.get(cid);
        MessageImpl held = list == null || message == null ? null : find(list, message);
        if (held == null) {
            return false;
        }
        held.mFlag = flag;
        return true;
    }

    public boolean updateExtension(String cid, MessageImpl message, Map<String, String> extension) {
        // Only the lookup is locked; the field write and the notification happen outside the lock.
        MessageImpl held = held(cid, message);
        if (held == null) {
            return false;
        }
        held.mExtension = extension;
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    public boolean updatePrivateTag(String cid, MessageImpl message, long tag) {
        MessageImpl held = held(cid, message);
        if (held == null) {
            return false;
        }
        held.mPrivateTag = tag;
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    /**
     * Another name for updatePrivateTag.
     */
    public boolean updateMemberTag(String cid, MessageImpl message, long tag) {
        return updatePrivateTag(cid, message, tag);
    }

    public boolean updateMemberExtension(String cid, MessageImpl message, Map<String, String> extension) {
        MessageImpl held = held(cid, message);
        if (held == null) {
            return false;
        }
        held.mPrivateExtension = extension;
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    public boolean updateLocalExtras(String cid, MessageImpl message, Map<String, String> extras) {
        MessageImpl held = held(cid, message);
        if (held == null) {
            return false;
        }
        held.mLocalExtras = extras;
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    public boolean updateRecallStatus(String cid, MessageImpl message, Integer status) {
        MessageImpl held = held(cid, message);
        // A null status changes nothing and returns false.
        if (held == null || status == null) {
            return false;
        }
        held.mRecallStatus = status;
        MessageNotifier.notifyMessageChanged(held);
        return true;
    }

    private synchronized MessageImpl held(String cid, MessageImpl message) {
        List<MessageImpl> list = messages.get(cid);
        return list == null || message == null ? null : find(list, message);
    }

    /**
     * How many messages of the creator type (null: any) lie from the message to the bottom
     * message, both counted; 0 when either is not held.
     */
    public synchronized int compareOffset(String cid, MessageImpl message, Message bottom, Message.CreatorType who) {
        // For example, with a filtered list [a,b,c,d], message b and bottom d, the result is
        // |3-1|+1 = 3. A bottom that is not a MessageImpl gives 0.
        List<MessageImpl> list = byCreator(cid, who);
        int from = list.indexOf(message);
        int to = bottom instanceof MessageImpl ? list.indexOf(bottom) : -1;
        return from < 0 || to < 0 ? 0 : Math.abs(to - from) + 1;
    }

    /**
     * The message offset places after (or, negative, before) the given one, counting the messages
     * of the creator type; includeSelf counts the given message as the first.
     */
    public synchronized Message getOffsetMessage(String cid, MessageImpl message, int offset, Message.CreatorType who,
                                                 boolean includeSelf) {
        List<MessageImpl> list = byCreator(cid, who);
        // A message that is not held is inserted into the temporary copy only, which gives it a
        // position to count from.
        if (!list.contains(message)) {
            list.add(message);
            Collections.sort(list);
        }
        // includeSelf moves the offset one step toward zero. For example, with [a,b,c,d,e] and
        // message b, an offset of 2 gives d, or c with includeSelf. An offset of 0 gives b, and a
        // position out of range gives null.
        int at = list.indexOf(message) + (includeSelf ? offset - Integer.signum(offset) : offset);
        return at < 0 || at >= list.size() ? null : list.get(at);
    }

    /**
     * Always returns a new list, so callers can add to it or sort it without touching the cache. A
     * null who keeps every creator.
     */
    private List<MessageImpl> byCreator(String cid, Message.CreatorType who) {
        List<MessageImpl> result = new ArrayList<MessageImpl>();
        List<MessageImpl> list = messages.get(cid);
        if (list != null) {
            for (MessageImpl message : list) {
                if (who == null || message.mCreatorType == who) {
                    result.add(message);
                }
            }
        }
        return result;
    }
}
