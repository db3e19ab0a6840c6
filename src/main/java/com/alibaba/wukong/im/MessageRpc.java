/*
 * Client-side wrappers for the message calls to the server. Every method checks its arguments
 * first. On bad input it reports code "101002" with a PARAMETER_ERR text to the callback, if there
 * is one, and returns without a request. Otherwise it wraps the caller's callback in a
 * ConvertCallback that maps the server model to a client type, or in a SyncCallback for calls that
 * change state. It logs a trace tagged with the wrapper's mid and calls the matching service from
 * ServiceFactory, or from SyncEngine for read marks.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.alibaba.wukong.sync.SyncEngine;
import com.selrovel.idl.client.ServiceFactory;

import java.util.List;
import java.util.Map;

public class MessageRpc {

    /**
     * Sends the message through IDLSendService with the current user as sender. On success, the
     * caller's own message object is filled in from the result.
     */
    public void sendMessage(final MessageImpl message, Callback<MessageImpl> callback) {

        if (null == message) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR message is null");
            }

            return;
        }

        ConvertCallback<SendResultModel, MessageImpl> sendCallback = new ConvertCallback<SendResultModel, MessageImpl>(
                callback) {

            @Override
            protected MessageImpl convert(SendResultModel result) {
                // The caller's message is changed in place and the same instance is returned:
                // it takes the server's id and time, and the receivers' counts.
                message.mMid = Utils.longValue(result.messageId);
                message.mCreatedAt = Utils.longValue(result.createdAt);
                // The last-modified time starts equal to the server's creation time.
                message.mLastModify = message.mCreatedAt;
                message.mMessageStatus = Message.MessageStatus.SENT;
                // Receiver counts change only when the result carries a model. Otherwise the
                // message keeps its earlier unread and total counts.
                if (result.model != null) {
                    message.mUnreadCount = Utils.intValue(result.model.unReadCount);
                    message.mTotalCount = Utils.intValue(result.model.totalCount);
                }
                return message;
            }

        };

        TraceUtils.infoWithTag(sendCallback.getMid(), "[TAG] MsgRpc send", "[Rpc] sendMsg");
        // A ThrottleFilter with the value 120 * 1000 = 120000 is attached ahead of the request's
        // handling.
        sendCallback.addBeforeFiler(new ThrottleFilter(120 * 1000));
        ServiceFactory
                .get(IDLSendService.class)
                .send(MessageConverter.toSendModel(message,
                                AppContext.getInstance().getUid()), sendCallback);
    }

    /**
     * The mids map is handed to the SyncCallback, and the update goes through SyncEngine rather
     * than straight to ServiceFactory. An empty or null id list is rejected before anything is
     * queued.
     */
    public void markMessagesRead(Map<String, String> mids, final List<Long> messageIds,
                                 Callback<Void> callback) {

        if ((null == messageIds) || messageIds.isEmpty()) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR messageIds is null or empty");
            }

            return;
        }

        SyncCallback<Void> syncCallback = new SyncCallback<Void>(mids, callback) {

            @Override
            protected void syncSucess(Void result, String mid, Callback<Void> callback) {
                // On a successful sync, the dirty callback registered for the mid is run and then
                // removed from the manager.
                MessageDirtyCallbackManager.getInstance().callback(mid);
                MessageDirtyCallbackManager.getInstance().remove(mid);
            }

        };

        SyncEngine.get(IDLMessageStatusService.class).updateToRead(messageIds, syncCallback);
    }

    public void listUnreadMembers(long messageId, Callback<List<MessageReceiver>> callback) {

        // Ids are expected to be positive. For example, 0 or -5 is rejected here.
        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        ConvertCallback<List<UnReadMemberModel>, List<MessageReceiver>> listCallback = new ConvertCallback<List<UnReadMemberModel>, List<MessageReceiver>>(
                callback, callback) {

            @Override
            protected List<MessageReceiver> convert(List<UnReadMemberModel> results) {
                // The unread-member models are mapped to MessageReceiver objects by
                // MessageConverter.
                return MessageConverter.fromUnReadModelsToReceiver(results);
            }

        };

        TraceUtils.infoWithTag(listCallback.getMid(), "[TAG] MsgRpc unreadMembers", "[Rpc] unreadMembers");
        ServiceFactory.get(IDLMessageService.class).listUnreadMembers(messageId, listCallback);
    }

    /**
     * Pages messages of a conversation from a cursor taken from the given message's creation time.
     * reverse picks the paging direction, and limit is passed through unchecked.
     */
    public void listMessages(final String conversationId, MessageImpl message, boolean reverse,
                             int limit, Callback<List<MessageImpl>> callback) {

        if (TextUtils.isEmpty(conversationId)) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR conversationId is empty");
            }

            return;
        }

        ConvertCallback<List<MessageModel>, List<MessageImpl>> listCallback = new ConvertCallback<List<MessageModel>, List<MessageImpl>>(
                callback, 5000L, conversationId) {

            @Override
            protected List<MessageImpl> convert(List<MessageModel> models) {
                // Models are mapped against the current uid, with the false flag that getMessage
                // also passes.
                return MessageConverter.fromModelsToMessages(models,
                        AppContext.getInstance().getUid(), false);
            }

        };


        long messageCreatedAt;

        // A null message means there is no anchor, which starts the cursor at 0.
        if (message == null) {
            messageCreatedAt = 0;
        } else {
            messageCreatedAt = message.mCreatedAt;
        }

        // With no usable anchor in forward mode, the cursor becomes Long.MAX_VALUE. For example, a
        // null message with reverse false gives MAX_VALUE, and with reverse true it stays 0. An
        // anchor created at 1500 gives 1500 either way.
        if (!reverse && (messageCreatedAt <= 0)) {
            messageCreatedAt = Long.MAX_VALUE;
        }

        TraceUtils.infoWithTag(listCallback.getMid(), "[TAG] MsgRpc listMsgs", "[Rpc] listMsgs");
        ServiceFactory.get(IDLMessageService.class)
                .listMessages(conversationId, reverse, messageCreatedAt, limit, listCallback);
    }

    /**
     * Forwards an existing message, found by its server id and template id, into another
     * conversation. Both the message and the target id must be present.
     */
    public void forwardMessage(final MessageImpl message, final String toConversationId,
                               Callback<MessageImpl> callback) {

        if (null == message) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR forward message is null");
            }

            return;
        }

        if (TextUtils.isEmpty(toConversationId)) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR toConversationId is empty");
            }

            return;
        }

        // The same generated id goes into the forward request and becomes mLocalId of the returned
        // message, so the two can be matched.
        final String mid = ImHelper.generateId();

        ConvertCallback<SendResultModel, MessageImpl> fwdCallback = new ConvertCallback<SendResultModel, MessageImpl>(
                callback) {

            @Override
            protected MessageImpl convert(SendResultModel result) {
                // The result is a new message in the target conversation, not the source message,
                // with the source's content and the server's id and time.
                MessageImpl messageImpl = MessageImpl.newInstance();
                messageImpl.mMessageContent = message.mMessageContent;
                // The target conversation is read from the cache when the result arrives, not when
                // the forward is requested.
                messageImpl.mConversation = IMModule.getInstance().getConversationCache().getConversation(toConversationId);
                messageImpl.mLocalId = mid;
                // The new copy has the current user as sender and is marked read and SENT. Its
                // content object is shared with the source message.
                messageImpl.mSenderId = AppContext.getInstance().getUid();
                messageImpl.mMid = Utils.longValue(result.messageId);
                messageImpl.mCreatedAt = Utils.longValue(result.createdAt);
                messageImpl.mMessageStatus = Message.MessageStatus.SENT;
                messageImpl.mIsRead = true;
                return messageImpl;
            }

        };

        TraceUtils.infoWithTag(fwdCallback.getMid(), "[TAG] MsgRpc forward", "[Rpc] fwdMsg");

        ServiceFactory.get(IDLSendService.class).forward(
                MessageConverter.toForwardModel(mid, message.mMid, toConversationId,
                        AppContext.getInstance().getUid(), message.mTemplateId),
                fwdCallback);
    }

    /**
     * Sets a private tag on one message for the listed receivers. It needs a positive id and a
     * non-empty receiver list, and reports only success or failure.
     */
    public void updatePrivateTag(long messageId, long priTag, List<Long> receiverIds,
                                    Callback<Void> callback) {

        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        if ((null == receiverIds) || receiverIds.isEmpty()) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR openIds is null or empty");
            }

            return;
        }

        ConvertCallback<Void, Void> updateCallback = new ConvertCallback<Void, Void>(callback) {

            @Override
            protected Void convert(Void t) {
                return null;
            }

        };

        TraceUtils.infoWithTag(updateCallback.getMid(), "[TAG] MsgRpc updatePriTag", "[Rpc] updateMsgPriTag");
        ServiceFactory.get(IDLMessageService.class).updateMemberTag(receiverIds, messageId, priTag, updateCallback);
    }

    /**
     * Fetches one message by server id. The conversationId goes only to the callback wrapper and
     * is not sent with the request.
     */
    public void getMessage(long messageId, final String conversationId, Callback<MessageImpl> callback) {

        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        ConvertCallback<MessageModel, MessageImpl> getCallback = new ConvertCallback<MessageModel, MessageImpl>(
                callback, conversationId) {

            @Override
            protected MessageImpl convert(MessageModel t) {
                return MessageConverter.fromModelToMessage(t, AppContext.getInstance().getUid(), false);
            }

        };

        TraceUtils.infoWithTag(getCallback.getMid(), "[TAG] MsgRpc getMsg", "[Rpc] getMsg");
        ServiceFactory.get(IDLMessageService.class).getMessageById(messageId, getCallback);
    }

    /**
     * The extension map is not checked and is sent as given. This path writes no trace log before
     * the call.
     */
    public void updateExtension(long messageId, final Map<String, String> extension,
                                       Callback<Void> callback) {

        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        // Unlike markMessagesRead, this SyncCallback gets no mids map.
        SyncCallback<Void> syncCallback = new SyncCallback<Void>(callback) {

            @Override
            protected void syncSucess(Void result, String mid, Callback<Void> callback) {
                MessageDirtyCallbackManager.getInstance().callback(mid);
                MessageDirtyCallbackManager.getInstance().remove(mid);
            }
        };

        ServiceFactory.get(IDLMessageService.class).updateExtension(messageId, extension, syncCallback);
    }

    /**
     * Only the message id is checked. receivers is passed through even when null or empty.
     */
    public void listMessageReceivers(List<Long> receivers, long messageId,
                                     Callback<List<MessageReceiver>> callback) {

        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        ConvertCallback<List<MemberMessageStatusModel>, List<MessageReceiver>> listCallback = new ConvertCallback<List<MemberMessageStatusModel>, List<MessageReceiver>>(
                callback, callback) {

            @Override
            protected List<MessageReceiver> convert(List<MemberMessageStatusModel> results) {
                return MessageConverter.fromModelsToReceivers(results);
            }

        };

        TraceUtils.infoWithTag(listCallback.getMid(), "[TAG] MsgRpc listReceiver", "[Rpc] listMsgReceiver");
        ServiceFactory.get(IDLMessageService.class).listMemberStatusByMessageId(receivers, messageId, listCallback);
    }

    /**
     * Deletes the given ids on the server. RemoveMessagesRpc calls this only with ids it has
     * already filtered.
     */
    public void removeMessages(List<Long> messageIds, Callback<Void> callback) {
        if ((null == messageIds) || messageIds.isEmpty()) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR messageIds is null or empty");
            }

            return;
        }

        ConvertCallback<Void, Void> removeCallback = new ConvertCallback<Void, Void>(callback) {

            @Override
            protected Void convert(Void t) {
                return null;
            }

        };

        TraceUtils.infoWithTag(removeCallback.getMid(), "[TAG] MsgRpc delMsgs", "[Rpc] DelMsgs");
        ServiceFactory.get(IDLMessageService.class).removes(messageIds, removeCallback);
    }

    public void recallMessage(Long messageId, Callback<Void> callback) {
        // messageId is a boxed Long, so it is unboxed for this comparison, and a null id throws
        // NullPointerException here instead of reaching the callback.
        if (messageId <= 0) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }

            return;
        }

        ConvertCallback<Void, Void> removeCallback = new ConvertCallback<Void, Void>(callback) {

            @Override
            protected Void convert(Void t) {
                return null;
            }
        };

        TraceUtils.infoWithTag(removeCallback.getMid(), "[TAG] MsgRpc recallMsg", "[Rpc] RecallMsgs");
        ServiceFactory.get(IDLMessageService.class).recallMessage(messageId,removeCallback);

    }

}
