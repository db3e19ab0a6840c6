// Stand-in for the IM server (no real one can be had): an in-process server behind the IM
// client's ServiceFactory. It keeps users, conversations and messages in memory, signs users in
// with the signature the app's backend issues (sign, with the secret both share), relays a sent
// message to the other members through the push topics the client registers ("msg"), tells a
// sender how many receivers have not read its message yet ("status"), relays typing and
// conversation changes, and replays the pushes a session missed while its link was down.
// One app client (ServiceFactory) and any number of test-driven peers (peer) sign in to the same
// server, so two users can talk in one process.
package shz.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.idl.auth.client.IDLAuthService;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.BaseConversationModel;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.CodeModel;
import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.MessageNoticeModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.idl.im.models.SenderMessageStatusModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.idl.relation.client.FollowIService;
import com.alibaba.wukong.idl.relation.models.FollowModel;
import com.alibaba.wukong.idl.relation.models.FollowPageModel;
import com.alibaba.wukong.idl.trace.client.AppStatusService;
import com.alibaba.wukong.idl.typing.client.TypingService;
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImServer {

    /** The domain of the app's users. */
    public static final String DOMAIN = "shz";
    /** The code of a call made while the caller's link is down. */
    public static final String NETWORK_ERROR = "101003";
    public static final String NOT_LOGIN = "101004";
    private static final String PARAMETER_ERROR = "101002";
    private static final String NOT_MEMBER = "130001";
    /** Shared with the app's backend, which signs its users' IM sign-in with it. */
    private static final String APP_SECRET = "shz-im-app-secret";
    private static final long SIGNATURE_TTL_MS = 10 * 60 * 1000L;

    private static ImServer instance = new ImServer();

    /** Where a session's pushes go, and who is told when its link goes down or comes back. */
    public interface Sink {
        void push(String topic, Object model, ReceiverMessageHandler.AckCallback ack);

        void onLink(boolean up);
    }

    private static final class Session {
        final long openId;
        final Sink sink;
        volatile boolean connected = true;
        final List<Object[]> missed = new ArrayList<>();
        int appStatus;

        Session(long openId, Sink sink) {
            this.openId = openId;
            this.sink = sink;
        }
    }

    private static final class Member {
        boolean hidden;
        int notificationOff;
        long sort;
        long clearedBefore;
        Set<Long> removed = new HashSet<>();
        int role;
    }

    private static final class Conv {
        String id;
        int type;
        String title;
        String icon;
        long tag;
        Map<String, String> extension;
        long createdAt;
        long owner;
        int authority;
        int memberLimit;
        int superGroup;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final List<Msg> messages = new ArrayList<>();
    }

    private static final class Msg {
        BaseMessageModel base;
        final Set<Long> readers = new HashSet<>();
        final Map<Long, Long> memberTags = new HashMap<>();
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> daemon(r, "im-server"));
    private final ExecutorService pusher = Executors.newSingleThreadExecutor(r -> daemon(r, "im-push"));
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Map<Long, Msg> messages = new HashMap<>();
    private final Map<Long, ProfileModel> profiles = new HashMap<>();
    private final Map<Long, Map<Long, AliasModel>> aliases = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private volatile Session client;
    /** Message ids are never given twice in the process, not even by a new server after reset:
     *  the app's client keeps ids (reads waiting to go, reads in flight) across sign-ins. */
    private static final AtomicLong nextMessageId = new AtomicLong(1001);
    private long nextGroupId = 1;
    private long lastCreatedAt;

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static synchronized ImServer get() {
        return instance;
    }

    /** Test-only: a new, empty server; the old one's sessions are gone and the app client's link is down. */
    public static synchronized ImServer reset() {
        Session client = instance.client;
        if (client != null) {
            client.sink.onLink(false);
        }
        instance.worker.shutdownNow();
        instance.pusher.shutdownNow();
        instance = new ImServer();
        return instance;
    }

    /** The conversation id of the chat between two users: the lower id in the high 32 bits. */
    public static String singleChatId(long a, long b) {
        return String.valueOf((Math.min(a, b) << 32) | Math.max(a, b));
    }

    /** The signature of a sign-in: HMAC-SHA256 of the user, domain, nonce and time. */
    public static String sign(long openId, String domain, String nonce, long timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((openId + "\n" + domain + "\n" + nonce + "\n" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- sessions and links

    /**
     * The app client's view of the server: the service as the client's signed-in session. Signing in
     * (IDLAuthService) makes the session; calls before it fail NOT_LOGIN, calls while its link is
     * down NETWORK_ERROR.
     */
    public <T> T connect(Class<T> service, Sink clientSink) {
        if (service == IDLAuthService.class) {
            return Wire.bind(service, (IDLAuthService) (param, callback) -> {
                client = login(param, clientSink);
                AuthInfo info = new AuthInfo();
                info.openId = param.openId;
                info.domain = param.domain;
                callback.onSuccess(info);
            }, worker, null);
        }
        Session session = client;
        return Wire.bind(service, session == null ? new Object() : serviceOf(service, session), worker, () -> {
            if (session == null || session != sessions.get(session.openId)) {
                throw new Wire.Error(NOT_LOGIN, "NOT_LOGIN_ERR");
            }
            if (!session.connected) {
                throw new Wire.Error(NETWORK_ERROR, "NETWORK_ERR link down");
            }
        });
    }

    private Session login(ALoginParam param, Sink sink) {
        if (param == null || param.openId <= 0 || param.signature == null
                || Math.abs(System.currentTimeMillis() - param.timestamp) > SIGNATURE_TTL_MS
                || !param.signature.equals(sign(param.openId, param.domain, param.nonce, param.timestamp))) {
            throw new Wire.Error("101010", "AUTH_ERR invalid signature");
        }
        Session session = new Session(param.openId, sink);
        sessions.put(param.openId, session);
        profileOf(param.openId);
        return session;
    }

    /** Test-only: a user driven by the test, signed in to this server as a second client. */
    public Peer peer(long openId) {
        Peer peer = new Peer(openId);
        long now = System.currentTimeMillis();
        ALoginParam param = new ALoginParam();
        param.openId = openId;
        param.domain = DOMAIN;
        param.nonce = "peer-" + now;
        param.timestamp = now;
        param.signature = sign(openId, DOMAIN, param.nonce, now);
        call(() -> peer.session = login(param, peer));
        return peer;
    }

    /** Test-only: takes the user's link down or brings it back; a link that comes back gets the missed pushes. */
    public void setConnected(long openId, boolean connected) {
        call(() -> {
            Session session = sessions.get(openId);
            if (session == null || session.connected == connected) {
                return;
            }
            session.connected = connected;
            List<Object[]> missed = new ArrayList<>(session.missed);
            session.missed.clear();
            pusher.execute(() -> {
                session.sink.onLink(connected);
                for (Object[] push : missed) {
                    session.sink.push((String) push[0], push[1], ack(push[1]));
                }
            });
        });
    }

    private void call(Runnable step) {
        try {
            worker.submit(step).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void push(long openId, String topic, Object model) {
        Session session = sessions.get(openId);
        if (session == null) {
            return;
        }
        Object copy = Wire.copy(model, model.getClass());
        if (!session.connected) {
            session.missed.add(new Object[]{topic, copy});
            return;
        }
        pusher.execute(() -> session.sink.push(topic, copy, ack(copy)));
    }

    private static ReceiverMessageHandler.AckCallback ack(Object model) {
        String mid = "push-" + System.identityHashCode(model);
        return new ReceiverMessageHandler.AckCallback() {
            @Override
            public String getMid() {
                return mid;
            }

            @Override
            public void onAckSuccess() {
            }

            @Override
            public void onAckFailed(String reason) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T serviceOf(Class<T> service, Session s) {
        if (service == IDLConversationService.class) {
            return (T) new Conversations(s);
        } else if (service == IDLMessageService.class) {
            return (T) new Messages(s);
        } else if (service == IDLSendService.class) {
            return (T) new Sending(s);
        } else if (service == IDLMessageStatusService.class) {
            return (T) (IDLMessageStatusService) (ids, cb) -> {
                for (Long id : ids) {
                    markRead(s, id);
                }
                cb.onSuccess(null);
            };
        } else if (service == IDLUserService.class) {
            return (T) new Users(s);
        } else if (service == FollowIService.class) {
            return (T) new Follows(s);
        } else if (service == AppStatusService.class) {
            return (T) (AppStatusService) (status, cb) -> {
                s.appStatus = status == null ? 0 : status;
                cb.onSuccess(null);
            };
        } else if (service == TypingService.class) {
            return (T) (TypingService) (model, cb) -> {
                Conv conv = member(s, model.conversationId);
                DeliveryTypingModel delivery = new DeliveryTypingModel();
                delivery.typingModels = Collections.singletonList(model);
                for (Long other : conv.members.keySet()) {
                    if (other != s.openId) {
                        push(other, "typing", delivery);
                    }
                }
                cb.onSuccess(null);
            };
        }
        throw new IllegalArgumentException("no such service: " + service.getName());
    }

    // ---------------------------------------------------------------- conversations and messages

    private Conv member(Session s, String cid) {
        Conv conv = cid == null ? null : conversations.get(cid);
        if (conv == null && cid != null) {
            conv = openSingleChat(s.openId, cid);
        }
        if (conv == null || !conv.members.containsKey(s.openId)) {
            throw new Wire.Error(NOT_MEMBER, "not a member of " + cid);
        }
        return conv;
    }

    /** A chat id names both its users, so either may open it: it is made when first asked for. */
    private Conv openSingleChat(long caller, String cid) {
        long value;
        try {
            value = Long.parseLong(cid);
        } catch (NumberFormatException e) {
            return null;
        }
        long high = value >>> 32;
        long low = value & 0xFFFFFFFFL;
        if (high == 0 || (high != caller && low != caller) || high == low) {
            return null;
        }
        Conv conv = new Conv();
        conv.id = cid;
        conv.type = 1;
        conv.createdAt = now();
        conv.members.put(high, new Member());
        conv.members.put(low, new Member());
        // the other user sees the chat once a message comes
        conv.members.get(caller == high ? low : high).hidden = true;
        conversations.put(cid, conv);
        return conv;
    }

    private long now() {
        lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
        return lastCreatedAt;
    }

    private BaseConversationModel baseOf(Conv conv, long viewer) {
        Member m = conv.members.get(viewer);
        BaseConversationModel base = new BaseConversationModel();
        base.conversationId = conv.id;
        base.type = conv.type;
        base.tag = conv.tag;
        base.title = conv.title;
        base.icon = conv.icon;
        base.memberCount = conv.members.size();
        base.authority = conv.authority;
        base.createAt = conv.createdAt;
        base.status = m != null && m.hidden ? 0 : 1;
        base.extension = conv.extension;
        base.notificationOff = m == null ? 0 : m.notificationOff;
        base.sort = m == null ? 0 : m.sort;
        base.memberLimit = conv.memberLimit;
        base.superGroup = conv.superGroup;
        return base;
    }

    private ConversationModel modelOf(Conv conv, long viewer) {
        ConversationModel model = new ConversationModel();
        model.baseConversation = baseOf(conv, viewer);
        List<Msg> visible = visible(conv, viewer);
        model.lastMessages = visible.isEmpty() ? new ArrayList<>()
                : Collections.singletonList(messageOf(visible.get(visible.size() - 1), viewer));
        return model;
    }

    private List<Msg> visible(Conv conv, long viewer) {
        Member m = conv.members.get(viewer);
        List<Msg> list = new ArrayList<>();
        for (Msg msg : conv.messages) {
            if (m == null || (msg.base.createdAt > m.clearedBefore && !m.removed.contains(msg.base.messageId))) {
                list.add(msg);
            }
        }
        return list;
    }

    private MessageModel messageOf(Msg msg, long viewer) {
        MessageModel model = new MessageModel();
        model.baseMessage = msg.base;
        model.receiverMessageStatus = new ReceiverMessageStatusModel();
        boolean own = msg.base.openIdEx.openId == viewer;
        model.receiverMessageStatus.readStatus = own || msg.readers.contains(viewer) ? 1 : 0;
        model.receiverMessageStatus.memberTag = msg.memberTags.get(viewer);
        model.senderMessageStatus = statusOf(msg);
        return model;
    }

    /** How many of the message's receivers (its conversation's members but the sender) have not read it. */
    private SenderMessageStatusModel statusOf(Msg msg) {
        Conv conv = conversations.get(msg.base.conversationId);
        int receivers = conv == null ? 0 : conv.members.size() - 1;
        SenderMessageStatusModel status = new SenderMessageStatusModel();
        status.totalCount = receivers + 1;
        status.unReadCount = Math.max(0, receivers - msg.readers.size());
        return status;
    }

    private SendResultModel deliver(Session s, Conv conv, SendMessageModel model) {
        Msg msg = new Msg();
        BaseMessageModel base = new BaseMessageModel();
        base.messageId = nextMessageId.getAndIncrement();
        base.conversationId = conv.id;
        base.createdAt = now();
        base.openIdEx = new OpenIdExModel();
        base.openIdEx.openId = s.openId;
        base.openIdEx.tag = profileOf(s.openId).version;
        base.uuid = model.uuid;
        base.creatorType = model.creatorType;
        base.content = model.content;
        base.extension = model.extension;
        base.atOpenIds = model.atOpenIds;
        base.templateId = model.templateId;
        base.tag = model.tag;
        msg.base = base;
        conv.messages.add(msg);
        messages.put(base.messageId, msg);
        for (Map.Entry<Long, Member> member : conv.members.entrySet()) {
            member.getValue().hidden = false;
            if (member.getKey() != s.openId) {
                push(member.getKey(), "msg", base);
            }
        }
        SendResultModel result = new SendResultModel();
        result.messageId = base.messageId;
        result.createdAt = base.createdAt;
        result.conversationId = conv.id;
        result.model = statusOf(msg);
        result.transientMember = new ArrayList<>();
        return result;
    }

    /** The reader has read the message: its sender hears the new unread count. */
    private void markRead(Session s, Long id) {
        Msg msg = id == null ? null : messages.get(id);
        if (msg == null) {
            return;
        }
        Conv conv = member(s, msg.base.conversationId);
        long sender = msg.base.openIdEx.openId;
        if (sender == s.openId || !msg.readers.add(s.openId) || !conv.members.containsKey(sender)) {
            return;
        }
        DeliveryMessageStatusModel status = new DeliveryMessageStatusModel();
        status.conversationId = conv.id;
        status.messageId = msg.base.messageId;
        status.uuid = msg.base.uuid;
        status.status = statusOf(msg);
        push(sender, "status", status);
    }

    private Msg messageFor(Session s, Long id) {
        Msg msg = id == null ? null : messages.get(id);
        if (msg == null) {
            throw new Wire.Error(PARAMETER_ERROR, "no message " + id);
        }
        member(s, msg.base.conversationId);
        return msg;
    }

    private void notifyMembers(Conv conv, ConversationNotificationModel change) {
        for (Long member : conv.members.keySet()) {
            push(member, "convex", change);
        }
    }

    private ConversationNotificationModel changeOf(Conv conv) {
        ConversationNotificationModel change = new ConversationNotificationModel();
        change.conversationId = conv.id;
        change.title = conv.title;
        change.icon = conv.icon;
        change.memberCount = conv.members.size();
        change.tag = conv.tag;
        change.extension = conv.extension;
        change.authority = conv.authority;
        change.memberLimit = conv.memberLimit;
        change.superGroup = conv.superGroup;
        return change;
    }

    private void requireOwner(Session s, Conv conv) {
        if (conv.type != 2 || conv.owner != s.openId) {
            throw new Wire.Error(PARAMETER_ERROR, "only the group's owner may");
        }
    }

    private void systemMessage(Session s, Conv conv, SendMessageModel setting) {
        if (setting != null) {
            deliver(s, conv, setting);
        }
    }

    private final class Conversations implements IDLConversationService {
        final Session s;

        Conversations(Session s) {
            this.s = s;
        }

        @Override
        public void listNewest(int count, Callback<List<ConversationModel>> cb) {
            List<Conv> mine = new ArrayList<>();
            for (Conv conv : conversations.values()) {
                Member m = conv.members.get(s.openId);
                if (m != null && !m.hidden) {
                    mine.add(conv);
                }
            }
            mine.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
            List<ConversationModel> page = new ArrayList<>();
            for (Conv conv : mine.subList(0, Math.min(count, mine.size()))) {
                page.add(modelOf(conv, s.openId));
            }
            cb.onSuccess(page);
        }

        private long lastTime(Conv conv) {
            return conv.messages.isEmpty() ? conv.createdAt : conv.messages.get(conv.messages.size() - 1).base.createdAt;
        }

        @Override
        public void listGroup(Long cursor, int count, Callback<List<ConversationModel>> cb) {
            List<ConversationModel> page = new ArrayList<>();
            for (Conv conv : conversations.values()) {
                if (conv.type == 2 && conv.members.containsKey(s.openId) && (cursor == null || conv.createdAt < cursor)
                        && page.size() < count) {
                    page.add(modelOf(conv, s.openId));
                }
            }
            cb.onSuccess(page);
        }

        @Override
        public void getByIdUnlimited(String cid, Callback<ConversationModel> cb) {
            cb.onSuccess(modelOf(member(s, cid), s.openId));
        }

        @Override
        public void getByIds(List<String> cids, Callback<List<ConversationModel>> cb) {
            List<ConversationModel> found = new ArrayList<>();
            for (String cid : cids) {
                Conv conv = conversations.get(cid);
                if (conv != null && conv.members.containsKey(s.openId)) {
                    found.add(modelOf(conv, s.openId));
                }
            }
            cb.onSuccess(found);
        }

        @Override
        public void create(CreateConversationModel model, SendMessageModel setting, Callback<String> cb) {
            if (model.openIds == null || model.openIds.isEmpty()) {
                throw new Wire.Error(PARAMETER_ERROR, "no members");
            }
            Conv conv;
            if (model.type != null && model.type == 1) {
                conv = member(s, singleChatId(s.openId, model.openIds.get(0)));
                conv.members.get(s.openId).hidden = false;
            } else {
                conv = new Conv();
                conv.id = String.valueOf(nextGroupId++);
                conv.type = 2;
                conv.owner = s.openId;
                conv.createdAt = now();
                conv.members.put(s.openId, new Member());
                conv.members.get(s.openId).role = 1;
                for (Long openId : model.openIds) {
                    conv.members.putIfAbsent(openId, new Member());
                }
                conversations.put(conv.id, conv);
            }
            conv.title = model.title != null ? model.title : conv.title;
            conv.icon = model.icon != null ? model.icon : conv.icon;
            conv.tag = model.tag != null ? model.tag : conv.tag;
            conv.extension = model.extension != null ? model.extension : conv.extension;
            systemMessage(s, conv, setting);
            cb.onSuccess(conv.id);
        }

        @Override
        public void listMembers(String cid, int start, int size, Callback<List<MemberRoleModel>> cb) {
            List<MemberRoleModel> list = new ArrayList<>();
            for (Map.Entry<Long, Member> member : member(s, cid).members.entrySet()) {
                MemberRoleModel role = new MemberRoleModel();
                role.openIdEx = new OpenIdExModel();
                role.openIdEx.openId = member.getKey();
                role.openIdEx.tag = profileOf(member.getKey()).version;
                role.role = member.getValue().role;
                list.add(role);
            }
            cb.onSuccess(new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(list.size(), start + size))));
        }

        @Override
        public void addMembers(String cid, List<Long> openIds, SendMessageModel setting, Callback<List<Long>> cb) {
            Conv conv = member(s, cid);
            requireOwner(s, conv);
            List<Long> added = new ArrayList<>();
            for (Long openId : openIds) {
                if (conv.members.putIfAbsent(openId, new Member()) == null) {
                    added.add(openId);
                }
            }
            notifyMembers(conv, changeOf(conv));
            systemMessage(s, conv, setting);
            cb.onSuccess(added);
        }

        @Override
        public void removeMembers(String cid, List<Long> openIds, Boolean quitSilent, SendMessageModel setting,
                                  Callback<List<Long>> cb) {
            Conv conv = member(s, cid);
            requireOwner(s, conv);
            List<Long> removed = new ArrayList<>();
            for (Long openId : openIds) {
                if (openId != s.openId && conv.members.remove(openId) != null) {
                    removed.add(openId);
                    ConversationNotificationModel kicked = changeOf(conv);
                    kicked.isKicked = true;
                    push(openId, "convex", kicked);
                }
            }
            notifyMembers(conv, changeOf(conv));
            systemMessage(s, conv, setting);
            cb.onSuccess(removed);
        }

        /** A change of the conversation's shared attributes, which its members hear of. */
        private void change(String cid, boolean ownerOnly, SendMessageModel setting, Consumer<Conv> step, Callback<Void> cb) {
            Conv conv = member(s, cid);
            if (ownerOnly) {
                requireOwner(s, conv);
            }
            step.accept(conv);
            notifyMembers(conv, changeOf(conv));
            systemMessage(s, conv, setting);
            cb.onSuccess(null);
        }

        @Override
        public void updateTitle(String cid, String title, SendMessageModel setting, Callback<Void> cb) {
            change(cid, false, setting, conv -> conv.title = title, cb);
        }

        @Override
        public void updateIcon(String cid, String icon, SendMessageModel setting, Callback<Void> cb) {
            change(cid, false, setting, conv -> conv.icon = icon, cb);
        }

        @Override
        public void updateTag(String cid, Long tag, Callback<Void> cb) {
            change(cid, false, null, conv -> conv.tag = tag == null ? 0 : tag, cb);
        }

        @Override
        public void updateExtension(String cid, Map<String, String> extension, Callback<Void> cb) {
            change(cid, false, null, conv -> conv.extension = extension, cb);
        }

        @Override
        public void quit(String cid, Boolean quitSilent, SendMessageModel setting, Callback<Void> cb) {
            Conv conv = member(s, cid);
            if (conv.type != 2) {
                throw new Wire.Error(PARAMETER_ERROR, "a chat can't be quit");
            }
            systemMessage(s, conv, setting);
            conv.members.remove(s.openId);
            notifyMembers(conv, changeOf(conv));
            cb.onSuccess(null);
        }

        @Override
        public void quitSilent(String cid, Boolean silent, SendMessageModel setting, Callback<Void> cb) {
            quit(cid, silent, setting, cb);
        }

        @Override
        public void updateNotificationOff(String cid, Integer off, Callback<Void> cb) {
            member(s, cid).members.get(s.openId).notificationOff = off == null ? 0 : off;
            cb.onSuccess(null);
        }

        @Override
        public void hides(List<String> cids, Callback<Void> cb) {
            for (String cid : cids) {
                member(s, cid).members.get(s.openId).hidden = true;
            }
            cb.onSuccess(null);
        }

        @Override
        public void setTop(String cid, Boolean top, Callback<Long> cb) {
            Member m = member(s, cid).members.get(s.openId);
            m.sort = top != null && top ? now() : 0;
            cb.onSuccess(m.sort);
        }

        @Override
        public void updateStatus(List<String> cids, Integer status, Callback<Void> cb) {
            for (String cid : cids) {
                member(s, cid).members.get(s.openId).hidden = status == null || status == 0;
            }
            cb.onSuccess(null);
        }

        @Override
        public void getCode(String cid, Callback<CodeModel> cb) {
            requireOwner(s, member(s, cid));
            CodeModel code = new CodeModel();
            code.code = Long.toString(cid.hashCode() & 0xFFFFFFFFL, 36) + nextMessageId.get();
            code.expires = System.currentTimeMillis() + 24 * 3600 * 1000L;
            codes.put(code.code, cid);
            cb.onSuccess(code);
        }

        @Override
        public void verifyCode(String code, Callback<ConversationCardModel> cb) {
            Conv conv = conversations.get(codes.get(code));
            if (conv == null) {
                throw new Wire.Error(PARAMETER_ERROR, "no such code");
            }
            conv.members.putIfAbsent(s.openId, new Member());
            ConversationCardModel card = new ConversationCardModel();
            card.baseConversation = baseOf(conv, s.openId);
            card.inviter = conv.owner;
            cb.onSuccess(card);
        }

        @Override
        public void hideAndClear(String cid, Callback<Void> cb) {
            Member m = member(s, cid).members.get(s.openId);
            m.hidden = true;
            m.clearedBefore = now();
            cb.onSuccess(null);
        }

        @Override
        public void clear(String cid, Callback<Void> cb) {
            member(s, cid).members.get(s.openId).clearedBefore = now();
            cb.onSuccess(null);
        }

        @Override
        public void updateNotificationSound(String cid, String sound, Callback<Void> cb) {
            member(s, cid);
            cb.onSuccess(null);
        }

        @Override
        public void updateOwner(String cid, Long openId, SendMessageModel setting, Callback<Void> cb) {
            Conv conv = member(s, cid);
            requireOwner(s, conv);
            if (!conv.members.containsKey(openId)) {
                throw new Wire.Error(NOT_MEMBER, "the new owner is no member");
            }
            conv.owner = openId;
            conv.members.get(s.openId).role = 0;
            conv.members.get(openId).role = 1;
            systemMessage(s, conv, setting);
            cb.onSuccess(null);
        }

        @Override
        public void disband(String cid, Callback<Void> cb) {
            Conv conv = member(s, cid);
            requireOwner(s, conv);
            ConversationNotificationModel change = changeOf(conv);
            change.isDisband = true;
            notifyMembers(conv, change);
            conversations.remove(cid);
            cb.onSuccess(null);
        }

        @Override
        public void updateAuthority(String cid, Integer authority, Callback<Void> cb) {
            change(cid, true, null, conv -> conv.authority = authority == null ? 0 : authority, cb);
        }

        @Override
        public void updateMemberLimit(String cid, Integer memberLimit, Callback<Void> cb) {
            change(cid, true, null, conv -> conv.memberLimit = memberLimit == null ? 0 : memberLimit, cb);
        }

        @Override
        public void updateSuperGroup(String cid, Integer superGroup, Callback<Void> cb) {
            change(cid, true, null, conv -> conv.superGroup = superGroup == null ? 0 : superGroup, cb);
        }
    }

    private final class Sending implements IDLSendService {
        final Session s;

        Sending(Session s) {
            this.s = s;
        }

        @Override
        public void send(SendMessageModel model, Callback<SendResultModel> cb) {
            if (model.content == null) {
                throw new Wire.Error(PARAMETER_ERROR, "no content");
            }
            cb.onSuccess(deliver(s, member(s, model.conversationId), model));
        }

        @Override
        public void forward(ForwardMessageModel model, Callback<SendResultModel> cb) {
            Msg source = messageFor(s, model.messageId);
            SendMessageModel copy = new SendMessageModel();
            copy.uuid = model.uuid;
            copy.content = source.base.content;
            copy.extension = source.base.extension;
            copy.templateId = model.templateId;
            cb.onSuccess(deliver(s, member(s, model.toConversationId), copy));
        }
    }

    private final class Messages implements IDLMessageService {
        final Session s;

        Messages(Session s) {
            this.s = s;
        }

        @Override
        public void listMessages(String cid, Boolean reverse, Long createdAt, Integer limit, Callback<List<MessageModel>> cb) {
            List<Msg> visible = visible(member(s, cid), s.openId);
            long anchor = createdAt == null ? 0 : createdAt;
            int count = limit == null ? 20 : limit;
            List<MessageModel> page = new ArrayList<>();
            if (reverse != null && reverse) {
                for (Msg msg : visible) {
                    if (msg.base.createdAt > anchor && page.size() < count) {
                        page.add(messageOf(msg, s.openId));
                    }
                }
            } else {
                for (int i = visible.size() - 1; i >= 0 && page.size() < count; i--) {
                    if (visible.get(i).base.createdAt < anchor) {
                        page.add(0, messageOf(visible.get(i), s.openId));
                    }
                }
            }
            cb.onSuccess(page);
        }

        @Override
        public void getMessageById(Long messageId, Callback<MessageModel> cb) {
            cb.onSuccess(messageOf(messageFor(s, messageId), s.openId));
        }

        @Override
        public void listUnreadMembers(Long messageId, Callback<List<UnReadMemberModel>> cb) {
            Msg msg = messageFor(s, messageId);
            List<UnReadMemberModel> unread = new ArrayList<>();
            for (Long member : conversations.get(msg.base.conversationId).members.keySet()) {
                if (member.longValue() != msg.base.openIdEx.openId && !msg.readers.contains(member)) {
                    UnReadMemberModel model = new UnReadMemberModel();
                    model.openIdEx = new OpenIdExModel();
                    model.openIdEx.openId = member;
                    model.status = 0;
                    unread.add(model);
                }
            }
            cb.onSuccess(unread);
        }

        @Override
        public void listMemberStatusByMessageId(List<Long> openIds, Long messageId, Callback<List<MemberMessageStatusModel>> cb) {
            Msg msg = messageFor(s, messageId);
            List<MemberMessageStatusModel> list = new ArrayList<>();
            for (Long member : conversations.get(msg.base.conversationId).members.keySet()) {
                if (member.longValue() != msg.base.openIdEx.openId && (openIds == null || openIds.contains(member))) {
                    MemberMessageStatusModel model = new MemberMessageStatusModel();
                    model.openIdEx = new OpenIdExModel();
                    model.openIdEx.openId = member;
                    model.status = msg.readers.contains(member) ? 1 : 0;
                    model.reachStatus = 2;
                    list.add(model);
                }
            }
            cb.onSuccess(list);
        }

        @Override
        public void updateMemberTag(List<Long> openIds, Long messageId, Long tag, Callback<Void> cb) {
            Msg msg = messageFor(s, messageId);
            for (Long openId : openIds) {
                msg.memberTags.put(openId, tag);
            }
            cb.onSuccess(null);
        }

        @Override
        public void updateExtension(Long messageId, Map<String, String> extension, Callback<Void> cb) {
            Msg msg = messageFor(s, messageId);
            msg.base.extension = extension;
            notice(msg);
            cb.onSuccess(null);
        }

        @Override
        public void removes(List<Long> messageIds, Callback<Void> cb) {
            for (Long messageId : messageIds) {
                Msg msg = messageFor(s, messageId);
                conversations.get(msg.base.conversationId).members.get(s.openId).removed.add(messageId);
            }
            cb.onSuccess(null);
        }

        @Override
        public void recallMessage(Long messageId, Callback<Void> cb) {
            Msg msg = messageFor(s, messageId);
            if (msg.base.openIdEx.openId != s.openId) {
                throw new Wire.Error("400", "only the sender may recall");
            }
            msg.base.recallStatus = 1;
            notice(msg);
            cb.onSuccess(null);
        }

        private void notice(Msg msg) {
            MessageNoticeModel notice = new MessageNoticeModel();
            notice.conversationId = msg.base.conversationId;
            notice.messageId = msg.base.messageId;
            notice.extension = msg.base.extension;
            notice.recallStatus = msg.base.recallStatus;
            for (Long member : conversations.get(msg.base.conversationId).members.keySet()) {
                if (member != s.openId) {
                    push(member, "msgInfo", notice);
                }
            }
        }
    }

    // ---------------------------------------------------------------- users and follows

    private ProfileModel profileOf(long openId) {
        ProfileModel profile = profiles.get(openId);
        if (profile == null) {
            profile = new ProfileModel();
            profile.openId = openId;
            profile.version = 1L;
            profiles.put(openId, profile);
        }
        return profile;
    }

    private final class Users implements IDLUserService {
        final Session s;

        Users(Session s) {
            this.s = s;
        }

        @Override
        public void getProfiles(List<Long> openIds, Callback<List<ProfileModel>> cb) {
            List<ProfileModel> found = new ArrayList<>();
            for (Long openId : openIds) {
                if (profiles.containsKey(openId)) {
                    found.add(profiles.get(openId));
                }
            }
            cb.onSuccess(found);
        }

        @Override
        public void getProfilesByMobile(List<String> mobiles, Boolean refresh, Callback<List<ProfileModel>> cb) {
            List<ProfileModel> found = new ArrayList<>();
            for (ProfileModel profile : profiles.values()) {
                if (profile.mobile != null && mobiles.contains(profile.mobile)) {
                    found.add(profile);
                }
            }
            cb.onSuccess(found);
        }

        @Override
        public void updateProfile(ProfileModel change, Callback<Void> cb) {
            ProfileModel profile = profileOf(s.openId);
            profile.nick = change.nick != null ? change.nick : profile.nick;
            profile.avatar = change.avatar != null ? change.avatar : profile.avatar;
            profile.remark = change.remark != null ? change.remark : profile.remark;
            profile.gender = change.gender != null ? change.gender : profile.gender;
            profile.dob = change.dob != null ? change.dob : profile.dob;
            profile.city = change.city != null ? change.city : profile.city;
            profile.extension = change.extension != null ? change.extension : profile.extension;
            profile.version = profile.version + 1;
            cb.onSuccess(null);
        }

        @Override
        public void updateAlias(Integer type, AliasModel change, Callback<AliasModel> cb) {
            AliasModel alias = aliases.computeIfAbsent(s.openId, k -> new HashMap<>())
                    .computeIfAbsent(change.openId, k -> new AliasModel());
            alias.openId = change.openId;
            int fields = type == null ? 0 : type;
            if ((fields & 1) != 0) {
                alias.alias = change.alias;
                alias.pinyin = change.pinyin;
            }
            if ((fields & 16) != 0) {
                alias.audio = change.audio;
            }
            if ((fields & 256) != 0) {
                alias.extension = change.extension;
            }
            alias.version = (alias.version == null ? 0 : alias.version) + 1;
            cb.onSuccess(alias);
        }

        @Override
        public void listAliases(Callback<List<AliasModel>> cb) {
            Map<Long, AliasModel> mine = aliases.get(s.openId);
            cb.onSuccess(mine == null ? new ArrayList<>() : new ArrayList<>(mine.values()));
        }
    }

    private final class Follows implements FollowIService {
        final Session s;

        Follows(Session s) {
            this.s = s;
        }

        private FollowModel relation(long target) {
            boolean following = follows.contains(s.openId + ">" + target);
            boolean follower = follows.contains(target + ">" + s.openId);
            FollowModel model = new FollowModel();
            model.openId = target;
            model.tag = profileOf(target).version;
            model.status = following && follower ? 3 : following ? 1 : follower ? 2 : 0;
            model.lastModify = System.currentTimeMillis();
            return model;
        }

        @Override
        public void listAll(Long cursor, Long version, Integer size, Callback<FollowPageModel> cb) {
            Set<Long> others = new HashSet<>();
            for (String follow : follows) {
                String[] pair = follow.split(">");
                if (Long.parseLong(pair[0]) == s.openId) {
                    others.add(Long.parseLong(pair[1]));
                } else if (Long.parseLong(pair[1]) == s.openId) {
                    others.add(Long.parseLong(pair[0]));
                }
            }
            FollowPageModel page = new FollowPageModel();
            page.models = new ArrayList<>();
            for (Long other : others) {
                if (size == null || page.models.size() < size) {
                    page.models.add(relation(other));
                }
            }
            cb.onSuccess(page);
        }

        @Override
        public void follow(Long openId, Long targetId, Callback<FollowModel> cb) {
            follows.add(s.openId + ">" + targetId);
            cb.onSuccess(relation(targetId));
        }

        @Override
        public void unfollow(Long openId, Long targetId, Callback<FollowModel> cb) {
            follows.remove(s.openId + ">" + targetId);
            cb.onSuccess(relation(targetId));
        }
    }

    // ---------------------------------------------------------------- test peers

    /**
     * Test-only: a signed-in user driven by a test; its services answer as that user and its
     * pushes are kept for the test to read.
     */
    public final class Peer implements Sink {
        final long openId;
        Session session;
        private final List<Object[]> pushes = new CopyOnWriteArrayList<>();

        Peer(long openId) {
            this.openId = openId;
        }

        public <T> T service(Class<T> service) {
            return Wire.bind(service, serviceOf(service, session), worker, null);
        }

        /** The pushes of the topic received so far, oldest first. */
        public List<Object> pushes(String topic) {
            List<Object> list = new ArrayList<>();
            for (Object[] push : pushes) {
                if (push[0].equals(topic)) {
                    list.add(push[1]);
                }
            }
            return list;
        }

        @Override
        public void push(String topic, Object model, ReceiverMessageHandler.AckCallback ack) {
            pushes.add(new Object[]{topic, model});
        }

        @Override
        public void onLink(boolean up) {
        }
    }
}
