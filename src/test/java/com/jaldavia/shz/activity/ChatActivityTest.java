package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.jaldavia.shz.ImTesting;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ProfileFragment;
import com.jaldavia.shz.view.RecordTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import shz.backend.BackendServer;
import shz.im.ImServer;
import unnamed.ChatAdapter;
import unnamed.ChatMessage;
import unnamed.ChatMessageItem;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final long ME = 10001;
    private static final long SELLER = 10002;

    private BackendServer backend;
    private ImServer im;
    private ImServer.Peer seller;
    /** The chat screens opened: they close with the test, as leaving them does, so that their IM
     *  listeners and the notifier's handler do not act in a later test. */
    private final List<ActivityController<ChatActivity>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        backend = TestServer.start();
        im = ImTesting.signIn(backend, ME);
        seller = im.peer(SELLER);
    }

    @After
    public void stop() {
        for (ActivityController<ChatActivity> controller : opened) {
            controller.close();
        }
        backend.stop();
    }

    private static ChatAdapter rows(ChatActivity chat) {
        return ChatActivity.getMessageAdapter(chat);
    }

    private static ChatMessage row(ChatActivity chat, int index) {
        return (ChatMessage) rows(chat).getMessages().get(index);
    }

    /** The chat screen of an Intent, once its conversation and first page of history came. */
    private ActivityController<ChatActivity> open(Intent intent, int rows) throws Exception {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(controller);
        ChatActivity chat = controller.get();
        TestServer.await(() -> ChatActivity.getChatManager(chat) != null && rows(chat).getCount() == rows);
        return controller;
    }

    private ActivityController<ChatActivity> openWithSeller(int rows) throws Exception {
        return open(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "chat/" + SELLER, null), rows);
    }

    @Test
    public void aChatOpensFromAServiceWithItsHistoryEarlierPagesAndTheDraft() throws Exception {
        for (int i = 1; i <= 12; i++) {
            ImTesting.send(seller, SELLER, ME, "小雨", "第" + i + "条");
        }
        ServiceDetailWithFragmentActivity detail = Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "services/1002", null)).setup().get();
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.detail_user_nick)).getText().length() > 0);
        detail.findViewById(R.id.chat_ll).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChatActivity> controller = open(next, 10);
        ChatActivity chat = controller.get();
        assertEquals("婚礼跟拍", chat.itemTitle.getText().toString());
        assertEquals("第3条", row(chat, 0).getText());
        assertEquals("第12条", row(chat, 9).getText());

        // scrolled to the top: the page before
        chat.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        new unnamed.ChatScrollListener(chat).onScrollStateChanged(chat.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> rows(chat).getCount() == 12);
        assertEquals("第1条", row(chat, 0).getText());

        // an unsent text is kept for the next time
        chat.inputEdit.setText("明天见");
        controller.pause().stop().destroy();
        ChatActivity again = openWithSeller(10).get();
        assertEquals("明天见", again.inputEdit.getText().toString());

        // the profile tab's contact opens the chat with the service staff
        Intent profileTab = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, profileTab).setup().get();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        profile.getView().findViewById(R.id.profileCellContactsUs).performClick();
        Intent staff = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("10004", staff.getStringExtra("id"));
    }

    @Test
    public void textPictureVoiceAddressAndServiceReachTheOtherSide() throws Exception {
        ChatActivity chat = openWithSeller(0).get();
        chat.chatSend.performClick();
        chat.inputEdit.setText("  ");
        chat.chatSend.performClick();
        chat.inputEdit.setText("你好[微笑]");
        chat.chatSend.performClick();
        assertEquals("", chat.inputEdit.getText().toString());

        File picture = new File(chat.getCacheDir(), "pick.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> images = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // the picked photo came back for request 30: the picker was opened first
        chat.pickPhoto.performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));

        long down = SystemClock.uptimeMillis();
        chat.voiceRecord.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // held until the take counts a second (its ticks are slower on a busy machine)
        TestServer.await(() -> RecordTextView.getDuration(chat.voiceRecord) >= 1);
        chat.voiceRecord.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        PreferenceManager.getDefaultSharedPreferences(chat).edit().putString("amap_location", "39.9,116.4").commit();
        com.jaldavia.shz.SHZApplication.getInstance().getLocationHelper().locate(null);
        shadowOf(Looper.getMainLooper()).idle();
        chat.selectSendPosition(0);

        chat.sendService.performClick();
        Intent service = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PickServiceActivity.class.getName(), service.getComponent().getClassName());
        Bundle card = new Bundle();
        card.putString("itemId", "1001");
        card.putString("tag", "人像摄影师");
        card.putString("price", "399");
        shadowOf(chat).receiveResult(service, Activity.RESULT_OK, new Intent().putExtras(card));

        TestServer.await(() -> seller.pushes("msg").size() == 5);
        // what the seller got, by kind (the uploads may make a later message arrive first)
        java.util.Map<Integer, BaseMessageModel> got = new java.util.HashMap<>();
        for (Object push : seller.pushes("msg")) {
            got.put(((BaseMessageModel) push).content.type, (BaseMessageModel) push);
        }
        assertEquals("你好[微笑]", got.get(1).content.text);
        assertEquals("阿光", com.alibaba.fastjson.JSON.parseObject(got.get(1).extension.get("from")).getString("nick"));
        assertTrue(got.get(2).content.url.startsWith("http://"));
        assertTrue(got.get(3).content.url.startsWith("http://"));
        assertEquals("116.4,39.9", got.get(ChatMessage.ADDRESS).content.data.get("coordinate"));
        assertEquals("人像摄影师", got.get(ChatMessage.SERVICE).content.data.get("title"));
        List<ChatMessageItem> shown = rows(chat).getMessages();
        int[] kinds = {ChatMessage.TEXT, ChatMessage.IMG, ChatMessage.VOICE, ChatMessage.ADDRESS, ChatMessage.SERVICE};
        assertEquals(5, shown.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(kinds[i], ((ChatMessage) shown.get(i)).getType());
            // each is the user's own: on the user's side with its state
            android.view.View bubble = rows(chat).getView(i, null, chat.listView);
            assertEquals(android.view.View.VISIBLE, bubble.findViewById(R.id.chat_avatar_right).getVisibility());
            assertEquals(android.view.View.VISIBLE, bubble.findViewById(R.id.chat_status).getVisibility());
        }

        // a tap plays the voice, the next tap stops it and the row reads its length again
        String voiceUrl = ((ChatMessage) shown.get(2)).getVoiceUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl.startsWith("http://") ? voiceUrl : "file:///" + voiceUrl),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        TextView voice = chat.listView.getChildAt(2 - chat.listView.getFirstVisiblePosition()).findViewById(R.id.chat_voice);
        String length = voice.getText().toString();
        voice.performClick();
        assertEquals("播放中…", voice.getText().toString());
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        voice = chat.listView.getChildAt(2 - chat.listView.getFirstVisiblePosition()).findViewById(R.id.chat_voice);
        assertEquals(length, voice.getText().toString());
    }

    @Test
    public void aReceivedMessageShowsAndTheSenderSeesItsMessageRead() throws Exception {
        ChatActivity chat = openWithSeller(0).get();
        chat.inputEdit.setText("在吗");
        chat.chatSend.performClick();
        TestServer.await(() -> seller.pushes("msg").size() == 1
                && "未读".equals(((TextView) rows(chat).getView(0, null, chat.listView).findViewById(R.id.chat_status)).getText().toString()));

        // the seller reads it: the sender sees it read
        long id = ((BaseMessageModel) seller.pushes("msg").get(0)).messageId;
        seller.service(IDLMessageStatusService.class).updateToRead(Collections.singletonList(id), new com.alibaba.wukong.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
        TestServer.await(() -> "已读".equals(((TextView) rows(chat).getView(0, null, chat.listView).findViewById(R.id.chat_status)).getText().toString()));

        // the seller answers: it shows at once, and the seller sees it read
        ImTesting.send(seller, SELLER, ME, "小雨", "在的");
        TestServer.await(() -> rows(chat).getCount() == 2);
        assertEquals("在的", row(chat, 1).getText());
        // reads go out after the half-second batch
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        TestServer.await(() -> !seller.pushes("status").isEmpty());
    }

    @Test
    public void repliesAfterTheChatWasLeftDoNotCrashNorReadItsMessages() throws Exception {
        ActivityController<ChatActivity> controller = openWithSeller(0);
        ChatActivity chat = controller.get();
        com.alibaba.wukong.im.Conversation conversation = ChatActivity.getConversation(chat);
        controller.pause().stop().destroy();
        // each stage of the chat's opening answers late: who the two are, the conversation, its history
        com.alibaba.fastjson.JSONObject sides = new com.alibaba.fastjson.JSONObject();
        sides.put("receiveUserId", String.valueOf(SELLER));
        sides.put("itemId", "1002");
        new unnamed.ChatInfoCallback(chat).onSuccess(sides);
        new unnamed.ChatInfoCallback(chat).onError(new unnamed.ApiException(100001, "offline"));
        unnamed.ConversationLoadCallback opened = new unnamed.ConversationLoadCallback(chat);
        opened.onSuccess(conversation);
        new unnamed.PreviousMessagesCallback(opened).onSuccess(new ArrayList<>());
        new unnamed.LatestMessagesCallback(chat).onSuccess(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();

        // nothing listens for the left chat: what the seller sends next stays unread
        ImTesting.send(seller, SELLER, ME, "小雨", "还在吗");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seller.pushes("status").isEmpty());
    }
}
