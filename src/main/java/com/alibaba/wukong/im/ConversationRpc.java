/*
 * Exposes the conversation operations as asynchronous remote calls and turns the server's wire
 * models into the client's conversation, member and card types. Each public method first checks
 * its arguments. If a check fails, it reports "101002" to the caller's callback at once and
 * returns without sending anything. Otherwise it wraps the caller's callback in an RpcCallback
 * subclass whose convertDo maps the server result to the type the caller expects, and most calls
 * log a trace line tagged with that callback's mid. The request then goes to a service proxy
 * obtained from ServiceFactory. Several methods write the conversation id into the caller's
 * SendMessageModel before sending, and listMembers may also store the members it fetches in the
 * shared conversation cache.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.CodeModel;
import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.typing.client.TypingService;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields, so one instance can serve many calls. Each request keeps its state only in
 * the RpcCallback it creates and in the values that callback captures.
 */
public class ConversationRpc {

    /**
     * Asks the server for up to count of the newest conversations. A count of zero or less is
     * rejected before any request is made.
     */
    public void listNewest2(int count, Callback<List<ConversationImpl>> callback) {
        if (count <= 0) {
            callback.onException("101002", "PARAMETER_ERR count must > 0");
            return;
        }

        // The wrapper keeps the caller's callback. Its convertDo is where the server's model list
        // becomes the list the caller receives.
        RpcCallback<List<ConversationModel>, List<ConversationImpl>> cb = new RpcCallback<List<ConversationModel>, List<ConversationImpl>>(callback) {
            @Override
            public List<ConversationImpl> convertDo(List<ConversationModel> from) {
                return toConversations(from);
            }

            // Builds one ConversationImpl per model, in the order the server sent them. The
            // current user's uid is read from AppContext at conversion time, not at request time.
            public List<ConversationImpl> toConversations(List<ConversationModel> from) {
                List<ConversationImpl> conversations = new ArrayList<ConversationImpl>();
                for (ConversationModel f : from) {
                    conversations.add(ConversationImpl.fromConversationModel(f, AppContext.getInstance().getUid()));
                }
                return conversations;
            }
        };

        // The trace line uses the callback's mid as its tag, so the log entry and the request
        // share one identifier.
        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc listNew", "[Rpc] listNewConvs");
        ServiceFactory.get(IDLConversationService.class).listNewest(count, cb);

    }

