/*
 * Each call first checks its parameters and the sign-in, reporting any failure through
 * CallbackUtils. It then starts an RpcTask on the IM executor whose onExecuteRpc either answers
 * straight from the ConversationCache or starts a ConversationRpc call. transformResult then
 * stores what the server returned in the cache and answers the caller from the cache. The static
 * loadedCount and allLoaded record how far the list has been fetched and are shared by every
 * instance. Listener registration goes straight to ConversationNotifier.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conversation service over the conversation cache. The list is fetched from the server until
 * the cache holds as many as asked for (or all there are); after that the cache answers, kept
 * current by the server's pushes. A chat's id holds both users' open ids (the lower one in the
 * high 32 bits), so either user finds the other in it.
 */
public class ConversationServiceImpl implements ConversationService {

    /**
     * The count the last successful fetch asked for. It is volatile so a write from one thread is
     * seen by the next listing on any thread.
     */
    private static volatile int loadedCount;
    /**
     * True once a fetch returned fewer conversations than it asked for, meaning the server had no
     * more.
     */
    private static volatile boolean allLoaded;

    /**
     * For example, with users 5 and 9 the id is (5 << 32) | 9 = 21474836489.
     * getOtherUid("21474836489", 9) sees high 5 and low 9 and returns 5, uid 5 gives 9, and uid 7
     * gives 0. Any id that does not parse as a decimal long also gives 0.
     */
    public static long getOtherUid(String conversationId, long uid) {
        long value;
        try {
            value = Long.parseLong(conversationId);
        } catch (NumberFormatException e) {
            return 0;
        }
        // The unsigned shift keeps the high part non-negative even when the parsed value is
        // negative.
        long high = value >>> 32;
        long low = value & 0xFFFFFFFFL;
        if (high == uid) {
            return low;
        }
        return low == uid ? high : 0;
    }

    /**
     * The cache no longer holds what was fetched; the next list is fetched again.
     */
    public static void resetLoadedState() {
        loadedCount = 0;
        allLoaded = false;
    }

