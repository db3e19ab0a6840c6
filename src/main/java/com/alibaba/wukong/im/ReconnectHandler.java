/*
 * Replays what a client missed while disconnected, as delivered in one reconnect push. An RpcTask
 * on the app executor groups the pushed messages by conversation. It saves those whose
 * conversation is cached, announces them, updates last messages and refreshes sender data, then
 * acks the push once. Messages for uncached conversations are saved, kept in absentMessages and
 * announced only after transformResult merges their fetched conversations. Read statuses,
 * conversation notices, message tags, private settings and message notices from the same push then
 * go to their own dispatchers with a null ack.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.MessageNoticeModel;
import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReconnectMessageModel;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReconnectHandler extends ReceiverMessageHandler{

    public ReconnectHandler() {
        super("reconn", ReconnectMessageModel.class);
    }

    @Override
    public void onReceived(Object data, AckCallback callback) {
        ReconnectMessageModel model = (ReconnectMessageModel)data;
        handleReconnect(model, callback); 
    }
    
    public void handleReconnect(final ReconnectMessageModel model, final AckCallback ack) {
        Log.v("ReconnectHandler", "receive ReconnectMessageModel");
        // A null model skips all work, including the ack.
        if (null != model) {
            TraceLogger trace = null;
            try {
                trace = TraceUtils.startTrace("[TAG] Reconnect start");
                new RpcTask<Void, List<ConversationImpl>>(null, true,
                    AppContext.getInstance().getExecutor()) {

                    // A field of the task, not a local, so that transformResult can reach the
                    // held-back messages by conversation id.
                    final Map<String, List<MessageImpl>> absentMessages = new HashMap<String, List<MessageImpl>>();
                    
                    @Override
                    public void onExecuteRpc(Void param, Callback<List<ConversationImpl>> callback) {

                        TraceLogger trace = null;
                        try {
                            trace = TraceUtils.startTrace("[TAG] Reconnect exe");
                            // The ack's mid tags the trace, or an empty string when there is no
                            // ack.
                            trace.infoWithTag("[Push] Recv recon", ack == null ? "" : ack.getMid());
                            
                            if (null != model.messageList && !model.messageList.isEmpty()) {
                                final Map<String, List<MessageImpl>> messages = new HashMap<String, List<MessageImpl>>();
                                final Map<String, MessageImpl> lastMessages = new HashMap<String, MessageImpl>();
                                // Keyed by openId, so a sender who appears in several messages is
                                // refreshed once, with the last model seen kept.
                                final Map<Long, OpenIdExModel> openIdExModels = new HashMap<Long, OpenIdExModel>();
                                trace.info("[Push] Recv msgs sz=" + model.messageList.size());
                                for (MessageModel msg : model.messageList) {
                                    final String conversationId = msg.baseMessage.conversationId;

                                    final ConversationImpl conversation = IMModule
                                            .getInstance()
                                            .getConversationCache()
                                            .getConversation(conversationId);

                                    // Converted with the cached conversation, which is null when
                                    // the conversation is not cached.
                                    final MessageImpl message = MessageConverter.toMessage(
                                            msg, AppContext.getInstance().getUid(), conversation);
                                    if (null == message) {
                                        // Skipping here also skips collecting this message's
                                        // sender.
                                        continue;
                                    }
                                    
                                    // cache messages for later
                                    if (null == conversation) {
                                        List<MessageImpl> existList = absentMessages
                                                .get(conversationId);
                                        if (null == existList) {
                                            existList = new ArrayList<MessageImpl>();
                                            absentMessages.put(conversationId, existList);
                                        }
                                        existList.add(message);
                                    } else {
                                        List<MessageImpl> existList = messages
                                                .get(conversationId);
                                        if (null == existList) {
                                            existList = new ArrayList<MessageImpl>();
                                            messages.put(conversationId, existList);
                                        }
                                        existList.add(message);
                                        // refresh last messages
                                        {
                                            final MessageImpl lastMessage = lastMessages
                                                    .get(conversationId);
                                            // Keeps the newest message per conversation by
                                            // createdAt. On a tie the message seen first stays,
                                            // since the test is strictly greater; for createdAt
                                            // 100 then 90, 100 is kept.
                                            if (lastMessage == null
                                                    || message.createdAt() > lastMessage
                                                            .createdAt()) {
                                                lastMessages.put(conversationId,
                                                        message);
                                            }
                                        }
                                    }
                                    // get user
                                    final OpenIdExModel openIdEx = msg.baseMessage.openIdEx;
                                    if (null != openIdEx) {
                                        openIdExModels.put(openIdEx.openId, openIdEx);
                                    }
                                }

                                // insert datas
                                for (Map.Entry<String, List<MessageImpl>> entry : messages
                                        .entrySet()) {
                                    String conversationId = entry.getKey();
                                    List<MessageImpl> messageList = entry
                                            .getValue();
                                    // Entries with an empty conversation id are skipped.
                                    if (!TextUtils
                                            .isEmpty(conversationId)
                                            && messageList != null) {
                                        List<MessageImpl> dbMessageList = null;
                                        try {
                                            dbMessageList = IMModule
                                                    .getInstance()
                                                    .getMessageCache()
                                                    .bulkSaveMessages(conversationId,
                                                            messageList);
                                        } catch (MessageSaveException e) {
                                            trace.error("[Push] bulk save msg err cid=" + conversationId + " sz=" +messageList.size());
                                            // A failed save acks failure and returns at once.
                                            // Later conversations, the last-message update, the
                                            // user refresh, the held-back messages and all other
                                            // push lists are then left unprocessed.
                                            AckUtils.ackFailed(ack, "save msgs fail, " + conversationId);
                                            return;
                                        }
                                        // A null result, as the log says, covers both a failed
                                        // save and messages already stored; nothing is announced
                                        // for it.
                                        if (dbMessageList != null) {
                                            trace.info("[Push] Save msgs succ cid=" + conversationId + " sz=" + dbMessageList.size());
                                            // Announces the list returned by the save, not the
                                            // pushed list.
                                            MessageNotifier
                                                    .notifyMessagesAdded(
                                                            new ArrayList<Message>(
                                                                    dbMessageList),
                                                            MessageListener.DataType.RECONNECT);
                                        } else {
                                            trace.error("[Push] Save msgs err or exist cid=" + conversationId + " sz=" +messageList.size());
                                        }
                                    }
                                }
                                // merge last messages
                                IMModule
                                        .getInstance()
                                        .getConversationCache()
                                        .updateLastMessages(lastMessages);
                                // merge user
                                UserConverter
                                        .refreshUsersFromModels(openIdExModels.values());
                            }

                            // Ack after proc models
                            {
                                // The push is acked once, here, before the held-back messages are
                                // saved and the other lists are processed, so a failure in those
                                // later steps is not reported through the ack.
                                AckUtils.ackSuccess(ack);
                                trace.info("[Push] Ack succ ");
                            }
                          
                            // Keep msgs, request convBulk
                            {
                                if (absentMessages.size() > 0) {
                                    trace.error("[Push] Conv not exist, sz=" + absentMessages.size());
                        
                                    Set<String> cids = absentMessages.keySet();
                                    for (String cid : cids) {
                                        // A failed save of held-back messages is only logged; the
                                        // messages stay in absentMessages and are still announced
                                        // if their conversation is fetched.
                                        try {
                                            IMModule.getInstance()
                                                .getMessageCache().bulkSaveMessages(cid,
                                                    absentMessages.get(cid));
                                        } catch (MessageSaveException e) {
                                            trace.error("[Push] bulk save msg err, absent cid=" + cid);
                                        }
                                    }
                        
                                    List<String> convs = new ArrayList<String>(cids); 
                                    if (!convs.isEmpty()) {
                                        // Fetches all missing conversations in one call and
                                        // delivers the result through this task's callback;
                                        // transformResult then matches the result against
                                        // absentMessages.
                                        IMModule.getInstance().getConversationRpc().fetchConversations(
                                            convs, callback);
                                    }
                                }
                            }
                            
                            // Read msgs
                            if (null != model.readList && !model.readList.isEmpty()) {
                                for (DeliveryMessageStatusModel read : model.readList) {
                                    // Each read status goes through the same processor as a live
                                    // status push, with a null ack; the reconnect push itself was
                                    // acked above.
                                    MsgSendStatusProcessor.process(null, read);
                                }
                            }

                            // Conv pushs
                            if (null != model.conversationList && !model.conversationList.isEmpty()) {
                                for (ConversationNotificationModel conv :  model.conversationList) {
                                    // As with read statuses, each entry here and in the lists
                                    // below uses the dispatcher for its live push type, with a
                                    // null ack.
                                    ConversationInfoPusher.pushConversationInfo(null, conv);
                                }
                            }
                            // msg tag push
                            if (null != model.messageTagList && !model.messageTagList.isEmpty()) {
                                for (MessageTagNoticeModel tag : model.messageTagList) {
                                    MessageTagDispatcher.dispatchMessageTag(null, tag);
                                }
                            }
                            // conv private push
                            if (null != model.conversationPrivateList && !model.conversationPrivateList.isEmpty()) {
                                for (ConversationPrivateModel priv : model.conversationPrivateList) {
                                    ConversationPrivateDispatcher.dispatchConversationPrivate(null, priv);
                                }
                                
                            }
                            // msg notice push
                            if (null != model.msgNoticeList && !model.msgNoticeList.isEmpty()) {
                                for (MessageNoticeModel notice :model.msgNoticeList) {
                                    MessageNoticeDispatcher.dispatchMessageNotice(null, notice);
                                }
                            }
                        } finally {
                            TraceUtils.endTrace(trace);
                        }
                    }

                    @Override
                    public RpcTask<Void, List<ConversationImpl>>.Result transformResult(RpcTask<Void, List<ConversationImpl>>.Result result) {
                        
                        TraceLogger trace = null;
                        try {
                            trace = TraceUtils.startTrace("[TAG] Reconnect after");
                        
                            // After a failed or empty fetch, the held-back messages are not
                            // announced.
                            if (result.mIsSuccess) {
                                if (result.mRpcResult != null) {
                                    trace.info("[Push] Rpc get conv suc");
                        
                                    // Only conversations returned by the merge are matched against
                                    // absentMessages; a held-back conversation missing from this
                                    // list is not announced.
                                    final ArrayList<ConversationImpl> convs = IMModule.getInstance().getConversationCache().mergeConversations(result.mRpcResult);
                                    // merge message
                                    if (null != convs && !convs.isEmpty()) {
                                        // merge
                                        for (Conversation c : convs) {
                                            List<MessageImpl> list = absentMessages.get(c
                                                    .conversationId());
                                            if (null != list && !list.isEmpty()) {
                                                for (MessageImpl m : list) {
                                                    // Attached before notifying, so listeners receive
                                                    // messages that already carry their conversation.
                                                    MessageConverter.attachConversation(m,
                                                        (ConversationImpl) c);
                                                }
                                                // Announced with the same RECONNECT type as the
                                                // messages saved directly.
                                                MessageNotifier.notifyMessagesAdded(
                                                    new ArrayList<Message>(list),
                                                    MessageListener.DataType.RECONNECT);
                                            }
                                        }
                                    }
                                }
                            }
                            // The result is returned unchanged.
                            return result;
                        } finally {
                            TraceUtils.endTrace(trace);
                        }
                       
                    }
                }.start();
         
            } finally {
                // Ends the outer trace as soon as the task is queued; the task's steps log under
                // their own traces.
                TraceUtils.endTrace(trace);
            }
        }
    }
}
