/*
 * Implements the Message interface as a client-side message record: it holds the message's ids,
 * status, read counts and extension maps. Each remote operation becomes an RpcTask started on the
 * app context's executor. A task's onExecuteRpc makes the server call, and its transformResult
 * copies a successful outcome into the MessageCache and ConversationCache obtained from IMModule,
 * usually by passing this object so the cache can update it. sendTo either forwards a message the
 * server already knows, or saves a new one locally as SENDING, dispatches it by content type and
 * then marks it SENT or OFFLINE. Fields are changed inside task callbacks as well as by callers.
 * When the message has no conversation, a null conversation id is passed to the caches.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation.ConversationStatus;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageImpl implements Message {

    private static final long serialVersionUID = 7113016418373461228L;

    /**
     * Recall window in milliseconds: 1000 * 60 * 3 = 180000, so three minutes; canRecall checks it
     * against mSentLocalTime.
     */
    private static final int RECALL_LIMIT_TIME = 1000 * 60 * 3;

    static {
        // Registers the "send"/"totalTime" counter that sendTo later starts and ends around each
        // new send. Any exception is only logged, so a registration failure cannot stop the class
        // from loading.
        try {
            StatsTracker.register("send", "totalTime");
        } catch (Exception e) {
            Log.e("Message", "[IM] Stats reg error", e);
        }
    }

    /**
     * Optional factory hook; when set, newInstance builds messages through it instead of this
     * class's constructor.
     */
    static MessageProxy mProxy;

    Map<Long, String> mAtOpenIds;

    CreatorType mCreatorType;

    Map<String, String> mExtension;

    long mMid;

    long mPrivateTag;

    long mSenderId;

    /**
     * Defaults to OFFLINE. sendTo moves it to SENDING and then SENT, or back to OFFLINE on
     * failure, and deleteMessage can set DELETED on the cached latest copy.
     */
    MessageStatus mMessageStatus = MessageStatus.OFFLINE;

    long mTag;

    MessageType mMessageType;

    int mTemplateId;

    public int mFlag;

    /**
     * Transient, so it is not serialized with the message. When it is non-null and its state is
     * not 1, sendTo uploads through MessageSender.uploadStream instead of the normal path.
     */
    transient AudioStreamSession mController;

    long mCreatedAt;

    /**
     * Receiver total. sendTo sets it from the conversation's member count, and it is passed to the
     * cache whenever the unread count is refreshed.
     */
    int mTotalCount;

    boolean mIsRead;

    /**
     * Number of receivers who have not read the message. allReceiversRead treats 0 as everyone
     * read.
     */
    int mUnreadCount;

    MessageContent mMessageContent;

    /**
     * Starts as the empty string. equals only matches on local id when it is non-empty.
     */
    String mLocalId = "";

    long mLastModify;

    Map<String, String> mPrivateExtension;

    int mSendProgress = 0;

    Map<String, String> mLocalExtras;

    ConversationImpl mConversation;

    /**
     * The shown code treats 0 as not recalled, which canRecall requires, and 1 as recalled, which
     * recallMessage refuses to repeat.
     */
    int mRecallStatus = 0;

    /**
     * Wall-clock time of a local send, used only by canRecall for the three-minute window.
     */
    long mSentLocalTime;

    protected MessageImpl() {
    }

    final AppContext getIMContext() {
        return AppContext.getInstance();
    }

    /**
     * Uses the proxy's factory when one has been installed, otherwise the protected constructor,
     * so subclasses can be created through the same entry point.
     */
    public static MessageImpl newInstance() {
        return mProxy == null ? new MessageImpl() : mProxy.newInstance();
    }

    /**
     * Empty hook that checkAndSave calls before writing to the caches, so a subclass can adjust
     * the message just before it is persisted.
     */
    protected void doAfter() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Conversation conversation() {
        return mConversation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long messageId() {
        return mMid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String localId() {
        return mLocalId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void sendTo(final Conversation
            conversation, final Callback<Message> callback) {
        // Every return below, including the early validation returns, passes through the finally
        // block that ends this trace. The method is synchronized, but the RPC work itself runs
        // later on the executor.
        TraceLogger trace = null;
        try {

            trace = TraceUtils.startTrace("[TAG] Msg send start");

            if (null == conversation) {
                trace.error("[API] Param conv null");
                CallbackUtils.onException(callback, "101002",
                        "PARAMETER_ERR conversation is empty");
                return;
            }

            final String cid = conversation.conversationId();
            trace.info("[API] sendMsg start->" + mMid + " cid=" + cid);

            // A conversation with an empty id, or one the user has quit or been kicked out of, is
            // rejected with the same parameter error code as a null conversation.
            if (TextUtils.isEmpty(cid) || conversation.status() == ConversationStatus.QUIT
                    || conversation.status() == ConversationStatus.KICKOUT) {
                trace.error("[API] Param cid null or conv status err "
                        + conversation.status());
                CallbackUtils.onException(callback, "101002",
                        "PARAMETER_ERR conversation is invalid");
                return;
            }

            if (mMessageContent == null) {
                trace.error("[API] Param msg content null");
                CallbackUtils.onException(callback, "101002",
                        "PARAMETER_ERR message has no messageContent");
                return;
            }

            // checkLogin receives the callback, which suggests it reports the failure itself; this
            // method only returns.
            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            // Copies the id as it is at call time, so the send-result handler can find the cached
            // row by the id it had before the server assigned a new one.
            final long mid = mMid;

            // 消息转发：本地mid并不为空
            if (!ImHelper.isInvalidId(mMid)) {
                // A valid id means the server already has this message, so it is forwarded to cid
                // rather than sent again. This object's own status and counts are left untouched.
                new RpcTask<Void, MessageImpl>(callback, true,
                        getIMContext().getExecutor()) {

                    @Override
                    public void onExecuteRpc(Void param,
                            Callback<MessageImpl> callback) {
                        IMModule.getInstance().getMessageRpc()
                                .forwardMessage(MessageImpl.this, cid,
                                        callback);
                    }

                    @Override
                    public Result transformResult(
                            Result result) {
                        TraceLogger trace = null;
                        try {

                            trace = TraceUtils.startTrace("[TAG] Msg send after");

                            // 转发消息成功
                            if (result.mIsSuccess && result.mRpcResult != null) {
                                trace.info("[API] Rpc forward msg "
                                        + result.mRpcResult.messageId()
                                        + " suc,t="
                                        + result.mRpcResult.createdAt());

                                // 把新的消息put到local中
                                MessageImpl msg = result.mRpcResult;
                                msg.mSentLocalTime = System
                                        .currentTimeMillis();
                                IMModule.getInstance()
                                        .getMessageCache().saveMessage(cid, msg);
                                IMModule.getInstance()
                                        .getConversationCache()
                                        .updateLatestMessage(cid, msg);
                            } else {
                                trace.error("[API] Rpc forward msg err "
                                        + result.mErrCode + " "
                                        + result.mErrDesc);
                            }
                        } catch (final MessageSaveException e) {
                            trace.error("[API] forward save msg err");
                        } finally {
                            TraceUtils.endTrace(trace);
                        }

                        return result;
                    }

                }.start();
            } else {
                new RpcTask<Void, MessageImpl>(callback, true,
                        getIMContext().getExecutor()) {

                    @Override
                    public void onExecuteRpc(
                            Void param,
                            final Callback<MessageImpl> callback) {

                        // 重要：优先使用cache中的会话。
                        final ConversationImpl paramConv = IMModule
                                .getInstance().getConversationCache()
                                .getConversation(cid);
                        if (paramConv == null) {
                            mConversation = (ConversationImpl) conversation;
                        } else {
                            mConversation = paramConv;
                        }

                        // 这里转换为sending
                        mMessageStatus = MessageStatus.SENDING;

                        // Example: a conversation with 5 members gives mTotalCount 5 and
                        // mUnreadCount 4, because the sender is not counted as an unread receiver.
                        mUnreadCount = mConversation.totalMembers() - 1;
                        mTotalCount = mConversation.totalMembers();
                        // my message
                        mCreatorType = CreatorType.SELF;

                        StatsTracker.startRecord("send", "totalTime");

                        // Only the non-stream path calls checkAndSave here, so the message is
                        // cached as SENDING before the network call; the stream path hands the
                        // whole job to uploadStream.
                        if (mController != null &&
                                mController.getState() != 1) {
                            MessageSender
                                    .uploadStream(MessageImpl.this, callback);
                        } else {

                            checkAndSave(cid);

                            // Content types 2, 3 and 4 go through MessageSender. Type 1 and every
                            // other value go straight to the message RPC's sendMessage.
                            switch (mMessageContent.type()) {
                                case 1:
                                    IMModule.getInstance()
                                            .getMessageRpc()
                                            .sendMessage(MessageImpl.this,
                                                    callback);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    MessageSender.send(MessageImpl.this,
                                            callback);
                                    break;
                                default:
                                    IMModule.getInstance()
                                            .getMessageRpc()
                                            .sendMessage(MessageImpl.this,
                                                    callback);
                                    break;
                            }
                        }
                    }

                    @Override
                    public Result transformResult(Result result) {
                        // Closes the timing that onExecuteRpc opened, whether the send succeeded
                        // or failed.
                        StatsTracker.endRecord("send", "totalTime");
                        TraceLogger trace = null;
                        try {
                            trace = TraceUtils.startTrace("[TAG] Msg send after");
                            if (result.mIsSuccess) {
                                trace.info("[API] Rpc send msg "
                                        + result.mRpcResult.messageId()
                                        + " suc, t=" + result.mRpcResult.createdAt());
                                mMessageStatus = MessageStatus.SENT;

                                // updateSentMessage looks up the cached row by the pre-send id
                                // captured above. The conversation's latest message is replaced
                                // only when that update reports true.
                                if (IMModule.getInstance()
                                        .getMessageCache()
                                        .updateSentMessage(cid, mid, result.mRpcResult)) {
                                    IMModule.getInstance()
                                            .getConversationCache()
                                            .updateLatestMessage(cid, result.mRpcResult);
                                }
                            } else {
                                trace.error("[API] Rpc send msg err "
                                        + result.mErrCode + " "
                                        + result.mErrDesc);
                                // On failure the message goes back to OFFLINE. Listeners are
                                // notified of the change unless the error code is "101008", in
                                // which case the status changes silently.
                                mMessageStatus = MessageStatus.OFFLINE;

                                if (!"101008".equals(result
                                        .mErrCode)) {
                                    MessageNotifier
                                            .notifyMessageChanged(MessageImpl.this);
                                    ConversationNotifier
                                            .dispatchLatestMessageChanged(mConversation);
                                }
                            }
                        } finally {
                            TraceUtils.endTrace(trace);
                        }

                        return result;
                    }

                }.start();
            }
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Calls the doAfter hook, then saves this message under cid and makes it the conversation's
     * latest message. A MessageSaveException is logged and swallowed, so the send carries on even
     * when the local save fails.
     */
    final void checkAndSave(String cid) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Msg checkSend");

            doAfter();

            // 本地的数据库缓存、会话更新
            IMModule.getInstance().getMessageCache().saveMessage(cid, this);
            IMModule.getInstance()
                    .getConversationCache().updateLatestMessage(cid, this);
        } catch (MessageSaveException e) {
            trace.error("[API] save msg err");
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int sendProgress() {
        return mSendProgress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long senderId() {
        return mSenderId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MessageType messageType() {
        return mMessageType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CreatorType creatorType() {
        return mCreatorType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long createdAt() {
        return mCreatedAt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int unReadCount() {
        return mUnreadCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int receiverCount() {
        return mTotalCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void read() {
        // Queues a read receipt only when logged in, not yet read, the id is a server id and the
        // current user is not the sender. mIsRead is not changed here.
        if (ImHelper.checkLogin(null)) {
            if (!mIsRead && !ImHelper.isInvalidId(mMid)
                    && getIMContext().getUid() != mSenderId) {
                String cid = null;
                if (mConversation != null) {
                    cid = mConversation.conversationId();
                }

                // A message without a conversation, or whose conversation id is empty, is silently
                // skipped, because the batcher groups pending reads by conversation id.
                if (!TextUtils.isEmpty(cid)) {
                    MessageReadBatcher.getInstance().addPendingRead(cid, mMid);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean allReceiversRead() {
        return mUnreadCount == 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean iHaveRead() {
        return mIsRead;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int recallStatus() {
        return mRecallStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void delete(Callback<Void> callback) {
        TraceLogger trace = null;
        try {

            trace = TraceUtils.startTrace("[TAG] Msg del start");

            trace.info("[API] Msg del " + mMid);

            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, Void>(callback, true, getIMContext()
                    .getExecutor()) {

                @Override
                public void onExecuteRpc(Void param,
                        Callback<Void> callback) {
                    // A message the server never assigned an id to has nothing to remove remotely,
                    // so success is reported at once and only the local delete in transformResult
                    // runs.
                    if (ImHelper.isInvalidId(mMid)) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        List<Long> messages = new ArrayList<Long>(1);
                        messages.add(mMid);
                        IMModule.getInstance().getMessageRpc()
                                .removeMessages(messages, callback);
                    }
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        deleteMessage();
                    }

                    return result;
                }

            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * Removes this message from the message cache. If it was the conversation's latest message,
     * the next latest message from the cache takes its place.
     */
    final void deleteMessage() {
        String cid;
        if (mConversation == null) {
            cid = null;
        } else {
            cid = mConversation.conversationId();
        }

        if (IMModule.getInstance().getMessageCache()
                .deleteMessage(cid, this)) {
            // 缓存中查找这个会话，它的最新消息正好要删除的消息才做处理。
            ConversationImpl convCache = IMModule
                    .getInstance().getConversationCache()
                    .getConversation(cid);
            if (convCache != null) {
                MessageImpl latestMsg = (MessageImpl) convCache.latestMessage();
                // Acts only when the cached conversation has no latest message or its latest
                // message has this id. Deleting an older message leaves the conversation summary
                // alone.
                if (latestMsg == null || latestMsg.mMid == this.mMid) {
                    if (latestMsg != null) {
                        // Marks the cached latest instance as DELETED, which may be a different
                        // object from this one, before it is replaced.
                        latestMsg.mMessageStatus = MessageStatus.DELETED;
                    }

                    // 用缓存中的最新消息更新会话
                    MessageImpl newLatestMessage = IMModule.getInstance()
                            .getMessageCache().getLatestMessage(cid);
                    IMModule.getInstance().getConversationCache()
                            .updateLatestMessage(cid, newLatestMessage);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MessageStatus status() {
        return mMessageStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long tag() {
        return mTag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String extension(String key) {
        return mExtension == null ? null : mExtension.get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long privateTag() {
        return mPrivateTag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updatePrivateTag(final long tag) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Msg updatePriTag start");
            trace.info("[API] Msg updatePriTag " + mMid + " tag=" + tag);

            // Returns without any RPC when the tag is unchanged. The task gets a null callback, so
            // the caller is never told whether the update worked.
            if (mPrivateTag == tag) {
                return;
            }

            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void param, Callback<Void> callback) {
                    // For a message without a server id, the tag change succeeds locally without
                    // an RPC, and transformResult then writes it to the cache.
                    if (ImHelper.isInvalidId(mMid)) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        List<Long> list = new ArrayList<Long>();
                        // The RPC gets a list holding only the current user's id, so the private
                        // tag is updated for this user alone.
                        list.add(getIMContext().getUid());
                        IMModule.getInstance().getMessageRpc()
                                .updatePrivateTag(mMid, tag, list, callback);
                    }
                }

                @Override
                public Result transformResult(Result result) {

                    if (result.mIsSuccess) {
                        String cid;
                        if (mConversation == null) {
                            cid = null;
                        } else {
                            cid = mConversation.conversationId();
                        }

                        IMModule.getInstance().getMessageCache()
                                .updatePrivateTag(cid, MessageImpl.this, tag);
                    }

                    return result;
                }

            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String privateExtension(String key) {
        return mPrivateExtension == null ? null : mPrivateExtension.get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updatePrivateExtension(String key,
            String extension) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateExtension(final Map<String, String> extension) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Msg updateExt start");
            trace.info("[API] updateExt start -> mid=" + mMid);

            // Skips the RPC when both maps are null or the new map equals the current one. Passing
            // null while an extension exists still goes to the server.
            if ((mExtension == null && extension == null)
                    || (extension != null && extension.equals(mExtension))) {
                return;
            }

            if (!ImHelper.checkLogin(null)) {
                return;
            }

            new RpcTask<Void, Void>(null, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void param, Callback<Void> callback) {
                    IMModule.getInstance().getMessageRpc()
                            .updateExtension(mMid, extension, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess) {
                        String cid;
                        if (mConversation == null) {
                            cid = null;
                        } else {
                            cid = mConversation.conversationId();
                        }

                        // The cache receives this message together with the new map; mExtension is
                        // not assigned directly in this method.
                        IMModule.getInstance()
                                .getMessageCache()
                                .updateExtension(cid, MessageImpl.this,
                                        extension);
                    }

                    return result;
                }

            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void unreadMembers(final Callback<List<MessageReceiver>> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Msg unreadMember start");
            trace.info("[API] Msg unreadMember " + mMid);

            // A message without a server id has no receivers to ask about, so the request fails at
            // once with a parameter error.
            if (ImHelper.isInvalidId(mMid)) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR message is offline");
                return;
            }

            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, List<MessageReceiver>>(callback, true,
                    getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void param,
                        Callback<List<MessageReceiver>> callback) {
                    IMModule.getInstance().getMessageRpc()
                            .listUnreadMembers(mMid, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    if (result.mIsSuccess && result.mRpcResult != null) {
                        // Every entry in the returned list counts as an unread member. Example: 3
                        // entries while mUnreadCount is 5 gives a cache update to 3, and the field
                        // changes only if the cache update returns true.
                        int count = result.mRpcResult.size();
                        if (mUnreadCount != count) {
                            String cid;
                            if (mConversation == null) {
                                cid = null;
                            } else {
                                cid = mConversation.conversationId();
                            }

                            if (IMModule.getInstance().getMessageCache()
                                    .updateUnreadCount(cid, MessageImpl.this, count, mTotalCount)) {
                                mUnreadCount = count;
                            }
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
     * {@inheritDoc}
     */
    @Override
    public final MessageContent messageContent() {
        return mMessageContent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final AudioStreamController getAudioStreamController() {
        return mController;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isAt() {
        return mAtOpenIds != null && mAtOpenIds.containsKey(getIMContext().getUid());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<Long, String> atOpenIds() {
        return mAtOpenIds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateLocalExtras(final Map<String, String> extras) {
        if (!ImHelper.checkLogin(null)) {
            return;
        }

        // Writes the extras only to the local message cache and makes no server call. The task has
        // no callback, so a failure is invisible to the caller.
        new RpcTask<Void, Void>(null, false, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void param, Callback<Void> callback) {
                String cid;
                if (mConversation == null) {
                    cid = null;
                } else {
                    cid = mConversation.conversationId();
                }

                IMModule.getInstance().getMessageCache()
                        .updateLocalExtras(cid, MessageImpl.this, extras);
            }

        }.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<String, String> localExtras() {
        return mLocalExtras;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void messageReceivers(
            final Callback<List<MessageReceiver>> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] Msg receiver start");

            trace.info("[API] Msg receiver " + mMid);

            if (ImHelper.isInvalidId(mMid)) {
                CallbackUtils.onException(callback, "101002",
                        "PARAMETER_ERR message is offline");
                return;
            }

            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, List<MessageReceiver>>(callback, true,
                    getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(Void param,
                        Callback<List<MessageReceiver>> callback) {
                    IMModule.getInstance().getMessageRpc()
                            .listMessageReceivers(null, mMid, callback);
                }

                @Override
                public Result transformResult(final Result result) {
                    if (result.mIsSuccess && result.mRpcResult != null) {

                        TraceUtils.info("[TAG] Msg receiver after",
                                        "[API] msg receivers " + result.mRpcResult.size());

                        // The receiver list is counted in a separate task on the same executor, so
                        // transformResult returns the result without waiting for the count.
                        getIMContext().getExecutor().execute(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        int count = 0;
                                        for (MessageReceiver now : result.mRpcResult) {
                                            // Null entries and receivers already marked READ are
                                            // skipped. Example: 4 receivers with one null and one
                                            // READ give count 2.
                                            if (now == null
                                                    || now.readStatus() == ReadStatus.READ) {
                                                continue;
                                            }

                                            count++;
                                        }

                                        if (mUnreadCount != count) {
                                            String cid;
                                            if (mConversation == null) {
                                                cid = null;
                                            } else {
                                                cid = mConversation.conversationId();
                                            }

                                            if (IMModule
                                                    .getInstance()
                                                    .getMessageCache()
                                                    .updateUnreadCount(cid, MessageImpl.this,
                                                            count, mTotalCount)) {
                                                mUnreadCount = count;
                                            }
                                        }
                                    }
                                });
                    }

                    return result;
                }

            }.start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void compareOffset(
            final Message bottomMsg,
            final CreatorType who,
            final Callback<Integer> callback) {
        // An equal message is at offset 0. A message in another conversation, or one with no
        // conversation, gets a parameter error.
        if (equals(bottomMsg)) {
            CallbackUtils.onSuccess(callback, 0);
        } else if (mConversation != null
                && mConversation.equals(bottomMsg.conversation())) {
            if (ImHelper.checkLogin(callback)) {
                new RpcTask<Void, Integer>(callback, false,
                        getIMContext().getExecutor()) {

                    @Override
                    public void onExecuteRpc(
                            Void param, Callback<Integer> callback) {
                        int offset = IMModule.getInstance().getMessageCache()
                                .compareOffset(mConversation.conversationId(), MessageImpl.this,
                                        bottomMsg, who);

                        // The cache returns 0 when it cannot place the messages, and that is
                        // reported as "message not exist". Any non-zero offset, whatever its sign,
                        // is passed back.
                        if (offset == 0) {
                            callback.onException("101002",
                                    "PARAMETER_ERR message not exist");
                        } else {
                            callback.onSuccess(offset);
                        }
                    }

                }.start();
            }
        } else {
            CallbackUtils.onException(callback, "101002",
                    "PARAMETER_ERR message not in same conversation");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void getOffsetMessage(
            final int offset,
            final CreatorType who,
            final boolean includeSelf,
            final Callback<Message> callback) {
        // Offset 0 returns this message at once, with no login check and no conversation needed.
        if (offset == 0) {
            CallbackUtils.onSuccess(callback, this);
        } else if (mConversation == null) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR conversation is null");
        } else {
            if (ImHelper.checkLogin(callback)) {
                new RpcTask<Void, Message>(callback, false, getIMContext()
                        .getExecutor()) {

                    @Override
                    public void onExecuteRpc(Void param, Callback<Message> callback) {
                        Message res = IMModule.getInstance().getMessageCache()
                                .getOffsetMessage(mConversation.conversationId(), MessageImpl.this,
                                        offset, who, includeSelf);
                        callback.onSuccess(res);
                    }

                }.start();
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (null == o || !(o instanceof MessageImpl)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        MessageImpl other = (MessageImpl) o;

        // Messages are equal only within the same non-null conversation, so a message whose
        // conversation is null equals only itself.
        if (mConversation == null
                || !mConversation.equals(other.mConversation)) {
            return false;
        }

        // Same server id means equal. Otherwise the messages must share a sender and a non-empty
        // local id, so a message can still be matched after the server has given it a new id.
        if (other.mMid == mMid) {
            return true;
        } else if (other.mSenderId == mSenderId
                && !TextUtils.isEmpty(mLocalId)
                && mLocalId.equals(other.mLocalId)) {
            return true;
        }

        return false;
    }

    @Override
    public final int compareTo(Message another) {
        // A null argument sorts before this message.
        if (null == another) {
            return 1;
        }

        // Orders by creation time only. Example: 1000 against 2500 gives -1500, so -1 is returned;
        // equal times return 0 whatever the ids.
        long ret = mCreatedAt - another.createdAt();
        if (ret < 0)
            return -1;
        else if (ret > 0)
            return 1;
        else
            return 0;

    }

    @Override
    public void recallMessage(final Callback<Void> callback) {
        // The already-recalled, not-SENT and not-the-sender checks all run before the login check.
        // This method does not check the three-minute window, which only canRecall applies.
        if (mRecallStatus == 1) {
            CallbackUtils.onException(callback,
                    "400", "400 message has been recalled already");
            return;
        }

        if (mMessageStatus != MessageStatus.SENT) {
            CallbackUtils.onException(callback,
                    "400", "400 message has not been sent");
            return;
        }

        if (mSenderId != getIMContext().getUid()) {
            CallbackUtils.onException(callback,
                    "400", "400 received message can not be recalled");
            return;
        }

        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] recall message start msgId:" + mMid);

            if (!ImHelper.checkLogin(callback)) {
                return;
            }

            new RpcTask<Void, Void>(callback, true, getIMContext().getExecutor()) {

                @Override
                public void onExecuteRpc(final Void param, final Callback<Void> callback) {
                    IMModule.getInstance().getMessageRpc()
                            .recallMessage(mMid, callback);
                }

                @Override
                public Result transformResult(Result result) {
                    // After a successful server recall, status 1 is written to the cache
                    // asynchronously; mRecallStatus is not set directly here.
                    if (result.mIsSuccess) {
                        updateLocalRecallStatus(1);
                    }
                    return result;
                }
            }.start();

        } finally {
            TraceUtils.endTrace(trace);
        }

    }

    @Override
    public void updateLocalRecallStatus(final int status) {
        if (!ImHelper.checkLogin(null)) {
            return;
        }

        // Only updates the local message cache, through a callback-less task, so callers get no
        // completion signal.
        new RpcTask<Void, Void>(null, false, getIMContext().getExecutor()) {

            @Override
            public void onExecuteRpc(Void param, Callback<Void> callback) {
                String cid;
                if (mConversation == null) {
                    cid = null;
                } else {
                    cid = mConversation.conversationId();
                }

                IMModule.getInstance().getMessageCache()
                        .updateRecallStatus(cid, MessageImpl.this, status);
            }

        }.start();
    }

    @Override
    public boolean canRecall() {
        // True only for the current user's own SENT, not-yet-recalled message within the window.
        // Example: mSentLocalTime 10000 stays recallable while the current time is below 190000.
        return (mSenderId == getIMContext().getUid()
                && mMessageStatus == MessageStatus.SENT
                && mSentLocalTime + RECALL_LIMIT_TIME > System.currentTimeMillis()
                && mRecallStatus == 0);
    }

}