    @Override
    public void listConversations(final Callback<List<Conversation>> callback, final int count) {
        // Checked before sign-in, so a bad count reports PARAMETER_ERR even when no one is signed
        // in.
        if (count <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR count must > 0");
            return;
        }
        if (!ImHelper.checkLogin(callback)) {
            return;
        }
        new RpcTask<Void, List<ConversationImpl>>(null, true, AppContext.getInstance().getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<List<ConversationImpl>> rpcCallback) {
                // Served from the cache with no server call once an earlier fetch covered at least
                // count or reached the end. For example, after a fetch of 20 returned 12,
                // allLoaded is true and a request for 50 is answered from the cache.
                if (allLoaded || loadedCount >= count) {
                    CallbackUtils.onSuccess(callback, firstOfList(count));
                } else {
                    IMModule.getInstance().getConversationRpc().listNewest2(count, rpcCallback);
                }
            }

            @Override
            public Result transformResult(Result result) {
                if (result.mIsSuccess) {
                    List<ConversationImpl> fetched = result.mRpcResult == null
                            ? new ArrayList<ConversationImpl>() : result.mRpcResult;
                    IMModule.getInstance().getConversationCache().putConversations(fetched);
                    // Records the count asked for, not the number received. Asking for 20 and
                    // getting 12 sets loadedCount to 20 and allLoaded to true, while getting all
                    // 20 leaves allLoaded false.
                    loadedCount = count;
                    allLoaded = fetched.size() < count;
                    CallbackUtils.onSuccess(callback, firstOfList(count));
                } else {
                    // On failure the server's code and description pass through, and the cache and
                    // the loaded state stay as they were.
                    CallbackUtils.onException(callback, result.mErrCode, result.mErrDesc);
                }
                return result;
            }
        }.start();
    }

    private static List<Conversation> firstOfList(int count) {
        List<ConversationImpl> held = IMModule.getInstance().getConversationCache().listConversations();
        // Math.min keeps subList in range when the cache holds fewer than count. Copying into a
        // new ArrayList gives the caller a list detached from the cache's.
        return new ArrayList<Conversation>(held.subList(0, Math.min(count, held.size())));
    }

    @Override
    public void getConversation(final Callback<Conversation> callback, final String conversationId) {
        if (!ImHelper.checkLogin(callback)) {
            return;
        }
        new RpcTask<Void, ConversationImpl>(null, true, AppContext.getInstance().getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<ConversationImpl> rpcCallback) {
                // The cache is checked first, and only a miss goes to the server.
                ConversationImpl held = IMModule.getInstance().getConversationCache().getConversation(conversationId);
                if (held != null) {
                    CallbackUtils.onSuccess(callback, (Conversation) held);
                } else {
                    IMModule.getInstance().getConversationRpc().fetchConversation(conversationId, rpcCallback);
                }
            }

            @Override
            public Result transformResult(Result result) {
                deliver(result, callback);
                return result;
            }
        }.start();
    }

    @Override
    public void createConversation(final Callback<Conversation> callback, String title, String icon,
                                   final Message message, int type, Long... openIds) {
        // Rejects an empty id list, and a type-1 chat with anything other than exactly one id. For
        // example, type 1 with ids 5 and 9 fails, while type 2 with one id passes.
        if (openIds == null || openIds.length == 0 || (type == 1 && openIds.length != 1)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid openIds");
            return;
        }
        if (!ImHelper.checkLogin(callback) || !ImHelper.checkMessage(callback, message)) {
            return;
        }
        final CreateConversationModel model = new CreateConversationModel();
        // Arrays.asList returns a fixed-size view of the varargs array, so it is copied into an
        // ArrayList the model owns.
        model.openIds = new ArrayList<Long>(Arrays.asList(openIds));
        model.type = type;
        model.title = title;
        model.icon = icon;
        new RpcTask<Void, ConversationImpl>(null, true, AppContext.getInstance().getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<ConversationImpl> rpcCallback) {
                // Converted inside the task on the executor, with the signed-in user's open id as
                // sender. A null message sends no setting message.
                SendMessageModel settingMessage = message == null ? null
                        : MessageConverter.toSendModel((MessageImpl) message, AppContext.getInstance().getUid());
                IMModule.getInstance().getConversationRpc().createConv(model, settingMessage, rpcCallback);
            }

            @Override
            public Result transformResult(Result result) {
                deliver(result, callback);
                return result;
            }
        }.start();
    }

    /**
     * The fetched conversation joins the cache; the caller gets the cache's instance.
     */
    private static void deliver(RpcTask<Void, ConversationImpl>.Result result, Callback<Conversation> callback) {
        // Success with a body is stored in the cache before answering. A success with no body is
        // reported as a parameter error, code 101002, saying the conversation was not found.
        if (result.mIsSuccess && result.mRpcResult != null) {
            ConversationCache cache = IMModule.getInstance().getConversationCache();
            cache.putConversation(result.mRpcResult);
            CallbackUtils.onSuccess(callback, (Conversation) cache.getConversation(result.mRpcResult.conversationId()));
        } else if (result.mIsSuccess) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR conversation not found");
        } else {
            CallbackUtils.onException(callback, result.mErrCode, result.mErrDesc);
        }
    }

    @Override
    public void getTotalUnreadCount(final Callback<Integer> callback) {
        // Runs on the IM executor, so the total is read after every IM task queued before it.
        AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.onSuccess(callback, IMModule.getInstance().getConversationCache().totalUnreadCount());
            }
        });
    }

    @Override
    public void addConversationListener(ConversationListener listener) {
        ConversationNotifier.addConversationListener(listener);
    }

    @Override
    public void removeConversationListener(ConversationListener listener) {
        ConversationNotifier.removeConversationListener(listener);
    }

    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        ConversationNotifier.addChangeListener(listener);
    }

    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        ConversationNotifier.removeChangeListener(listener);
    }
}
