package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's conversations as the client holds them, one instance per id, and the
 * members of large groups. Every change that alters a conversation tells the conversation
 * listeners (ConversationNotifier); a message that arrives in a known conversation tells the
 * message listeners too. Unread counts change only when asked (the app counts them itself).
 */
public class ConversationCache {

    private final Map<String, ConversationImpl> conversations = new HashMap<String, ConversationImpl>();
    private final Map<String, List<MemberEntry>> members = new HashMap<String, List<MemberEntry>>();

    public synchronized void clear() {
        conversations.clear();
        members.clear();
        ConversationServiceImpl.resetLoadedState();
    }

    public synchronized ConversationImpl peekConversation(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    public ConversationImpl findConversation(String cid) {
        return peekConversation(cid);
    }

    public ConversationImpl getConversation(String cid) {
        return peekConversation(cid);
    }

    /**
     * The conversations in list order (top first, then newest activity first).
     */
    public synchronized List<ConversationImpl> listConversations() {
        List<ConversationImpl> list = new ArrayList<ConversationImpl>();
        for (ConversationImpl conversation : conversations.values()) {
            if (conversation.status == Conversation.ConversationStatus.NORMAL) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new java.util.Comparator<ConversationImpl>() {
            @Override
            public int compare(ConversationImpl a, ConversationImpl b) {
                return a.compareWith(b);
            }
        });
        return list;
    }

    public synchronized int totalUnreadCount() {
        int total = 0;
        for (ConversationImpl conversation : conversations.values()) {
            if (conversation.status == Conversation.ConversationStatus.NORMAL) {
                total += conversation.mUnreadCount;
            }
        }
        return total;
    }

    public synchronized void put(String cid, List<MemberEntry> entries) {
        members.put(cid, entries);
        ConversationImpl conversation = conversations.get(cid);
        if (conversation != null) {
            conversation.members = entries;
        }
    }

    /**
     * Adds a conversation the server sent, or takes its server fields into the held one (the
     * local unread count, draft, flag and extras stay). Returns 2 when one was held, 1 when it was
     * added, 0 for nothing.
     */
    public int putConversation(ConversationImpl conversation) {
        if (conversation == null || conversation.conversationId == null) {
            return 0;
        }
        ConversationImpl held;
        boolean latestChanged;
        synchronized (this) {
            held = conversations.get(conversation.conversationId);
            if (held == null) {
                conversation.members = members.get(conversation.conversationId);
                conversations.put(conversation.conversationId, conversation);
                latestChanged = false;
            } else {
                Message latest = held.latestMessage;
                merge(held, conversation);
                latestChanged = held.latestMessage != latest;
            }
        }
        if (held == null) {
            ConversationNotifier.dispatchAdded(conversation);
            return 1;
        }
        if (latestChanged) {
            ConversationNotifier.dispatchLatestMessageChanged(held);
        }
        return 2;
    }

    public int mergeConversation(ConversationImpl conversation) {
        return putConversation(conversation);
    }

    public void updateConversation(ConversationImpl conversation) {
        putConversation(conversation);
    }

    /**
     * The held instances of the given conversations.
     */
    public ArrayList<ConversationImpl> putConversations(List<ConversationImpl> list) {
        ArrayList<ConversationImpl> held = new ArrayList<ConversationImpl>();
        if (list != null) {
            for (ConversationImpl conversation : list) {
                if (putConversation(conversation) > 0) {
                    held.add(peekConversation(conversation.conversationId));
                }
            }
        }
        return held;
    }

    public ArrayList<ConversationImpl> mergeConversations(List<ConversationImpl> list) {
        return putConversations(list);
    }

    private void merge(ConversationImpl held, ConversationImpl fresh) {
        int unread = held.mUnreadCount;
        String draft = held.draftMessage;
        int flag = held.mFlag;
        Map<String, String> extras = held.mLocalExtras;
        boolean atMe = held.hasUnreadAtMe;
        Message latest = held.latestMessage;
        long lastModify = held.mLastModify;
        List<MemberEntry> heldMembers = held.members;
        held.copyFrom(fresh);
        held.cachedConversation = null;
        held.mUnreadCount = unread;
        held.draftMessage = draft;
        held.mFlag = flag;
        held.mLocalExtras = extras;
        held.hasUnreadAtMe = atMe;
        held.members = heldMembers;
        // the newer of the held and the sent latest message stays
        if (latest != null && (held.latestMessage == null || latest.createdAt() >= held.latestMessage.createdAt())) {
            held.latestMessage = latest;
            held.mLastModify = lastModify;
        } else if (held.latestMessage instanceof MessageImpl) {
            ((MessageImpl) held.latestMessage).mConversation = held;
        }
    }

    /**
     * Makes the message the conversation's latest unless it is older than the latest held (a
     * deleted latest gives way to any).
     */
    public boolean updateLatestMessage(String cid, MessageImpl message) {
        return updateLatestMessage(cid, message, true);
    }

    /**
     * notify false: the change is kept without telling the listeners (history loads).
     */
    public boolean updateLatestMessage(String cid, MessageImpl message, boolean notify) {
        ConversationImpl conversation;
        synchronized (this) {
            conversation = conversations.get(cid);
            if (conversation == null) {
                return false;
            }
            Message latest = conversation.latestMessage;
            if (message != null && latest != null && latest.status() != Message.MessageStatus.DELETED
                    && !latest.equals(message) && message.createdAt() < latest.createdAt()) {
                return false;
            }
            conversation.latestMessage = message;
            if (message != null) {
                conversation.mLastModify = Math.max(conversation.mLastModify, message.createdAt());
                message.mConversation = conversation;
            }
        }
        if (notify) {
            ConversationNotifier.dispatchLatestMessageChanged(conversation);
        }
        return true;
    }

    /**
     * A message arrived in a known conversation: it becomes the latest and the listeners of
     * messages and of conversations hear of it.
     */
    public boolean updateLastMessage(String cid, MessageImpl message) {
        boolean updated = updateLatestMessage(cid, message, true);
        MessageNotifier.notifyMessageAdded(message);
        return updated;
    }

    public void updateLastMessages(Map<String, MessageImpl> lastMessages) {
        if (lastMessages != null) {
            for (Map.Entry<String, MessageImpl> entry : lastMessages.entrySet()) {
                updateLatestMessage(entry.getKey(), entry.getValue(), true);
            }
        }
    }

    public boolean updateUnreadCount(String cid, int count) {
        ConversationImpl conversation;
        synchronized (this) {
            conversation = conversations.get(cid);
            if (conversation == null || conversation.mUnreadCount == count) {
                return false;
            }
            conversation.mUnreadCount = count;
        }
        ConversationNotifier.dispatchUnreadCountChanged(conversation);
        return true;
    }

    public boolean addUnreadCount(String cid, int count) {
        int current;
        synchronized (this) {
            ConversationImpl conversation = conversations.get(cid);
            if (conversation == null) {
                return false;
            }
            current = conversation.mUnreadCount;
        }
        return updateUnreadCount(cid, Math.max(0, current + count));
    }

    public void resetUnreadCounts(List<String> cids) {
        if (cids != null) {
            for (String cid : cids) {
                updateUnreadCount(cid, 0);
            }
        }
    }

    public boolean updateDraftMessage(String cid, String draft) {
        ConversationImpl conversation = peekConversation(cid);
        if (conversation == null) {
            return false;
        }
        conversation.draftMessage = draft;
        ConversationNotifier.dispatchDraftChanged(conversation);
        return true;
    }

    public boolean updateTitle(String cid, String title) {
        ConversationImpl conversation = changed(cid, conversationTitle(cid), title);
        if (conversation == null) {
            return false;
        }
        conversation.title = title;
        ConversationNotifier.dispatchTitleChanged(conversation);
        return true;
    }

    public boolean updateIcon(String cid, String icon) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.icon, icon);
        if (conversation == null) {
            return false;
        }
        conversation.icon = icon;
        ConversationNotifier.dispatchIconChanged(conversation);
        return true;
    }

    public boolean updateStatus(String cid, Conversation.ConversationStatus status) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.status, status);
        if (conversation == null) {
            return false;
        }
        conversation.status = status;
        ConversationNotifier.dispatchStatusChanged(conversation);
        return true;
    }

    public boolean updateTag(String cid, long tag) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.mTag, tag);
        if (conversation == null) {
            return false;
        }
        conversation.mTag = tag;
        ConversationNotifier.dispatchTagChanged(conversation);
        return true;
    }

    public boolean updateExtension(String cid, Map<String, String> extension) {
        ConversationImpl conversation = peekConversation(cid);
        if (conversation == null) {
            return false;
        }
        conversation.mExtension = extension;
        ConversationNotifier.dispatchExtensionChanged(conversation);
        return true;
    }

    public boolean updateLocalExtras(String cid, Map<String, String> extras) {
        ConversationImpl conversation = peekConversation(cid);
        if (conversation == null) {
            return false;
        }
        conversation.mLocalExtras = extras;
        ConversationNotifier.dispatchLocalExtrasChanged(conversation);
        return true;
    }

    public boolean updateAtMeStatus(String cid, boolean hasUnreadAtMe) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.hasUnreadAtMe, hasUnreadAtMe);
        if (conversation == null) {
            return false;
        }
        conversation.hasUnreadAtMe = hasUnreadAtMe;
        ConversationNotifier.dispatchAtMeStatusChanged(conversation);
        return true;
    }

    public boolean updateFlag(String cid, int flag) {
        ConversationImpl conversation = peekConversation(cid);
        if (conversation == null) {
            return false;
        }
        conversation.mFlag = flag;
        return true;
    }

    public boolean updateNotification(String cid, boolean enabled) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.notificationEnabled, enabled);
        if (conversation == null) {
            return false;
        }
        conversation.notificationEnabled = enabled;
        ConversationNotifier.dispatchNotificationChanged(conversation);
        return true;
    }

    public boolean updateNotificationEnabled(String cid, boolean enabled) {
        return updateNotification(cid, enabled);
    }

    public boolean updateNotificationSound(String cid, String sound) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.notificationSound, sound);
        if (conversation == null) {
            return false;
        }
        conversation.notificationSound = sound;
        ConversationNotifier.dispatchNotificationSoundChanged(conversation);
        return true;
    }

    public boolean updateTop(String cid, long top) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.top, top);
        if (conversation == null) {
            return false;
        }
        conversation.top = top;
        ConversationNotifier.dispatchTopChanged(conversation);
        return true;
    }

    public boolean updateMemberCount(String cid, int count) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.totalMembers, count);
        if (conversation == null) {
            return false;
        }
        conversation.totalMembers = count;
        ConversationNotifier.dispatchMemberCountChanged(conversation);
        return true;
    }

    public boolean updateMemberLimit(String cid, int limit) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.memberLimit, limit);
        if (conversation == null) {
            return false;
        }
        conversation.memberLimit = limit;
        ConversationNotifier.dispatchMemberLimitChanged(conversation);
        return true;
    }

    public boolean updateGroupLevel(String cid, int level) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.groupLevel, level);
        if (conversation == null) {
            return false;
        }
        conversation.groupLevel = level;
        ConversationNotifier.dispatchGroupLevelChanged(conversation);
        return true;
    }

    public boolean updateSuperGroup(String cid, int superGroup) {
        return updateGroupLevel(cid, superGroup);
    }

    public boolean updateAuthority(String cid, int authority) {
        ConversationImpl held = peekConversation(cid);
        ConversationImpl conversation = changed(cid, held == null ? null : held.onlyOwnerModifiable, authority);
        if (conversation == null) {
            return false;
        }
        conversation.onlyOwnerModifiable = authority;
        ConversationNotifier.dispatchAuthorityChanged(conversation);
        return true;
    }

    /**
     * The user removed the conversation from the list (its messages go separately).
     */
    public boolean removeConversation(String cid) {
        ConversationImpl conversation;
        synchronized (this) {
            conversation = conversations.remove(cid);
            members.remove(cid);
        }
        if (conversation == null) {
            return false;
        }
        ConversationNotifier.dispatchRemoved(conversation);
        return true;
    }

    public boolean deleteConversation(String cid) {
        return removeConversation(cid);
    }

    public boolean hideConversation(String cid) {
        return removeConversation(cid);
    }

    /**
     * The user left or was removed: the conversation stays, quit, and no longer lists.
     */
    public boolean exitConversation(String cid) {
        return updateStatus(cid, Conversation.ConversationStatus.QUIT);
    }

    private String conversationTitle(String cid) {
        ConversationImpl held = peekConversation(cid);
        return held == null ? null : held.title;
    }

    /**
     * The held conversation when the value differs from the held one, else null.
     */
    private ConversationImpl changed(String cid, Object held, Object value) {
        ConversationImpl conversation = peekConversation(cid);
        if (conversation == null || (held == null ? value == null : held.equals(value))) {
            return null;
        }
        return conversation;
    }
}
