/*
 * A lazily built singleton that owns one instance of each cache and RPC client, plus a map from
 * service interface to implementation. getInstance builds it under the class lock, sets the static
 * field and only then calls register, which creates the services and the push and sync handlers.
 * The caches and clients are field initialisers, so they already exist before register runs. Any
 * part made inside register can reach them through getInstance.
 */
package com.alibaba.wukong.im.context;

import com.alibaba.wukong.im.CloudSettingPushHandler;
import com.alibaba.wukong.im.ConversationCache;
import com.alibaba.wukong.im.ConversationNotifyHandler;
import com.alibaba.wukong.im.ConversationPrivateHandler;
import com.alibaba.wukong.im.ConversationRpc;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.ConversationServiceImpl;
import com.alibaba.wukong.im.DevStatusHandler;
import com.alibaba.wukong.im.FollowCache;
import com.alibaba.wukong.im.FollowManager;
import com.alibaba.wukong.im.FollowRequester;
import com.alibaba.wukong.im.FollowService;
import com.alibaba.wukong.im.FollowSyncHandler;
import com.alibaba.wukong.im.AliasSyncHandler;
import com.alibaba.wukong.im.LogUploadHandler;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageBuilderImpl;
import com.alibaba.wukong.im.MessageCache;
import com.alibaba.wukong.im.MessageHandler;
import com.alibaba.wukong.im.MessageInfoHandler;
import com.alibaba.wukong.im.MessageRpc;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.MessageServiceImpl;
import com.alibaba.wukong.im.MessageTagHandler;
import com.alibaba.wukong.im.MsgSendStatusHandler;
import com.alibaba.wukong.im.ReadStatusHandler;
import com.alibaba.wukong.im.ReconnectHandler;
import com.alibaba.wukong.im.TypingHandler;
import com.alibaba.wukong.im.UserCache;
import com.alibaba.wukong.im.UserRpc;
import com.alibaba.wukong.im.UserService;
import com.alibaba.wukong.im.UserServiceImpl;
import com.alibaba.wukong.sync.SyncService;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the IM's parts: the services by their interface, the caches and the RPC clients. Built
 * by the IM's launch, it registers the handlers of the server's pushes (by topic) and of its sync
 * data (by type).
 */
public class IMModule {

    /**
     * Set before register runs; read and written only inside the synchronized getInstance.
     */
    private static IMModule instance;

    /**
     * Keyed by the interface class, so getService(ConversationServiceImpl.class) answers null.
     * Filled once in register and never changed afterwards.
     */
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private final ConversationCache conversationCache = new ConversationCache();
    private final MessageCache messageCache = new MessageCache();
    private final UserCache userCache = new UserCache();
    private final FollowCache followCache = new FollowCache();
    private final ConversationRpc conversationRpc = new ConversationRpc();
    private final MessageRpc messageRpc = new MessageRpc();
    private final UserRpc userRpc = new UserRpc();
    private final FollowRequester followRpc = new FollowRequester();

    private IMModule() {
    }

    /**
     * After the instance is set, so the parts may look up the module while they are made.
     */
    private void register() {
        // The same SyncService is kept in the map and is given the sync handlers below, so
        // getService(SyncService.class) answers the instance that holds them.
        SyncService syncService = new SyncService();
        services.put(SyncService.class, syncService);
        // The conversation service and the message builder are new for each module, while the
        // message, user and follow services come from their own getInstance.
        services.put(ConversationService.class, new ConversationServiceImpl());
        services.put(MessageService.class, MessageServiceImpl.getInstance());
        services.put(MessageBuilder.class, new MessageBuilderImpl());
        services.put(UserService.class, UserServiceImpl.getInstance());
        services.put(FollowService.class, FollowManager.getInstance());

        ReceiverMessageHandler[] handlers = {
                new MessageHandler(), new MsgSendStatusHandler(), new ReadStatusHandler(),
                new MessageInfoHandler(), new MessageTagHandler(), new ConversationNotifyHandler(),
                new ConversationPrivateHandler(), new TypingHandler(), new ReconnectHandler(),
                new DevStatusHandler(), new CloudSettingPushHandler(), new LogUploadHandler()};
        // Every handler is created before the first one is registered.
        for (ReceiverMessageHandler handler : handlers) {
            ReceiverMessageHandler.register(handler);
        }
        syncService.addSyncReceiveHandler(new AliasSyncHandler());
        syncService.addSyncReceiveHandler(new FollowSyncHandler());
    }

    public static synchronized IMModule getInstance() {
        // Java monitors are reentrant, so a part that calls getInstance while register runs sees
        // the field already set and gets this partly filled module. If the field were set after
        // register instead, each such call would build another IMModule and recurse.
        if (instance == null) {
            instance = new IMModule();
            instance.register();
        }
        return instance;
    }

    /**
     * The service of the interface, null for one the IM has not.
     */
    public <T> T getService(Class<T> clazz) {
        // clazz.cast lets null through, so an interface with no entry answers null rather than
        // throwing.
        return clazz.cast(services.get(clazz));
    }

    public ConversationCache getConversationCache() {
        return conversationCache;
    }

    public MessageCache getMessageCache() {
        return messageCache;
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public FollowCache getFollowCache() {
        return followCache;
    }

    public ConversationRpc getConversationRpc() {
        return conversationRpc;
    }

    public MessageRpc getMessageRpc() {
        return messageRpc;
    }

    public UserRpc getUserRpc() {
        return userRpc;
    }

    public FollowRequester getFollowRpc() {
        return followRpc;
    }
}
