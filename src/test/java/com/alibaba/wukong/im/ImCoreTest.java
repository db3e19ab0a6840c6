/*
 * Runs the app's IM client under Robolectric against a local ImServer started with the backend.
 * Each test signs in as ME, gets a peer PEER that it drives, and checks messaging from both sides.
 * Results of the asynchronous IM calls are collected in Got, which the test thread polls through
 * TestServer.await. Message events go to Heard listeners, registered by listen and removed in
 * stop. Peer actions go straight through the peer's IDL services, and what the peer receives is
 * read back from peer.pushes by topic.
 */
package com.alibaba.wukong.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageContentModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.jaldavia.shz.ImTesting;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shz.backend.BackendServer;
import shz.im.ImServer;
import shz.im.UploadServer;
import unnamed.TextFormatter;

/**
 * The IM as the app uses it, signed in through the backend's signature, against the IM stand-in
 * with a second user (a peer the test drives).
 */
@RunWith(RobolectricTestRunner.class)
public class ImCoreTest {

    /**
     * Fixed open ids: singleChatId(ME, PEER) names their one chat, and a third id, 10003, is used
     * by the history and sign-in tests.
     */
    private static final long ME = 10001;
    private static final long PEER = 10002;

    private BackendServer backend;
    private ImServer im;
    private ImServer.Peer peer;
    /**
     * Every listener added by listen, so stop can remove each one from the IM service, which lives
     * on across tests.
     */
    private final List<MessageListener> listeners = new ArrayList<>();

    /** A callback that keeps what it got. */
    static final class Got<T> implements Callback<T> {
        /**
         * volatile because the IM calls back on its own threads while the test thread polls; value
         * and error are written before done, so once done is seen they are visible too.
         */
        volatile T value;
        volatile String error;
        volatile boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            // Only the code is kept; reason is dropped.
            error = code;
            done = true;
        }

        @Override
        public void onProgress(T data, int progress) {
        }

