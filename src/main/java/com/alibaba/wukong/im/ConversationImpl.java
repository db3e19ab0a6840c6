/*
 * Implements one chat conversation on the client. It holds the conversation's fields, answers
 * reads from them, and turns each change request into work on the shared executor. Getters return
 * the values of cachedConversation once sync has set it, and otherwise this object's own fields.
 * Most updates check login, then run an RpcTask: onExecuteRpc calls the conversation RPC, and
 * transformResult, on success, writes the conversation cache and copies the value into this object
 * only when that cache write returns true. Message paging reads the message cache first, falls
 * back to the message RPC and saves what comes back, while static factories build instances from
 * server models and compareWith orders them.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.BaseConversationModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationImpl implements Conversation {
    /**
     * Key for every cache and RPC call in this class; equals and hashCode rest on it, and isValid
     * requires it to be non-empty.
     */
    String conversationId;
    /**
     * Type 1 is handled specially throughout: title, icon and member count come from the peer id,
     * the group operations return early, and only type 1 sends typing events.
     */
    int type;
    String title;
    String icon;
    /**
     * Filled from the first entry of the model's lastMessages; compareWith and the error fallback
     * in loadMessages read it.
     */
    Message latestMessage;
    int mUnreadCount;
    String draftMessage;
    int totalMembers;
    long createdAt;
    /**
     * Once sync sets it, most getters read from this instance instead of the fields of this
     * object. Being transient, it is left out of Java serialization.
     */
    transient ConversationImpl cachedConversation;
    /**
     * NORMAL unless a model's status is exactly 0, which gives HIDE. remove, clear and
     * removeAndClearMessage call the server only for NORMAL.
     */
    ConversationStatus status = ConversationStatus.NORMAL;
    Map<String, String> mExtension;
    /**
     * Set to 1 by the message-paging code. When getFlag returns 1, loadMessages answers from the
     * local cache alone and makes no RPC.
     */
    int mFlag;
    long mTag;
    Map<String, String> mPrivateExtension;
    // if notification is enabled
    boolean notificationEnabled = true;
    
    // if has unread at me
    boolean hasUnreadAtMe = false;

    // local information
    Map<String, String> mLocalExtras;

    /**
     * Sort value for pinning, taken from the model's sort field or from the stayOnTop result;
     * compareWith ranks a larger value first.
     */
    long top;

    /**
     * Creation time of the model's last message; it is the second key in compareWith, after top.
     */
    long mLastModify;

    // group permissions for operations
    int onlyOwnerModifiable;

    // group members
    List<MemberEntry> members;
    int memberLimit;
    
    /**
     * Changed only by updateNotificationSound; fromBaseModel and copyFrom do not set it.
     */
    String notificationSound;
    /**
     * Filled from the model's superGroup field.
     */
    int groupLevel;

    private final int initialFlag = 0;
    private final int initialLevel = 1;
    /**
     * Set while the background load started by sync is running, so a second sync call does not
     * start another.
     */
    transient boolean isSyncing = false;
    /**
     * Set to true by the constructor; sync returns at once while it is true.
     */
    private transient boolean isSnapshot = false;


    /**
     * Protected, so instances come from the static factories or from subclasses; every instance
     * built through here is marked as a snapshot.
     */
    protected ConversationImpl() {
        super();
        this.isSnapshot = true;
    }

    /**
     * The cast throws ClassCastException for an argument that is not a Conversation; a null
     * argument passes the cast, and compareWith then returns -1.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((Conversation) o);
    }

    final AppContext getIMContext() {
        return AppContext.getInstance();
    }
    
    @Override
    public final String conversationId() {
        return this.conversationId;
    }

    /**
     * Returns false for both a null id and an empty id, because TextUtils.isEmpty treats the two
     * alike.
     */
    @Override
    public final boolean isValid() {
        return TextUtils.isEmpty(conversationId) ? false : true;
    }
    
    /**
     * Synchronized so two threads cannot both start a load. The fast path takes whatever
     * peekConversation already holds. Only when that is null does it set isSyncing and fetch with
     * getConversation on the executor. Until that task finishes, the getters keep returning this
     * object's fields.
     */
    @Override
    public synchronized final void sync() {
        if (this.isSnapshot || this.cachedConversation != null || this.isSyncing) {
            return;
        }

        this.cachedConversation = IMModule.getInstance().getConversationCache().peekConversation(this.conversationId);
        if (this.cachedConversation == null) {
            this.isSyncing = true;
            getIMContext().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the calling thread. isSyncing is cleared even when getConversation
                    // returns null, so a later sync call can try again.
                    cachedConversation = IMModule.getInstance().getConversationCache().getConversation(conversationId);
                    isSyncing = false;
                }
            });
        }
    }
    
    @Override
    public final int type() {
        return this.type;
    }

    @Override
    public final ConversationStatus status() {
        return this.status;
    }
    
    @Override
    public final String title() {
        return this.cachedConversation == null ? this.title : this.cachedConversation.title;
    }

    @Override
    public final long createdAt() {
        return this.cachedConversation == null ? this.createdAt : this.cachedConversation.createdAt;
    }


    /**
     * Sends the title change together with a system message built from message. The creator type
     * is set before toMessageModel converts the message, so the model that is sent carries
     * CreatorType.SYSTEM.
     */
    @Override
    public final void updateTitle(final String newTitle, final Message message, final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateTitle start");
            trace.info("[API] updateTitle start->cid=" + this.conversationId);
            // not allowed for type 1 conversations
            if (this.type == 1) {
                return;
            }
            // checkLogin receives the callback, so reporting a failed login is up to it; this
            // method just stops.
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    MessageConverter.setCreatorType((MessageImpl)message, Message.CreatorType.SYSTEM);
                    SendMessageModel model = MessageConverter.toMessageModel(
                            (MessageImpl)message, getIMContext().getConvertContext());
                    IMModule.getInstance().getConversationRpc().updateTitle(
                            conversationId, newTitle, model, callback);
                }

                @Override   
                public Result transformResult(Result result) {
                    // The local title changes only after a successful RPC and a true return from
                    // the cache update, so a failed call leaves both unchanged.
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateTitle(conversationId, newTitle)) {
                            ConversationImpl.this.title = newTitle;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public final String icon() {
        return this.cachedConversation == null ? this.icon : this.cachedConversation.icon;
    }

    /**
     * Mirrors updateTitle: type 1 returns at once, the message goes out as a system message, and
     * the icon field follows a successful cache update.
     */
    @Override
    public final void updateIcon(final String newIcon, final Message message, final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateIcon start");
            trace.info("[API] updateIcon start->cid=" + this.conversationId);
            if (this.type == 1) {
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    MessageConverter.setCreatorType((MessageImpl)message, Message.CreatorType.SYSTEM);
                    SendMessageModel model = MessageConverter.toMessageModel(
                            (MessageImpl)message, getIMContext().getConvertContext());
                    IMModule.getInstance().getConversationRpc().updateIcon(
                            conversationId, newIcon, model, callback);
                }

                @Override   
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateIcon(conversationId, newIcon)) {
                            ConversationImpl.this.icon = newIcon;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public final Message latestMessage() {
        return this.cachedConversation == null ? this.latestMessage : this.cachedConversation.latestMessage;
    }

    @Override
    public final int unreadMessageCount() {
        return this.cachedConversation == null ? this.mUnreadCount : this.cachedConversation.mUnreadCount;
    }

    @Override
    public final String draftMessage() {
        return this.cachedConversation == null ? this.draftMessage : this.cachedConversation.draftMessage;
    }

    /**
     * With no cached instance it reads mPrivateExtension, giving null when that map is null;
     * otherwise it delegates to the cached instance's own privateExtension.
     */
    @Override
    public final String privateExtension(String key) {
        return this.cachedConversation == null ? this.mPrivateExtension == null ? null : this.mPrivateExtension.get(key) : this.cachedConversation.privateExtension(key);
    }

    @Override
    public final Map<String, String> localExtras() {
        return this.cachedConversation == null ? this.mLocalExtras : this.cachedConversation.mLocalExtras;
    }
    
    /**
     * onExecuteRpc makes no RPC here. It only writes the conversation cache, no callback is taken,
     * and this object's mLocalExtras is left as it is.
     */
    @Override
    public final void updateLocalExtras(final Map<String, String> extras) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateExtras start");
            trace.info("[API] updateExtras start -> cid=" + this.conversationId);
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, false, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationCache().updateLocalExtras(conversationId, extras);
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public final int totalMembers() {
        return this.cachedConversation == null ? this.totalMembers : this.cachedConversation.totalMembers;
    }

    /**
     * A non-empty members list already held by this object is resolved through UserConverter.
     * Otherwise the server list is fetched from offset 0 with count Integer.MAX_VALUE-1.
     */
    @Override
    public void getMembers(Callback<List<Member>> callback) {
        new RpcTask<Void, List<Member>>(callback, false, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void input, Callback<List<Member>> callback) {
                if(members != null && !members.isEmpty()) {
                    UserConverter.resolveMembers(members, false, callback);
                } else {
                    IMModule.getInstance().getConversationRpc().listMembers(conversationId, 0, Integer.MAX_VALUE-1, callback);
                }
            }
        }.start();
    }

    @Override
    public final boolean hasUnreadAtMeMessage() {
        return this.cachedConversation == null ? this.hasUnreadAtMe : this.cachedConversation.hasUnreadAtMe;
    }

    /**
     * Compares against this object's own hasUnreadAtMe, not the cached view, so repeating the
     * current value does nothing. The change is written to the cache on the executor, and the
     * field follows only when the cache reports success; no RPC is made.
     */
    @Override
    public final void updateAtMeStatus(final boolean newStatus) {
        if (hasUnreadAtMe == newStatus) {
            return;
        }
        if (!ImHelper.checkLogin(null)) {
            return;
        }
        
        getIMContext().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (IMModule.getInstance().getConversationCache().updateAtMeStatus(conversationId, newStatus)) {
                    ConversationImpl.this.hasUnreadAtMe = newStatus;
                }
            }
        });
    }
    
    /**
     * Skipped when this object's count is already 0. Otherwise the cache count is set to 0 on the
     * executor, and the field follows on success.
     */
    @Override
    public final void resetUnreadCount() {
        if (this.mUnreadCount != 0) {
            if (!ImHelper.checkLogin(null)) {
                return;
            }
            getIMContext().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (IMModule.getInstance().getConversationCache().updateUnreadCount(conversationId, 0)) {
                        ConversationImpl.this.mUnreadCount = 0;
                    }
                }
            });
        }
    }

    /**
     * A count of zero is ignored, while negative counts pass through. The delta goes into the
     * shared ConversationCountBuffer under this conversation id, and execute is called right
     * after; mUnreadCount on this object is not touched.
     */
    @Override
    public final void addUnreadCount(int count) {
        if (count == 0) {
            return;
        }
        if (!ImHelper.checkLogin(null)) {
            return;
        }
        ConversationCountBuffer.getInstance().increment(this.conversationId, count);
        ConversationCountBuffer.getInstance().execute();
    }

    /**
     * There is no equality check, so every call writes the cache on the executor; the field
     * follows on success, and null is passed through as it is.
     */
    @Override
    public final void updateDraftMessage(final String message) {
        if (!ImHelper.checkLogin(null)) {
            return;
        }
        getIMContext().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (IMModule.getInstance().getConversationCache().updateDraftMessage(conversationId, message)) {
                    ConversationImpl.this.draftMessage = message;
                }
            }
        });
    }

    @Override
    public final long tag() {
        return this.cachedConversation == null ? this.mTag : this.cachedConversation.mTag;
    }

    /**
     * Skipped when the new tag equals this object's mTag. The task gets a null callback, so the
     * caller hears nothing of the outcome. On success the cache and then mTag take the new value.
     */
    @Override
    public final void updateTag(final long newTag) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateTag start");
            trace.info("[API] updateTag start->cid=" + this.conversationId + " tag=" + newTag);
            if (this.mTag == newTag) {
                return;
            }
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc().updateTag(
                            conversationId, newTag, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateTag(conversationId, newTag)) {
                            ConversationImpl.this.mTag = newTag;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Returns null when the chosen map is null or lacks the key.
     */
    @Override
    public final String extension(String key) {
        String value = null;
        if (this.cachedConversation == null) {
            value = this.mExtension == null ? null : mExtension.get(key);
        } else {
            value = this.cachedConversation.mExtension == null ? null : this.cachedConversation.mExtension.get(key);
        }

        return value;
    }

    @Override
    public final Map<String, String> extension() {
        return this.cachedConversation == null ? this.mExtension : this.cachedConversation.mExtension;
    }

    /**
     * Skipped when both maps are null or when the new map equals the current one by Map.equals. So
     * {a=1} over {a=1} does nothing, but a null map over a non-null one is sent. The whole map
     * goes to the server and, after success, is stored by reference as mExtension.
     */
    @Override
    public final void updateExtension(final Map<String, String> extension) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateExt start");
            trace.info("[API] updateExt start -> cid=" + this.conversationId);
            if ((mExtension == null && extension == null)
                    || (extension != null && extension.equals(mExtension))) {
                return;
            }
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc()
                            .updateExtension(conversationId, extension, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateExtension(conversationId, extension)) {
                            ConversationImpl.this.mExtension = extension;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Skipped only when value is non-null and equals the stored value. A null value, or any value
     * while mExtension is null, goes through. Example: with mExtension {a=1}, updateExtension("b",
     * "2") sends {a=1, b=2}.
     */
    @Override
    public final void updateExtension(String key, String value) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateExt start");
            trace.info("[API] updateExt start -> cid=" + this.conversationId);
            if (mExtension != null && value != null && value.equals(mExtension.get(key))) {
                return;
            }
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            // A copy, so mExtension keeps its old contents until the cache accepts merged; both
            // the RPC and the cache receive this same copy.
            final Map<String, String> merged = mExtension != null ? new HashMap<String, String>(mExtension) : new HashMap<String, String>();
            merged.put(key, value);

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc()
                            .updateExtension(conversationId, merged, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache()
                                .updateExtension(conversationId, merged)) {
                            ConversationImpl.this.mExtension = merged;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * The server is told only when status is NORMAL, but the local cache removal runs in every
     * case. Messages are cleared only if the cache actually removed the conversation. The task is
     * built with a null user callback.
     */
    @Override
    public final void remove() {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv remove start");
            trace.info("[API] removeConv start->cid=" + this.conversationId);
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, false, getIMContext().getExecutor()) {
                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    if (ConversationImpl.this.status == ConversationStatus.NORMAL) {
                        List<String> cids = new ArrayList<String>(1);
                        cids.add(conversationId);
                        IMModule.getInstance().getConversationRpc().removeConversations(cids, callback);
                    }
                    if (IMModule.getInstance().getConversationCache().removeConversation(conversationId)) {
                        IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                    }
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
    
    /**
     * Unlike remove, the local removal here happens only in transformResult and only on a
     * successful result. For a non-NORMAL status, onExecuteRpc reports success itself with no
     * server call.
     */
    @Override
    public void removeAndClearMessage() {
        if (!ImHelper.checkLogin(null)) {
            return;
        }
        new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> callback) {
                if (ConversationImpl.this.status == ConversationStatus.NORMAL) {
                    IMModule.getInstance().getConversationRpc().removeAndClearMessages(conversationId, callback);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    if (IMModule.getInstance().getConversationCache().removeConversation(conversationId)) {
                        IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                    }
                }
                return result;
            }
        }.start();
    }

    /**
     * Only a HIDE conversation is changed. The value 1 is sent as the server status, and on
     * success the cache and this object move to NORMAL.
     */
    @Override
    public final void updateToVisible() {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv visible start");
            trace.info("[API] updateVisible start->cid=" + this.conversationId);
            if (this.status != ConversationStatus.HIDE) {
                return;
            }
            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {
                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    List<String> cids = new ArrayList<String>();
                    cids.add(conversationId);
                    IMModule.getInstance().getConversationRpc().updateStatus(cids, 1, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateStatus(conversationId, ConversationStatus.NORMAL)) {
                            ConversationImpl.this.status = ConversationStatus.NORMAL;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Passes true as the second RPC argument, where quitSilent passes false. On success, or on
     * error code 130002, the conversation is deleted from the cache, and its messages are cleared
     * only if that delete returned true.
     */
    @Override
    public final void quit(final Message message, final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv quit start");
            trace.info("[API] quitConv start->cid=" + this.conversationId);
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    MessageConverter.setCreatorType((MessageImpl)message, Message.CreatorType.SYSTEM);
                    SendMessageModel model = MessageConverter.toMessageModel(
                            (MessageImpl)message, getIMContext().getConvertContext());
                    IMModule.getInstance().getConversationRpc().quit(
                            conversationId, true, model, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    // error code 130002 is handled like a success here
                    if (result.mIsSuccess || "130002".equals(result.mErrCode)) {
                        if (IMModule.getInstance().getConversationCache().deleteConversation(conversationId)) {
                            IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * The two public pagers differ only in the isNext flag they pass to loadMessages.
     */
    @Override
    public final void listNextMessages(final Message cursor, final int count,
            final Callback<List<Message>> callback) {
        loadMessages(cursor, true, count, callback);
    }

    @Override
    public final void listPreviousMessages(final Message cursor,
            final int count, final Callback<List<Message>> callback) {
        loadMessages(cursor, false, count, callback);
    }

    /**
     * A messageId of 0 is rejected with 101002 before the login check. The cache lookup runs on
     * the executor: a hit goes straight to the caller's callback, and a miss asks the message RPC
     * through rpcCallback.
     */
    @Override
    public final void getMessage(final long messageId, final Callback<Message> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv getMsg start");
            trace.info("[API] getMsg start->" + messageId + " cid="+conversationId);
            if (messageId == 0) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid messageId");
                trace.error("[API] Param err");
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            // The raw RpcTask type leaves callback and rpcCallback untyped inside this task.
            new RpcTask(callback, false, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Object input, Callback rpcCallback) {
                    MessageImpl data = IMModule.getInstance().getMessageCache().getMessage(conversationId, messageId);
                    if (data != null) {
                        CallbackUtils.onSuccess(callback, data);
                        return;
                    }

                    IMModule.getInstance().getMessageRpc().getMessage(messageId, conversationId, rpcCallback);
                }

            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * The local cache is read first. The RPC is used when the cache returns nothing, or when an
     * isNext false page comes back short while connected. transformResult merges server results
     * with any local messages kept in rpcMessages, saves them, and may set flag 1 markers and the
     * conversation's latest message.
     */
    private void loadMessages(final Message cursor, final boolean isNext, final int count, final Callback<List<Message>> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv getMsgs start");
            trace.info("[API] getMsgs start->cid=" + this.conversationId + " cursor="
                    + (cursor == null ? null : cursor.messageId()));
            // Rejects zero and negative counts with 101002 before the login check.
            if (count <= 0) {
                CallbackUtils
                        .onException(callback, "101002", "PARAMETER_ERR invalid count");
                trace.error("[API] Param err cnt=" + count);
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            // Local messages kept when the server is asked to fill a short page; transformResult
            // appends them to the server result or uses them in its place.
            final List<MessageImpl> rpcMessages = new ArrayList<MessageImpl>();

            // cap the count at 100
            final int mCount = (count > 100) ? 100 : count;
            // Set only when an isNext false call with no cursor finds the cache empty; the newest
            // saved server message then becomes the conversation's latest message.
            final AtomicBoolean isUpdateCursor = new AtomicBoolean(false);
            // The number of messages the RPC was asked for: mCount, minus the local size when
            // filling a short page. transformResult compares the server's count against it to
            // decide whether to flag the last message.
            final AtomicInteger rpcCount = new AtomicInteger(mCount);

            new RpcTask<Void, List<MessageImpl>>(new ImHelper.ListCallbackAdapter<Message>(callback), true, getIMContext()
                    .getExecutor()) {

                @Override
                public void onExecuteRpc(Void input,
                        Callback<List<MessageImpl>> rpcCallback) {
                    List<MessageImpl> messages;
                    // The cast requires cursor to be a MessageImpl or null.
                    messages = IMModule.getInstance().getMessageCache().listMessages(conversationId, (MessageImpl) cursor, mCount, isNext);

                    // With flag 1 the local result is final, even when it is empty or short; a
                    // null list from the cache reaches the callback as null.
                    if (ConversationImpl.this.getFlag() == 1) {
                        CallbackUtils.onSuccess(callback, messages == null ? null
                                : new ArrayList<Message>(messages));
                    } else if (messages != null && !messages.isEmpty()) {
                        int sz = messages.size();
                        // Index 0 is named lastMsg and index sz-1 firstMsg. lastMsg is the one
                        // checked for flag 1 and used as the RPC cursor below.
                        MessageImpl lastMsg = messages.get(0);
                        long lastMsgId = lastMsg == null ? 0 : lastMsg.messageId();
                        MessageImpl firstMsg = messages.get(sz - 1);
                        long firstMsgId = firstMsg == null ? 0 : firstMsg.messageId();
                        TraceUtils.info("[TAG] Conv getMsgs exe", "[API] Get msgs from local, sz=" + sz
                                + " 1st=" + lastMsgId + " last=" + firstMsgId);
                        // Example: count 30, 12 local messages, connected and isNext false. Unless
                        // lastMsg carries flag 1, rpcCount drops to 18, the 12 are kept in
                        // rpcMessages, and the RPC asks for 18 more from lastMsg with isNext
                        // false.
                        if (!isNext && sz < mCount && AppStatusTracker.isConnected()) {
                            // A flag 1 on lastMsg marks the whole conversation flag 1 as well, and
                            // the short local page is returned without any RPC.
                            if (lastMsg != null && lastMsg.mFlag == 1) {
                                if (IMModule.getInstance().getConversationCache()
                                        .updateFlag(conversationId, 1)) {
                                    ConversationImpl.this.mFlag = 1;
                                }
                                CallbackUtils.onSuccess(callback, new ArrayList<Message>(messages));
                                return;
                            }
                            rpcCount.addAndGet(-sz);
                            rpcMessages.addAll(messages);
                            IMModule.getInstance().getMessageRpc().listMessages(conversationId,
                                    lastMsg, false, mCount - sz, rpcCallback);
                            return;
                        }
                        // Full pages, isNext true pages and short pages while offline are answered
                        // from the cache alone.
                        if (callback != null) {
                            ArrayList<Message> list = new ArrayList<Message>();
                            list.addAll(messages);
                            CallbackUtils.onSuccess(callback, list);
                        }
                        return;
                    }

                    if (cursor == null && !isNext) {
                        isUpdateCursor.set(true);
                    }
                    // The cache had nothing, so the full mCount is requested from cursor.
                    IMModule.getInstance().getMessageRpc().listMessages(conversationId, (MessageImpl) cursor, isNext, mCount, rpcCallback);
                }

                // Handles four cases in order: a failure, a success with timeout, an empty isNext
                // false result, and a normal result.
                @Override
                public Result transformResult(Result result) {
                    TraceLogger traceLog = null;
                    try {
                        traceLog = TraceUtils.startTrace("[TAG] Conv getMsgs after, timeout "
                                + result.mTimeout);

                        if (!result.mIsSuccess) {
                            traceLog.error("[API] Rpc get msgs err " + result.mErrCode
                                    + " " + result.mErrDesc);
                            // A timed-out failure is returned as it is; the recovery below applies
                            // only to other errors.
                            if (!result.mTimeout) {
                                // non-timeout error
                                if (!rpcMessages.isEmpty()) {
                                    // Local messages already held turn the failure into a success
                                    // that carries just those messages.
                                    result.mIsSuccess = true;
                                    result.mRpcResult = rpcMessages;
                                } else if (cursor == null) {
                                    // With no local messages and no cursor, the cached
                                    // conversation's latestMessage becomes a one-message success
                                    // and is saved to the message cache. A failed save is only
                                    // logged.
                                    ConversationImpl con = IMModule
                                            .getInstance()
                                            .getConversationCache().getConversation(conversationId);
                                    Message message = con == null ? null : con.latestMessage;
                                    if (message != null) {
                                        result.mIsSuccess = true;
                                        rpcMessages.add((MessageImpl) message);
                                        result.mRpcResult = rpcMessages;

                                        try {
                                            IMModule.getInstance().getMessageCache()
                                                    .saveMessage(conversationId,
                                                            (MessageImpl) message, false);
                                        } catch (MessageSaveException e) {
                                            traceLog.error("[API] fill msg err");
                                        }
                                    }
                                }
                            }
                            return result;
                        } else if (result.mTimeout) {
                            // Success with timeout: whatever arrived is saved. If isUpdateCursor
                            // is set, the list is sorted and its last element becomes the latest
                            // message. The result is returned without rpcMessages merged in.
                            if (result.mRpcResult != null) {
                                int timeoutMsgsSize = result.mRpcResult.size();
                                try {
                                    IMModule.getInstance().getMessageCache()
                                            .saveMessages(conversationId, result.mRpcResult);
                                    if (isUpdateCursor.get() && timeoutMsgsSize > 0) {
                                        Collections.sort(result.mRpcResult);
                                        MessageImpl msg = result.mRpcResult
                                                .get(timeoutMsgsSize - 1);
                                        IMModule.getInstance().getConversationCache()
                                                .updateLatestMessage(conversationId, msg, false);
                                    }
                                } catch (MessageSaveException e) {
                                    e.printStackTrace();
                                }
                            }

                            return result;
                        } else if (!isNext && (result.mRpcResult == null || result.mRpcResult.isEmpty())) {
                            result.mRpcResult = rpcMessages;
                            MessageImpl lastMsg = rpcMessages.isEmpty() ? (MessageImpl) cursor
                                    : rpcMessages.get(0);
                            IMModule.getInstance().getMessageCache()
                                    .updateMessageFlag(conversationId, lastMsg, 1);
                            return result;
                        }

                        // rpcResult keeps the server's own list, so its size can still be compared
                        // with rpcCount below after result.mRpcResult is replaced.
                        final List<MessageImpl> rpcResult = result.mRpcResult;
                        final int rpcCnt = rpcResult.size();
                        traceLog.info("[API] Rpc sz=" + rpcCnt);

                        List<MessageImpl> msgs = null;
                        try {
                            msgs = IMModule.getInstance().getMessageCache()
                                    .saveMessages(conversationId, result.mRpcResult);
                        } catch (MessageSaveException e) {
                            traceLog.error("[API] bulk save msg err");
                        }

                        // Saved messages are sorted and the local ones appended after them; if the
                        // bulk save failed, only the local messages are returned. Example: 18
                        // saved from the server plus 12 local gives 30, with the server ones
                        // first.
                        if (msgs != null) {
                            Collections.sort(msgs);
                            result.mRpcResult = msgs;
                            result.mRpcResult.addAll(rpcMessages);
                        } else {
                            result.mRpcResult = rpcMessages;
                        }

                        // A server page smaller than requested has its last message flagged. With
                        // 18 asked for and 10 received, saveMessages sorts rpcResult in place and
                        // flags its last element.
                        if (rpcCnt < rpcCount.get()) {
                            ConversationImpl.this.saveMessages(rpcResult, false);
                        }

                        // When isUpdateCursor is set, the last of the sorted saved messages
                        // becomes the conversation's latest message.
                        if (isUpdateCursor.get() && msgs != null && !msgs.isEmpty()) {
                            MessageImpl msg = msgs.get(msgs.size() - 1);
                            IMModule.getInstance().getConversationCache()
                                    .updateLatestMessage(conversationId, msg, false);
                        }
                    } finally {
                        TraceUtils.endTrace(traceLog);
                    }

                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    // Flags the last message of the (sorted) list and, if that succeeds, the conversation as well
    private boolean saveMessages(List<MessageImpl> messages, boolean isNext) {
        // Returns true for any non-empty list, whether or not the flag update succeeded; mFlag
        // becomes 1 only when updateMessageFlag returns true. With isNext false the list is sorted
        // in place, so the caller's list changes order.
        boolean saved;
        if (messages != null && !messages.isEmpty()) {
            if (!isNext) {
                Collections.sort(messages);
            }
            MessageImpl lastMsg = messages.get(messages.size() - 1);
            if (IMModule.getInstance().getMessageCache().updateMessageFlag(conversationId, lastMsg, 1)) {
                mFlag = 1;
            }
            saved = true;
        } else {
            saved = false;
        }
        return saved;
    }

    /**
     * The six public local listers fill in defaults for loadLocalMessages: isExclusive is false
     * and senderId is 0 unless the overload takes them.
     */
    @Override
    public final void listNextLocalMessages(final Message cursor, final int count, final int type, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, true, count, type, false, 0L, callback);
    }

    @Override
    public final void listPreviousLocalMessages(final Message cursor, final int count, final int type, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, false, count, type, false, 0L, callback);
    }

    @Override
    public final void listNextLocalMessages(final Message cursor, final int count, final int type, final boolean isExclusive, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, true, count, type, isExclusive, 0L, callback);
    }

    @Override
    public final void listPreviousLocalMessages(final Message cursor, final int count, final int type, final boolean isExclusive, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, false, count, type, isExclusive, 0L, callback);
    }

    @Override
    public final void listNextLocalMessages(final Message cursor, final int count, final int type, final long senderId, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, true, count, type, false, senderId, callback);
    }

    @Override
    public final void listPreviousLocalMessages(final Message cursor, final int count, final int type, final long senderId, final Callback<List<Message>> callback) {
        loadLocalMessages(cursor, false, count, type, false, senderId, callback);
    }

    /**
     * Reads only the message cache, filtered by type, isExclusive and senderId, and hands the list
     * to the callback as the cache returns it. count is not capped here as it is in loadMessages.
     */
    private void loadLocalMessages(final Message cursor, final boolean isNext, final int count, final int type, final boolean isExclusive, final long senderId, final Callback<List<Message>> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv getMsgs by type start");
            trace.info("[API] getMsgs by type start->cid=" + this.conversationId + " cursor="
                    + (cursor == null ? null : cursor.messageId()) + " type=" + type + " sender=" + senderId);
            if (count <= 0) {
                CallbackUtils
                        .onException(callback, "101002", "PARAMETER_ERR invalid count");
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, List<MessageImpl>>(
                    new ImHelper.ListCallbackAdapter<Message>(callback), false, getIMContext()
                    .getExecutor()) {

                @Override
                public void onExecuteRpc(Void v,
                        Callback<List<MessageImpl>> callback) {

                    List<MessageImpl> messages;
                    messages = IMModule.getInstance().getMessageCache().listMessagesByType(conversationId, (MessageImpl) cursor, count, isNext, type, isExclusive, senderId);

                    if (callback != null) {
                        callback.onSuccess(messages);
                    }

                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public final boolean isNotificationEnabled() {
        return this.cachedConversation == null ? this.notificationEnabled : this.cachedConversation.notificationEnabled;
    }

    /**
     * An unchanged value succeeds at once, with no login check and no RPC.
     */
    @Override
    public final void updateNotification(final boolean enable,
            final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateNotify start");
            trace.info("[API] updateNotify start->cid=" + this.conversationId);

            if (this.notificationEnabled == enable) {
                CallbackUtils.onSuccess(callback, null);
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {
                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    // the server takes an "off" flag: 0 enables, 1 disables
                    int offnotify = enable ? 0 : 1;
                    IMModule.getInstance().getConversationRpc().updateNotification(
                            conversationId, offnotify, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateNotification(conversationId, enable)) {
                            ConversationImpl.this.notificationEnabled = enable;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
    
    @Override
    public final long getTop() {
        return this.cachedConversation == null ? this.top : this.cachedConversation.top;
    }

    /**
     * There is no early exit for an unchanged value. The server returns the new sort value as the
     * Long result; Utils.longValue converts it to a long, and once the cache accepts it, it
     * becomes top.
     */
    @Override
    public final void stayOnTop(final boolean stayOnTop,
            final Callback<Long> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv setTop start");

            trace.info("[API] setTop start->cid=" + this.conversationId);
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, Long>(callback, true, getIMContext().getExecutor()) {
                @Override
                public void onExecuteRpc(Void input, Callback<Long> callback) {
                    IMModule.getInstance().getConversationRpc().stayOnTop(
                            conversationId, stayOnTop, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        long topSort = Utils.longValue((Long)result.mRpcResult);
                        if (IMModule.getInstance().getConversationCache().updateTop(conversationId, topSort)) {
                            ConversationImpl.this.top = (Long) topSort;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
    
    @Override
    public final long getLastModify() {
        return this.cachedConversation == null ? this.mLastModify : this.cachedConversation.mLastModify;
    }

    /**
     * Same value as getPeerId.
     */
    @Override
    public final long getOtherOpenId() {
        return getPeerId();
    }

	/**
	 * Computed on each call from the conversation id and the logged-in uid through
	 * ConversationServiceImpl.getOtherUid; it is not stored.
	 */
	@Override
	public final long getPeerId() {
		return ConversationServiceImpl.getOtherUid(conversationId, getIMContext().getUid());
	}

    @Override
    public String notificationSound() {
        return this.cachedConversation == null ? this.notificationSound : this.cachedConversation.notificationSound;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null over null does nothing. No callback is
     * taken, and the field follows a successful cache write.
     */
    @Override
    public void updateNotificationSound(final String sound) {
        if (TextUtils.equals(sound, notificationSound)) {
            // set to the same value
            return;
        }

        if (!ImHelper.checkLogin(null)) {
            return;
        }

        new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void inputVoid,
                    Callback<Void> callback) {
                IMModule.getInstance().getConversationRpc().updateNotificationSound(conversationId, sound, callback);
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    if (IMModule.getInstance().getConversationCache().updateNotificationSound(conversationId, sound)) {
                        notificationSound = sound;
                    }
                }
                return result;
            }

        }.start();
    }

    @Override
    public int getMemberLimit() {
        return this.cachedConversation == null ? this.memberLimit : this.cachedConversation.memberLimit;
    }

    /**
     * Limits of 0 or below are rejected with 101002, an unchanged limit succeeds at once, and only
     * then is login checked. The comparison uses this object's memberLimit, not the cached view.
     */
    @Override
    public void updateMemberLimit(final int limit, final Callback<Void> callback) {
        if (limit <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid limit value");
            return;
        }

        if (memberLimit == limit) {
            CallbackUtils.onSuccess(callback, null);
            return;
        }

        if (!ImHelper.checkLogin(callback)) {
            return;
        }

        new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void inputVoid, Callback<Void> callback) {
                IMModule.getInstance().getConversationRpc().updateMemberLimit(conversationId, limit, callback);
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    if (IMModule.getInstance().getConversationCache().updateMemberLimit(conversationId, limit)) {
                        ConversationImpl.this.memberLimit = limit;
                    }
                }
                return result;
            }

        }.start();
    }

    @Override
    public int getGroupLevel() {
        return this.cachedConversation == null ? this.groupLevel : this.cachedConversation.groupLevel;
    }

    /**
     * level has no range check, and an unchanged value succeeds at once, before the login check.
     */
    @Override
    public void updateGroupLevel(final int level, final Callback<Void> callback) {
        if (groupLevel == level) {
            CallbackUtils.onSuccess(callback, null);
            return;
        }

        if (!ImHelper.checkLogin(callback)) {
            return;
        }

        new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void inputVoid, Callback<Void> callback) {
                IMModule.getInstance().getConversationRpc().updateGroupLevel(conversationId, level, callback);
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    if (IMModule.getInstance().getConversationCache().updateGroupLevel(conversationId, level)) {
                        ConversationImpl.this.groupLevel = level;
                    }
                }
                return result;
            }

        }.start();
    }

    /**
     * Clears the messages but keeps the conversation. For a non-NORMAL status, onExecuteRpc
     * reports success with no server call. The message cache is cleared only on a successful
     * result.
     */
    @Override
    public void clear(final Callback<Void> callback) {
        if (!ImHelper.checkLogin(callback)) {
            return;
        }

        new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {
            @Override
            public void onExecuteRpc(Void v,
                    Callback<Void> callback) {
                if (ConversationImpl.this.status == ConversationStatus.NORMAL) {
                    IMModule.getInstance().getConversationRpc().clear(conversationId, callback);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                }
                return result;
            }
        }.start();
    }

    /**
     * Tells the server of the new owner along with a system message. transformResult returns the
     * result unchanged, so no cache or field is updated here.
     */
    @Override
    public void updateOwner(final long newOwnerId, final Message message, final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv updateOwner start");
            trace.info("[API] updateOwner start->cid=" + this.conversationId + "openId:" + newOwnerId);
            if (this.type == 1) {
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, false, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    MessageConverter.setCreatorType((MessageImpl)message, Message.CreatorType.SYSTEM);
                    SendMessageModel model = MessageConverter.toMessageModel(
                            (MessageImpl)message, getIMContext().getConvertContext());
                    IMModule.getInstance().getConversationRpc().updateOwner(
                            conversationId, model, newOwnerId, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Like quit, but it returns early for type 1, passes false, and deletes locally only on real
     * success; error code 130002 gets no special handling here.
     */
    @Override
    public void quitSilent(final Message message, final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv quitSilent start");
            trace.info("[API] quitSilent start->cid=" + this.conversationId);
            if (this.type == 1) {
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    MessageConverter.setCreatorType((MessageImpl)message, Message.CreatorType.SYSTEM);
                    SendMessageModel model = MessageConverter.toMessageModel(
                            (MessageImpl)message, getIMContext().getConvertContext());
                    IMModule.getInstance().getConversationRpc().quitSilent(
                            conversationId, false, model, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().deleteConversation(conversationId)) {
                            IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * On success the conversation is deleted from the cache, and its messages are cleared when
     * that delete returns true.
     */
    @Override
    public void disband(final Callback<Void> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv disband start");
            trace.info("[API] disband start->cid=" + this.conversationId);
            if (this.type == 1) {
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc().disband(conversationId, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().deleteConversation(conversationId)) {
                            IMModule.getInstance().getMessageCache().clearMessages(conversationId);
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Both the task and the RPC get a null callback, so nothing reports back.
     */
    @Override
    public void sendTypingEvent(final Conversation.TypingCommand command, final Conversation.TypingType typingType) {
        // only sent for type 1 conversations
        if (this.type == 1) {
            new RpcTask<Void, Void>(null, false, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc().sendTypingEvent(conversationId, command, typingType, null);
                }
            }.start();
        }
    }

    /**
     * Maps true to authority 1 and false to 0 before anything else. There is no skip for an
     * unchanged value.
     */
    @Override
    public void setOnlyOwnerModifiable(boolean onlyOwner, final Callback<Void> callback) {
        TraceLogger trace = null;
        final int authority = onlyOwner ? 1 : 0;
        try {
            trace = TraceUtils.startTrace("[TAG] Conv setOnlyOwnerModifiable start");
            trace.info("[API] setOnlyOwnerModifiable start->cid=" + this.conversationId + " canModify:" + onlyOwner);
            if (this.type == 1) {
                return;
            }
            if (!ImHelper.checkLogin(callback)) {
                return;
            }
            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationRpc().updateAuthority(conversationId, authority, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        if (IMModule.getInstance().getConversationCache().updateAuthority(conversationId, authority)) {
                            ConversationImpl.this.onlyOwnerModifiable = authority;
                        }
                    }
                    return result;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Reads this object's field directly, not the cached view.
     */
    @Override
    public boolean getOnlyOwnerModifiable() {
        return this.onlyOwnerModifiable == 1;
    }
    
    /**
     * Equal when the other object is a ConversationImpl and is either this same instance or has a
     * non-null id equal to this id. Two distinct instances with null ids are never equal.
     */
    @Override
    public final boolean equals(Object object) {
        return (object != null && object instanceof ConversationImpl
                && (this == object || (((ConversationImpl)object).conversationId != null && ((ConversationImpl)object).conversationId
                    .equals(conversationId)))) ? true : false;
    }

    /**
     * Hashes the id, and falls back to identity when the id is null, which matches equals.
     */
    @Override
    public int hashCode() {
        return conversationId == null ? super.hashCode() : conversationId.hashCode();
    }

    /**
     * Copies only when this object has no id yet or the ids match; otherwise it does nothing.
     * Maps, lists and the cached instance are shared by reference. Fields not listed here, such as
     * mFlag and notificationSound, keep their current values.
     */
    public final void copyFrom(ConversationImpl src) {
        if (this.conversationId == null || this.conversationId.equals(src.conversationId)) {
            this.conversationId = src.conversationId;
            this.type = src.type;
            this.mTag = src.mTag;
            this.title = src.title;
            this.icon = src.icon;
            this.latestMessage = src.latestMessage;
            this.mUnreadCount = src.mUnreadCount;
            this.draftMessage = src.draftMessage;
            this.totalMembers = src.totalMembers;
            this.mExtension = src.mExtension;
            this.mPrivateExtension = src.mPrivateExtension;
            this.status = src.status;
            this.createdAt = src.createdAt;
            this.notificationEnabled = src.notificationEnabled;
            this.hasUnreadAtMe = src.hasUnreadAtMe;
            this.mLocalExtras = src.mLocalExtras;
            this.top = src.top;
            this.mLastModify = src.mLastModify;
            this.cachedConversation = src.cachedConversation;
            this.onlyOwnerModifiable = src.onlyOwnerModifiable;
            this.members = src.members;
            this.memberLimit = src.memberLimit;
            this.groupLevel = src.groupLevel;
        }
    }

    /**
     * Used by loadMessages to decide whether the local cache alone answers a page.
     */
    public final int getFlag() {
        return this.cachedConversation == null ? this.mFlag : this.cachedConversation.mFlag;
    }

    /**
     * Builds the base fields with fromBaseModel, then takes the first entry of lastMessages as
     * latestMessage. mLastModify is set from that message's creation time only when it and its
     * baseMessage are non-null. Returns null for a null model or a null base.
     */
    public static ConversationImpl fromConversationModel(ConversationModel model, long selfOpenId) {
        ConversationImpl convmlImpl = null;
        if (model != null) {
            ConversationImpl impl = fromBaseModel(model.baseConversation, selfOpenId);
            if (impl != null) {
                convmlImpl = impl;
                if (model.lastMessages != null && model.lastMessages.size() > 0) {
                    MessageModel lastMsg = model.lastMessages.get(0);
                    impl.latestMessage = MessageConverter.toMessage(lastMsg, selfOpenId, convmlImpl);

                    if (lastMsg != null && lastMsg.baseMessage != null) {
                        impl.mLastModify = Utils.longValue(lastMsg.baseMessage.createdAt);
                    }
                }
            }
        }

        return convmlImpl;
    }

    /**
     * For type 1, title and icon are both the decimal peer id from getOtherUid, and totalMembers
     * is 2. Other types use the model's title, icon, member count and authority. The unread count
     * starts at 0 and the draft at null.
     */
    public static ConversationImpl fromBaseModel(BaseConversationModel model, long selfOpenId) {
        ConversationImpl conv = null;
        if (model != null) {
            conv = new ConversationImpl();
            conv.conversationId = model.conversationId;
            int type = conv.type = Utils.intValue(model.type);

            conv.mTag = Utils.longValue(model.tag);
            // type 1 conversations take the peer's id as title and icon
            if (type == 1) {
                long openId = ConversationServiceImpl.getOtherUid(model.conversationId, selfOpenId);
                conv.title = String.valueOf(openId);
                conv.icon = String.valueOf(openId);
                conv.totalMembers = 2;
            } else {
                conv.title = model.title;
                conv.icon = model.icon;
                conv.totalMembers = Utils.intValue(model.memberCount);
                conv.onlyOwnerModifiable = Utils.intValue(model.authority);
            }
            conv.createdAt = Utils.longValue(model.createAt);
            conv.mUnreadCount = 0;
            conv.draftMessage = null;
            // A null status or any non-zero value gives NORMAL; only 0 gives HIDE.
            if (model.status == null || model.status.intValue() != 0) {
                conv.status = ConversationStatus.NORMAL;
            } else {
                conv.status = ConversationStatus.HIDE;
            }

            conv.mExtension = model.extension;
            
            conv.mPrivateExtension = model.memberExtension;
            
            // A non-zero notificationOff turns notifications off; zero leaves them on.
            conv.notificationEnabled = Utils.intValue(model.notificationOff) != 0 ? false : true;
            
            conv.top = Utils.longValue(model.sort);
            
            conv.memberLimit = Utils.intValue(model.memberLimit);
            
            conv.groupLevel = Utils.intValue(model.superGroup);
        }

        return conv;
    }
    
    /**
     * A negative result places this first in a sorted list. The keys in turn are top, mLastModify,
     * then the latest message's creation time, with the larger value first each time. Example:
     * another.getTop() of 5 against this.top of 3 gives a difference of 2, so ret is 1 and another
     * comes first. A null argument gives -1. This side reads its own fields, while the other side
     * goes through its getters.
     */
    public final int compareWith(Conversation another) {
        int ret = -1;
        if (another != null) {
            long top = another.getTop() - this.top;
            if (top > 0) {
                ret = 1;
            } else if (top >= 0) {
                long modify = another.getLastModify() - this.mLastModify;
                if (modify > 0) {
                    ret = 1;
                } else if (modify >= 0) {
                    Message msg = this.latestMessage;
                    Message msgAnohter = another.latestMessage();
                    if (msg == null) {
                        // Both null tie at 0, and only this one null puts this after. When only
                        // the other's message is null, ret stays -1.
                        ret = msgAnohter == null ? 0 : 1;
                    } else if (msgAnohter != null) {
                        long msgTime = msgAnohter.createdAt() - msg.createdAt();
                        if (msgTime < 0) {
                            ret = -1;
                        } else if (msgTime > 0) {
                            ret = 1;
                        } else {
                            ret = 0;
                        }
                    }
                }
            }
        }
        
        return ret;
    }
}