    /**
     * Pages through group conversations. The cursor is a boxed Long that is passed to the service
     * unchecked and may be null. Only count is validated, with the same zero-or-less rule as
     * listNewest2.
     */
    public void listGroup2(Long cursor, int count, Callback<List<ConversationImpl>> callback) {
        if (count <= 0) {
            callback.onException("101002", "101002 count must > 0");
            return;
        }

        RpcCallback<List<ConversationModel>, List<ConversationImpl>> cb = new RpcCallback<List<ConversationModel>, List<ConversationImpl>>(callback) {
            @Override
            public List<ConversationImpl> convertDo(List<ConversationModel> from) {
                return toConversations(from);
            }

            public List<ConversationImpl> toConversations(List<ConversationModel> from) {
                List<ConversationImpl> conversations = new ArrayList<ConversationImpl>();
                for (ConversationModel f : from) {
                    conversations.add(ConversationImpl.fromConversationModel(f, AppContext.getInstance().getUid()));
                }
                return conversations;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc listGroup", "[Rpc] listGroup");
        // Apart from the cursor argument and the service method, the path matches listNewest2,
        // including the per-model conversion against the current uid.
        ServiceFactory.get(IDLConversationService.class).listGroup(cursor, count, cb);

    }

    /**
     * Loads one conversation by id through the service's getByIdUnlimited call. A null or empty id
     * fails at once with the shared parameter-error code.
     */
    public void fetchConversation(String openConversationId, Callback<ConversationImpl> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002 conversation id is empty");
            return;
        }

        RpcCallback<ConversationModel, ConversationImpl> cb = new RpcCallback<ConversationModel, ConversationImpl>(callback) {
            @Override
            public ConversationImpl convertDo(ConversationModel from) {
                return toConversation(from);
            }

            // A single model is converted with the same factory and uid lookup that the list
            // methods use.
            public ConversationImpl toConversation(ConversationModel from) {
                return ConversationImpl.fromConversationModel(from, AppContext.getInstance().getUid());
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc getConv", "[Rpc] getConv");
        ServiceFactory.get(IDLConversationService.class).getByIdUnlimited(openConversationId, cb);
    }

    /**
     * Creates a conversation on the server. The result is built locally from the request model and
     * the returned id rather than read back from the server. model is final because the anonymous
     * callback reads it when the reply arrives.
     */
    public void createConv(final CreateConversationModel model, SendMessageModel settingMessage, Callback<ConversationImpl> callback) {
        // model is checked for null before openIds is read, so the second check cannot fail on a
        // null model. An empty member list is rejected as well as a null one.
        if (model == null) {
            callback.onException("101002", "101002 model is null");
            return;
        }

        if (model.openIds == null || model.openIds.size() == 0) {
            callback.onException("101002", "101002 openid is empty");
            return;
        }

        RpcCallback<String, ConversationImpl> cb = new RpcCallback<String, ConversationImpl>(callback) {
            @Override
            public ConversationImpl convertDo(String from) {
                return buildConversation(from);
            }

            // The server's String result becomes the conversation id. Every other field comes from
            // the request model or the local clock.
            public ConversationImpl buildConversation(String conversationId) {
                ConversationImpl conversation = new ConversationImpl();
                conversation.conversationId = conversationId;
                // the creator is counted as well
                conversation.totalMembers = model.openIds.size() + 1;
                // type is 1 only when model.type is non-null and equal to 1. A null type or any
                // other value, for example 3, gives type 2. The null test must come first because
                // the comparison unboxes the Integer.
                if (model.type != null && model.type == 1) {
                    conversation.type = 1;
                } else {
                    conversation.type = 2;
                }
                conversation.title = model.title;
                conversation.icon = model.icon;
                // createdAt is the device time when the reply is handled, not a server timestamp.
                conversation.createdAt = System.currentTimeMillis();
                conversation.mTag = Utils.longValue(model.tag);
                conversation.mExtension = model.extension;
                return conversation;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc create", "[Rpc] createConv");
        ServiceFactory.get(IDLConversationService.class).create(model, settingMessage, cb);

    }

    /**
     * Lists the members of a conversation starting at start, with at most size of them. Only the
     * id and size are validated. start is passed through unchecked.
     */
    public void listMembers(String openConversationId, int start, final int size, final Callback<List<Member>> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "PARAMETER_ERR conversation id is empty");
            return;
        }
        if (size <= 0) {
            callback.onException("101002", "PARAMETER_ERR count must > 0");
            return;
        }

        // A final copy of the id is kept so the anonymous callback can use it as the cache key.
        final String conversationId = openConversationId;
        RpcCallback<List<MemberRoleModel>, List<Member>> cb = new RpcCallback<List<MemberRoleModel>, List<Member>>(callback) {

            @Override
            public List<Member> convertDo(List<MemberRoleModel> from) {
                return convertMembers(from);
            }

            // Overriding onSuccess sends the raw server result through handleMembers. From there
            // the caller is reached through UserConverter.resolveMembers, not through the value
            // convertDo returns.
            @Override
            public void onSuccess(List<MemberRoleModel> result) {
                handleMembers(result);
            }

            // Each MemberRoleModel becomes a MemberEntry. Entries for which the converter returns
            // null are dropped. A null or empty result still produces an empty list that is handed
            // on to resolveMembers, so the caller's callback is still reached.
            public void handleMembers(List<MemberRoleModel> from) {
                List<MemberEntry> memberEntries = new ArrayList<MemberEntry>();
                if (from != null && !from.isEmpty()) {
                    for (MemberRoleModel memberRoleModel : from) {
                        MemberEntry memberEntry = UserConverter.toMemberEntry(memberRoleModel);
                        if (memberEntry != null) {
                            memberEntries.add(memberEntry);
                        }
                    }
                    // The cache is written only for a first page requested at 3000 or more. For
                    // example, start 0 with size 5000 is cached, start 100 with size 5000 is not,
                    // and start 0 with size 500 is not. The write happens before members are
                    // resolved, and only when the server returned a non-empty list.
                    if (start == 0 && size >= 3000) { // cache a large list fetched from the start
                        IMModule.getInstance().getConversationCache().put(conversationId, memberEntries);
                    }
                }
                UserConverter.resolveMembers(memberEntries, true, callback);
            }

            public List<Member> convertMembers(List<MemberRoleModel> from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc listMember", "[Rpc] listMember");

        ServiceFactory.get(IDLConversationService.class).listMembers(openConversationId, start, size, cb);

    }

    /**
     * Adds the given open ids to a conversation. Both a null and an empty id list are rejected
     * after the conversation id check.
     */
    public void addMembers2(String openConversationId, List<Long> openIds, SendMessageModel settingMessage, Callback<List<Long>> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002 conversation id is empty");
            return;
        }

        if (openIds == null || openIds.size() == 0) {
            callback.onException("101002", "101002 openid is empty");
            return;
        }

        // The caller's SendMessageModel is changed in place to carry this conversation's id. This
        // happens only after every argument check has passed.
        if (settingMessage != null) {
            settingMessage.conversationId = openConversationId;
        }

        RpcCallback<List<Long>, List<Long>> cb = new RpcCallback<List<Long>, List<Long>>(callback) {
            @Override
            public List<Long> convertDo(List<Long> from) {
                return passThroughIds(from);
            }

            // The id list from the server reaches the caller unchanged. If the server sends null,
            // the caller gets null.
            public List<Long> passThroughIds(List<Long> from) {
                return from;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc addMember", "[Rpc] addMember");
        ServiceFactory.get(IDLConversationService.class).addMembers(openConversationId, openIds, settingMessage, cb);

    }

    /**
     * Removes the given open ids from a conversation. quitSilent is a boxed Boolean that is passed
     * through unchecked, so it may be null. The validation and in-place stamping of settingMessage
     * follow addMembers2.
     */
    public void removeMembers2(String openConversationId, List<Long> openIds, Boolean quitSilent, SendMessageModel settingMessage, Callback<List<Long>> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002 conversation id is empty");
            return;
        }

        if (openIds == null || openIds.size() == 0) {
            callback.onException("101002", "101002 openid is empty");
            return;
        }

        if (settingMessage != null) {
            settingMessage.conversationId = openConversationId;
        }

        RpcCallback<List<Long>, List<Long>> cb = new RpcCallback<List<Long>, List<Long>>(callback) {
            @Override
            public List<Long> convertDo(List<Long> from) {
                return passThroughIds(from);
            }

            // The returned id list is passed to the caller as is.
            public List<Long> passThroughIds(List<Long> from) {
                return from;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc rmMember", "[Rpc] removeMember");
        ServiceFactory.get(IDLConversationService.class).removeMembers(openConversationId, openIds, quitSilent, settingMessage, cb);

    }

    /**
     * Renames a conversation. Only the id is validated, so the title may be empty or null and is
     * sent exactly as given.
     */
    public void updateTitle(String openConversationId, String title, SendMessageModel settingMessage, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        // The settingMessage is stamped with the conversation id only after the id check succeeds,
        // so a rejected call leaves it untouched.
        if (settingMessage != null) {
            settingMessage.conversationId = openConversationId;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            // The server's Void reply carries no data, so the caller always receives null on
            // success.
            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc updateTitle", "[Rpc] updateTitle");
        ServiceFactory.get(IDLConversationService.class).updateTitle(openConversationId, title, settingMessage, cb);

    }

    /**
     * Changes the conversation icon. The id is checked before the icon, so when both are empty the
     * caller sees only the conversation-id error.
     */
    public void updateIcon(String openConversationId, String icon, SendMessageModel settingMessage, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        if (TextUtils.isEmpty(icon)) {
            callback.onException("101002", "101002 icon is empty");
            return;
        }

        if (settingMessage != null) {
            settingMessage.conversationId = openConversationId;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc updateIcon", "[Rpc] updateIcon");
        ServiceFactory.get(IDLConversationService.class).updateIcon(openConversationId, icon, settingMessage, cb);

    }

    /**
     * Sends the new tag as a primitive long. Only the conversation id is checked.
     */
    public void updateTag(String openConversationId, long tag, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc updateTag", "[Rpc] updateConvTag");
        ServiceFactory.get(IDLConversationService.class).updateTag(openConversationId, tag, cb);

    }

    /**
     * Replaces the conversation's extension map. The map is passed to the service without any null
     * or content check.
     */
    public void updateExtension(String openConversationId, Map<String, String> extension, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc updateExt", "[Rpc] updateConvExt");
        ServiceFactory.get(IDLConversationService.class).updateExtension(openConversationId, extension, cb);

    }

    /**
     * Leaves a conversation. quitSilent and settingMessage are passed to the service as given,
     * after settingMessage has been stamped with the conversation id when it is present.
     */
    public void quit(String openConversationId, final Boolean quitSilent, final SendMessageModel settingMessage, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002 conversation id is empty");
            return;
        }

        if (settingMessage != null) {
            settingMessage.conversationId = openConversationId;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc quit", "[Rpc] quitConv");
        ServiceFactory.get(IDLConversationService.class).quit(openConversationId, quitSilent, settingMessage, cb);

    }

    /**
     * Sends off as a plain int to updateNotificationOff. No range is enforced here.
     */
    public void updateNotification(String openConversationId, int off, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002 conversation id is empty");
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc notifyOff", "[Rpc] notifyOff");
        ServiceFactory.get(IDLConversationService.class).updateNotificationOff(openConversationId, off, cb);

    }

    /**
     * Sends a list of conversation ids to the service's hides call. A null list and an empty list
     * both fail, with a message that is just the error code.
     */
    public void removeConversations(List<String> openConversationIds, Callback<Void> callback) {
        if (openConversationIds == null || openConversationIds.isEmpty()) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc hides", "[Rpc] hideConvs");
        ServiceFactory.get(IDLConversationService.class).hides(openConversationIds, cb);

    }

    /**
     * Pins a conversation to the top or unpins it, depending on top. The Long the server replies
     * with is passed to the caller unchanged, and may be null.
     */
    public void stayOnTop(String openConversationId, boolean top, Callback<Long> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<Long, Long> cb = new RpcCallback<Long, Long>(callback) {
            @Override
            public Long convertDo(Long from) {
                return passThroughLong(from);
            }

            public Long passThroughLong(Long from) {
                return from;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc setTop", "[Rpc] setTop");
        ServiceFactory.get(IDLConversationService.class).setTop(openConversationId, top, cb);

    }

    /**
     * Applies one status value to a batch of conversations. Only the list is validated, and status
     * is sent as given.
     */
    public void updateStatus(List<String> openConversationIds, int status, Callback<Void> callback) {
        if (openConversationIds == null || openConversationIds.isEmpty()) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc updateStatus", "[Rpc] updateStatus");
        ServiceFactory.get(IDLConversationService.class).updateStatus(openConversationIds, status, cb);

    }

    /**
     * Fetches several conversations by id in one call. A null or empty id list fails before any
     * request is sent.
     */
    public void fetchConversations(List<String> openConversationIds, Callback<List<ConversationImpl>> callback) {
        if (openConversationIds == null || openConversationIds.isEmpty()) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<List<ConversationModel>, List<ConversationImpl>> cb = new RpcCallback<List<ConversationModel>, List<ConversationImpl>>(callback) {
            @Override
            public List<ConversationImpl> convertDo(List<ConversationModel> from) {
                return toConversations(from);
            }

            public List<ConversationImpl> toConversations(List<ConversationModel> from) {
                // Unlike listNewest2 and listGroup2, a null server list gives the caller null
                // rather than an empty list. A non-null list gets an output list presized to the
                // input size.
                List<ConversationImpl> conversations = from == null ? null : new ArrayList<ConversationImpl>(from.size());
                if (from != null) {
                    for (ConversationModel convModel : from) {
                        conversations.add(ConversationImpl.fromConversationModel(convModel, AppContext.getInstance().getUid()));
                    }
                }
                return conversations;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc getConvs", "[Rpc] getConvs");
        ServiceFactory.get(IDLConversationService.class).getByIds(openConversationIds, cb);

    }

    /**
     * Requests the code for a conversation. The server's CodeModel is copied into a CodeInfoData,
     * which is returned as the CodeInfo the caller expects.
     */
    public void getCode2(String openConversationId, Callback<CodeInfo> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<CodeModel, CodeInfo> cb = new RpcCallback<CodeModel, CodeInfo>(callback) {
            @Override
            public CodeInfo convertDo(CodeModel from) {
                return toCodeInfo(from);
            }

            // Only code and expires are copied from the model. A null model gives the caller null.
            public CodeInfo toCodeInfo(CodeModel from) {
                CodeInfoData codeInfoData = null;
                if (from != null) {
                    codeInfoData = new CodeInfoData();
                    codeInfoData.mCode = from.code;
                    codeInfoData.mExpires = from.expires;
                }
                return codeInfoData;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc getCode", "[Rpc] getCode");
        ServiceFactory.get(IDLConversationService.class).getCode(openConversationId, cb);

    }

    /**
     * Sends a code to the service's verifyCode call and receives the conversation card it resolves
     * to. Only an empty code is rejected locally.
     */
    public void checkCode(String code, Callback<ConversationCard> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onException("101002", "101002");
            return;
        }

        RpcCallback<ConversationCardModel, ConversationCard> cb = new RpcCallback<ConversationCardModel, ConversationCard>(callback) {
            @Override
            public ConversationCard convertDo(ConversationCardModel from) {
                return toConversationCard(from);
            }

            // Mapping the card model is delegated to ConversationCardMapper along with the current
            // uid.
            public ConversationCard toConversationCard(ConversationCardModel from) {
                return ConversationCardMapper.map(from, AppContext.getInstance().getUid());
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc checkCode", "[Rpc] checkCode");
        ServiceFactory.get(IDLConversationService.class).verifyCode(code, cb);

    }

    /**
     * Calls the service's hideAndClear for a single conversation. An empty id goes through the
     * shared empty-id helper.
     */
    public void removeAndClearMessages(String openConversationId, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc hideAndClear", "[Rpc] hideAndClearConvs");
        ServiceFactory.get(IDLConversationService.class).hideAndClear(openConversationId, cb);

    }

    /**
     * Updates the notification sound path of one conversation. The path is not validated and may
     * be null or empty.
     */
    public void updateNotificationSound(String conversationId, String notificationSoundPath, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        TraceUtils.infoWithTag(cb.getMid(), "[TAG] ConvRpc notifySound", "[Rpc] notifySound");
        ServiceFactory.get(IDLConversationService.class).updateNotificationSound(conversationId, notificationSoundPath, cb);

    }

    /**
     * Hands ownership to openIdNew, which is not checked here. No trace line is written before
     * this call goes out.
     */
    public void updateOwner(String conversationId, SendMessageModel settingMessage, long openIdNew, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        // The settingMessage is stamped after the callback is built but before dispatch. This is
        // the last point at which the id can be written before the service reads the message.
        if (settingMessage != null) {
            settingMessage.conversationId = conversationId;
        }
        ServiceFactory.get(IDLConversationService.class).updateOwner(conversationId, openIdNew, settingMessage, cb);

    }

    /**
     * Sends a typing event through TypingService rather than the conversation service. command and
     * type must be non-null, because typeValue() is called on each of them.
     */
    public void sendTypingEvent(String openConversationId, Conversation.TypingCommand command, Conversation.TypingType type, Callback<Void> callback) {
        if (TextUtils.isEmpty(openConversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        // The wire model holds the two enum values and the conversation id. It is built only after
        // the id check succeeds.
        TypingModel typingModel = new TypingModel();
        typingModel.command = command.typeValue();
        typingModel.type = type.typeValue();
        typingModel.conversationId = openConversationId;
        // A ThrottleFilter built with 2000L is attached to the callback's before-filters. It is
        // added before send so that it is already in place when the request is dispatched.
        cb.addBeforeFiler(new ThrottleFilter(2000L));
        ServiceFactory.get(TypingService.class).send(typingModel, cb);

    }

    /**
     * Sets the silent flag as a boxed Boolean, which may be null, through the service's quitSilent
     * call. The stamping and validation follow the other setting-message methods, with no trace
     * line.
     */
    public void quitSilent(String conversationId, Boolean silent, SendMessageModel settingMessage, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        if (settingMessage != null) {
            settingMessage.conversationId = conversationId;
        }

        ServiceFactory.get(IDLConversationService.class).quitSilent(conversationId, silent, settingMessage, cb);
    }

    /**
     * Disbands a conversation. Only the id is checked, and the caller gets null on success.
     */
    public void disband(String conversationId, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        ServiceFactory.get(IDLConversationService.class).disband(conversationId, cb);
    }

    /**
     * Sends the authority value unchanged. No range check is made here.
     */
    public void updateAuthority(String conversationId, int authority, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        ServiceFactory.get(IDLConversationService.class).updateAuthority(conversationId, authority, cb);
    }

    /**
     * Sends the member limit as given. Zero and negative values are not rejected locally.
     */
    public void updateMemberLimit(String conversationId, int memberLimit, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        ServiceFactory.get(IDLConversationService.class).updateMemberLimit(conversationId, memberLimit, cb);
    }

    /**
     * The superGroup value goes to the service's updateSuperGroup call unchanged.
     */
    public void updateGroupLevel(String conversationId, int superGroup, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        ServiceFactory.get(IDLConversationService.class).updateSuperGroup(conversationId, superGroup, cb);
    }

    /**
     * Calls the service's clear for one conversation. An empty id fails through the shared helper.
     */
    public void clear(String conversationId, Callback<Void> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            notifyEmptyId(callback);
            return;
        }

        RpcCallback<Void, Void> cb = new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return discardResult(from);
            }

            public Void discardResult(Void from) {
                return null;
            }
        };

        ServiceFactory.get(IDLConversationService.class).clear(conversationId, cb);
    }

    /**
     * Shared rejection for a null or empty conversation id, using the same code and message as the
     * inline checks in fetchConversation and quit. It accepts only Callback<Void>, so only the
     * Void-returning methods call it.
     */
    private void notifyEmptyId(Callback<Void> callback) {
        callback.onException("101002", "101002 conversation id is empty");
    }

}