        /**
         * Waits for done and turns an error into an AssertionError, so a test that expects a
         * failure must poll done itself, as the sign-in test does.
         */
        T await() throws InterruptedException {
            TestServer.await(() -> done);
            if (error != null) {
                throw new AssertionError("IM error " + error);
            }
            return value;
        }
    }

    /** A message listener that keeps what it heard. */
    static final class Heard implements MessageListener {
        /**
         * Only added and changed events are kept; removals are ignored.
         */
        final List<Message> added = new ArrayList<>();
        final List<Message> changed = new ArrayList<>();

        @Override
        public void onAdded(List<Message> messages, DataType type) {
            added.addAll(messages);
        }

        @Override
        public void onRemoved(List<Message> messages) {
        }

        @Override
        public void onChanged(List<Message> messages) {
            changed.addAll(messages);
        }
    }

    @Before
    public void signIn() throws Exception {
        backend = TestServer.start();
        // waits for this sign-in itself: the IM client is still signed in as ME from an earlier test
        im = ImTesting.signIn(backend, ME);
        peer = im.peer(PEER);
    }

    @After
    public void stop() {
        // Removing the listeners before the backend stops keeps later tests' events out of this
        // test's Heard lists.
        for (MessageListener listener : listeners) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(listener);
        }
        backend.stop();
    }

    private Heard listen() {
        Heard heard = new Heard();
        listeners.add(heard);
        IMEngine.getIMService(MessageService.class).addMessageListener(heard);
        return heard;
    }

    private Conversation chat() throws Exception {
        Got<Conversation> got = new Got<>();
        // chat() and peerSends both use singleChatId(ME, PEER), so the app and the peer talk in
        // the same conversation.
        IMEngine.getIMService(ConversationService.class).getConversation(got, ImServer.singleChatId(ME, PEER));
        return got.await();
    }

    private long peerSends(String text) throws Exception {
        SendMessageModel model = new SendMessageModel();
        model.conversationId = ImServer.singleChatId(ME, PEER);
        model.content = new MessageContentModel();
        // Type 1 carries text here; the image test checks type 2 for an image.
        model.content.type = 1;
        model.content.text = text;
        Got<SendResultModel> got = new Got<>();
        peer.service(IDLSendService.class).send(model, got);
        // Returns the id the server gave the peer's message, which the tests compare with what ME
        // heard.
        return got.await().messageId;
    }

    private int totalUnread() throws Exception {
        Got<Integer> got = new Got<>();
        IMEngine.getIMService(ConversationService.class).getTotalUnreadCount(got);
        return got.await();
    }

    @Test
    public void sentTextReachesThePeerAndThePeersReadReachesTheSender() throws Exception {
        Heard heard = listen();
        Conversation chat = chat();
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message message = builder.buildTextMessage("你好");
        // Attribute index 0 carries a from entry whose JSON text the peer must get back unchanged
        // in its extension map.
        builder.appendAttributes(message, 0, Collections.singletonMap("from", "{\"nick\":\"阿光\"}"));
        Got<Message> sent = new Got<>();
        message.sendTo(chat, sent);
        Message result = sent.await();
        assertTrue(result.messageId() > 0);
        assertEquals(Message.MessageStatus.SENT, result.status());
        // One unread counts the single receiver, who has not read the message yet; the peer's
        // updateToRead below turns this into allReceiversRead.
        assertEquals(1, result.unReadCount());
        // the own message is the latest and counts no unread
        assertEquals(result, chat.latestMessage());
        assertEquals(0, totalUnread());

        // The peer gets ME's message as a push under the msg topic, with openIdEx naming ME as
        // sender.
        TestServer.await(() -> peer.pushes("msg").size() == 1);
        BaseMessageModel received = (BaseMessageModel) peer.pushes("msg").get(0);
        assertEquals("你好", received.content.text);
        assertEquals(ME, (long) received.openIdEx.openId);
        assertEquals("{\"nick\":\"阿光\"}", received.extension.get("from"));

        Got<Void> read = new Got<>();
        peer.service(IDLMessageStatusService.class).updateToRead(Collections.singletonList(result.messageId()), read);
        read.await();
        // The read comes back to ME as an onChanged event for the same message id.
        TestServer.await(() -> !heard.changed.isEmpty());
        assertEquals(result.messageId(), heard.changed.get(0).messageId());
        assertTrue(heard.changed.get(0).allReceiversRead());
    }

    @Test
    public void receivedMessagesCountUnreadNotifyAndTheirReadReachesThePeer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Heard heard = listen();

        // the first message opens the chat on this side: no screen listens, so a notification
        long first = peerSends("在吗");
        TestServer.await(() -> heard.added.size() == 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent must open MainActivity with index 3; getSavedIntent
        // reads the Intent held by the PendingIntent shadow.
        TestServer.await(() -> shadowOf(manager).size() == 1);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("index", 0));

        peerSends("明天可以吗");
        TestServer.await(() -> heard.added.size() == 2);
        // chat() is fetched after both messages arrived, so its unread count of 2 matches the
        // total over all chats.
        Conversation chat = chat();
        assertEquals(first, heard.added.get(0).messageId());
        assertEquals("明天可以吗", ((MessageContent.TextContent) heard.added.get(1).messageContent()).text());
        TestServer.await(() -> chat.unreadMessageCount() == 2);
        assertEquals(2, totalUnread());

        // read while the link is down: the read goes once the link is back
        im.setConnected(ME, false);
        // Waits until the client itself sees the link down, so the reads below are made offline.
        TestServer.await(() -> !AppStatusTracker.isConnected());
        for (Message message : heard.added) {
            message.read();
        }
        chat.resetUnreadCount();
        TestServer.await(() -> chat.unreadMessageCount() == 0);
        // the reads go after the batcher's half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // idleFor moves the main looper 600 ms ahead, past the batching delay. The extra 300 ms of
        // real time lets other threads act, so an empty status list shows the reads were held
        // back.
        Thread.sleep(300);
        assertTrue(peer.pushes("status").isEmpty());
        im.setConnected(ME, true);
        // After reconnecting, one status push per read message arrives, two in all, each with no
        // unread left.
        TestServer.await(() -> peer.pushes("status").size() == 2);
        for (Object push : peer.pushes("status")) {
            assertEquals(0, (int) ((DeliveryMessageStatusModel) push).status.unReadCount);
        }
        assertEquals(0, totalUnread());
    }

    @Test
    public void aListenerThatLeavesOnAMessageLeavesTheNextOneHearingIt() throws Exception {
        MessageService service = IMEngine.getIMService(MessageService.class);
        MessageListener leaving = new MessageListener() {
            @Override
            public void onAdded(List<Message> messages, DataType type) {
                // Removes itself while the very message under test is being dispatched.
                service.removeMessageListener(this);
            }

            @Override
            public void onRemoved(List<Message> messages) {
            }

            @Override
            public void onChanged(List<Message> messages) {
            }
        };
        service.addMessageListener(leaving);
        Heard heard = listen();
        peerSends("在吗");
        // Passes only if the listener added after the leaving one still gets the message; a
        // dispatch that skipped it would never reach size 1.
        TestServer.await(() -> heard.added.size() == 1);
    }

    @Test
    public void historyAndTheListComeFromTheServerNewestFirst() throws Exception {
        Heard heard = listen();
        // Fifteen numbered texts from PEER, then one from 10003, so the 10003 chat holds the
        // newest message.
        for (int i = 1; i <= 15; i++) {
            peerSends("第" + i + "条");
        }
        ImServer.Peer third = im.peer(10003);
        SendMessageModel model = new SendMessageModel();
        model.conversationId = ImServer.singleChatId(ME, 10003);
        model.content = new MessageContentModel();
        model.content.type = 1;
        model.content.text = "最新";
        Got<SendResultModel> sent = new Got<>();
        third.service(IDLSendService.class).send(model, sent);
        sent.await();
        // All 16 must have arrived before the new sign-in, so the server's lists are complete.
        TestServer.await(() -> heard.added.size() == 16);

        // a new sign-in starts with nothing held: the list and the history come from the server
        TextFormatter.getInstance(RuntimeEnvironment.getApplication()).login(String.valueOf(ME));
        // Waits until the conversation cache is empty, so everything listed below is fetched from
        // the server.
        TestServer.await(() -> IMModule().getConversationCache().listConversations().isEmpty());
        Got<List<Conversation>> list = new Got<>();
        IMEngine.getIMService(ConversationService.class).listConversations(list, 20);
        List<Conversation> conversations = list.await();
        assertEquals(2, conversations.size());
        // Newest first: the 10003 chat leads because its message came last.
        assertEquals(ImServer.singleChatId(ME, 10003), conversations.get(0).conversationId());
        assertEquals(PEER, conversations.get(1).getPeerId());

        Got<List<Message>> page = new Got<>();
        // A null anchor asks for the newest page; its ten messages run oldest to newest, so index
        // 0 is the sixth text and index 9 the fifteenth.
        conversations.get(1).listPreviousMessages(null, 10, page);
        List<Message> newest = new ArrayList<>(page.await());
        assertEquals(10, newest.size());
        assertEquals("第15条", ((MessageContent.TextContent) newest.get(9).messageContent()).text());
        Got<List<Message>> earlier = new Got<>();
        // Anchored at the sixth text, the next page holds the five older ones, with the first text
        // at index 0.
        conversations.get(1).listPreviousMessages(newest.get(0), 10, earlier);
        List<Message> older = earlier.await();
        assertEquals(5, older.size());
        assertEquals("第1条", ((MessageContent.TextContent) older.get(0).messageContent()).text());
    }

    private static com.alibaba.wukong.im.context.IMModule IMModule() {
        return com.alibaba.wukong.im.context.IMModule.getInstance();
    }

    @Test
    public void imageIsUploadedAndThePeerGetsItsUrl() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // 230,000 bytes of a repeating, non-constant pattern, so the byte-for-byte compare at the
        // end catches a truncated or reordered upload.
        byte[] bytes = new byte[230000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        Message message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(image.getPath(), image.length(), 1);
        Got<Message> sent = new Got<>();
        message.sendTo(chat(), sent);
        // The message returned from sending already carries the uploaded file's http URL.
        String url = ((MessageContent.ImageContent) sent.await().messageContent()).url();
        assertTrue(url, url.startsWith("http://"));

        TestServer.await(() -> peer.pushes("msg").size() == 1);
        BaseMessageModel received = (BaseMessageModel) peer.pushes("msg").get(0);
        // The peer gets type 2 with the same URL, and UploadServer holds exactly the bytes
        // written.
        assertEquals(2, (int) received.content.type);
        assertEquals(url, received.content.url);
        assertArrayEquals(bytes, UploadServer.get().fileAt(url));
    }

    @Test
    public void aSignInWithAWrongSignatureIsRefused() throws Exception {
        ALoginParam param = new ALoginParam();
        param.openId = 10003;
        param.domain = ImServer.DOMAIN;
        param.nonce = "n";
        param.timestamp = System.currentTimeMillis();
        // The signature is made for 10004 while the param claims 10003, so the server must refuse
        // it.
        param.signature = ImServer.sign(10004, ImServer.DOMAIN, "n", param.timestamp);
        Got<AuthInfo> got = new Got<>();
        AuthService.getInstance().login(param, got);
        // Polls done instead of calling await, since await would throw on the expected error.
        TestServer.await(() -> got.done);
        assertNotEquals(null, got.error);
        // After the refusal the client is still signed in as ME.
        assertEquals(ME, AuthService.getInstance().getOpenId());
    }
}
