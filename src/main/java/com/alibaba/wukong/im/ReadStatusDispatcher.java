/*
 * Marks pushed message ids as read in the local message cache, grouped by conversation.
 * dispatchReadStatus starts a serial RpcTask. Its onExecuteRpc updates messages whose conversation
 * is cached at once, parks the ids of uncached conversations in pendingIds and fetches those
 * conversations. transformResult caches what comes back and then applies the parked ids. When
 * markRead is true, the unread counts of the affected conversations are reset too, and the push is
 * acked as a success whatever the list holds.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.im.models.DeliveryMessageReadStatusModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadStatusDispatcher {

    public static void dispatchReadStatus(final ReceiverMessageHandler.AckCallback ack, final List<DeliveryMessageReadStatusModel> list, final boolean markRead) {
        TraceLogger log = null;
        try {
            log = TraceUtils.startTrace("[TAG] MsgRecverStatus start");
            if (null == list) {
                log.info("[Push] Recv msg recver status null");
            } else {
                log.info("[Push] Recv msg recver status " + list.size());
            }
            new RpcTask<Void, List<ConversationImpl>>(null,
                    true /* serial */,
                    AppContext.getInstance().getExecutor()) {

                // pendingIds belongs to this task instance and carries each cid and its ids from
                // onExecuteRpc over to transformResult, so it is filled before the fetch result is
                // handled.
                private final Map<String, List<Long>> pendingIds = new HashMap<String, List<Long>>();

                @Override
                public void onExecuteRpc(Void aVoid, Callback<List<ConversationImpl>> cb) {

                    TraceLogger log = null;

                    try {
                        log = TraceUtils.startTrace("[TAG] MsgRecverStatus exe");
                        // A null or empty list updates and fetches nothing, but the push is still
                        // acked below.
                        if (null != list && !list.isEmpty()) {
                            Map<String, List<Long>> tmpIds = new HashMap<String, List<Long>>();
                            Map<String, ConversationImpl> allConvs = new HashMap<String, ConversationImpl>();
                            // Example: items (c1,10), (c1,11) and (c2,7) with only c1 cached give
                            // tmpIds {c1:[10,11]} and pendingIds {c2:[7]}; duplicate ids stay in
                            // the lists.
                            for (DeliveryMessageReadStatusModel item : list) {
                                String cid = item.conversationId;
                                long mid = Utils.longValue(item.messageId);

                                ConversationImpl conv = IMModule.getInstance().getConversationCache()
                                        .findConversation(cid);
                                if (null == conv) {
                                    List<Long> pending = this.pendingIds.get(cid);
                                    if (null == pending) {
                                        pending = new ArrayList<Long>();
                                        this.pendingIds.put(cid, pending);
                                    }

                                    pending.add(mid);
                                } else {
                                    allConvs.put(cid, conv);

                                    List<Long> mids = tmpIds.get(cid);
                                    if (null == mids) {
                                        mids = new ArrayList<Long>();
                                        tmpIds.put(cid, mids);
                                    }
                                    mids.add(mid);
                                }
                            }

                            // Cached conversations are updated right away, with one
                            // updateReadStatus call per cid.
                            if (!tmpIds.isEmpty()) {
                                for (Map.Entry<String, List<Long>> cr : tmpIds.entrySet()) {
                                    String cid = cr.getKey();
                                    List<Long> mids = cr.getValue();
                                    IMModule.getInstance().getMessageCache().updateReadStatus(cid, mids);
                                }

                                // With markRead, unread counts are reset only for conversations
                                // that were cached and had ids in this push.
                                if (markRead) {
                                    List<String> cids = new ArrayList<String>(allConvs.keySet());
                                    IMModule.getInstance().getConversationCache().resetUnreadCounts(cids);
                                }
                            }

                            // All pending cids are fetched in one call, even when there are none
                            // because every conversation was cached.
                            List<String> cids = new ArrayList<String>(this.pendingIds.keySet());
                            IMModule.getInstance().getConversationRpc().fetchConversations(cids, cb);
                        }
                    } finally {
                        TraceUtils.endTrace(log);
                    }

                    // The success ack is sent after the trace ends, whether or not anything was
                    // updated or fetched.
                    AckUtils.ackSuccess(ack);
                }

                @Override
                public RpcTask<Void, List<ConversationImpl>>.Result transformResult(RpcTask<Void, List<ConversationImpl>>.Result original) {
                    if (original.mIsSuccess && original.mRpcResult != null) {
                        // cache all conversation.
                        ArrayList<ConversationImpl> result = IMModule.getInstance().getConversationCache()
                                .putConversations(original.mRpcResult);
                        // When no conversations are stored, the parked ids are not applied.
                        if (result == null || result.isEmpty()) {
                            return original;
                        }

                        // reset unread count.
                        for (Conversation c : result) {
                            String cid = c.conversationId();

                            // markRead resets the unread count on the cached instance found by
                            // cid, not on the returned object.
                            if (markRead) {
                                IMModule.getInstance().getConversationCache().findConversation(cid)
                                        .resetUnreadCount();
                            }
                            // The parked ids of each stored conversation are now passed to
                            // updateReadStatus; with the example above, c2 gets [7].
                            List<Long> pending = pendingIds.get(cid);
                            IMModule.getInstance().getMessageCache().updateReadStatus(cid, pending);
                        }
                    }

                    return original;
                }
            }.start();
        } finally {
            TraceUtils.endTrace(log);
        }
    }



}
