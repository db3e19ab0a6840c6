package com.jaldavia.shz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.view.RecordTextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ChatAdapter;
import unnamed.ChatAttachClickListener;
import unnamed.ChatAttachHideListener;
import unnamed.ChatConversationsCallback;
import unnamed.ChatFaceHideClickListener;
import unnamed.ChatFacePanelClickListener;
import unnamed.ChatInfoCallback;
import unnamed.ChatInitRunnable;
import unnamed.ChatInputFocusListener;
import unnamed.ChatInputWatcher;
import unnamed.ChatItemServiceClickListener;
import unnamed.ChatLoginReceiver;
import unnamed.ChatMessage;
import unnamed.ChatMessageItem;
import unnamed.ChatMessageSender;
import unnamed.ChatOrderClickListener;
import unnamed.ChatPickPhotoClickListener;
import unnamed.ChatScrollListener;
import unnamed.ChatScrollToBottomRunnable;
import unnamed.ChatSendClickListener;
import unnamed.ChatSendPositionClickListener;
import unnamed.ChatServiceClickListener;
import unnamed.ChatVoiceToggleListener;
import unnamed.ConversationLoadCallback;
import unnamed.EmojiClickListener;
import unnamed.GeoPoint;
import unnamed.LatestMessagesCallback;
import unnamed.MessageNotifier;
import unnamed.Navigator;
import unnamed.PoiInfo;
import unnamed.PreviousMessagesCallback;
import unnamed.TextFormatter;
import unnamed.UserProfile;
import unnamed.VoiceRecorder;

/**
 * A chat with one user (route chat/:id, or chatFormService/:userId/:itemId from a service, with
 * the service's itemPrice, itemTitle, itemPic and the other side's receiveAvatar, receiveName).
 * Once the IM is signed in it asks the server who the two sides are and what service the chat is
 * about (conversation/initIM), opens the IM conversation with the other user, loads its history
 * (earlier pages on scrolling to the top) and shows what arrives; it sends text with faces,
 * pictures, voice clips, service cards and the user's place, and keeps an unsent text as a draft.
 */
public class ChatActivity extends BaseActivity implements ChatAdapter.ClickHandler, RecordTextView.RecordTextListener {

    static final int REQUEST_SERVICE = 20;
    static final int REQUEST_PHOTO = 30;
    /** The oldest app versions (without dots) that show a service card and a voice clip. */
    private static final int REQUIRED_VERSION = 200;
    private static final int VOICE_MIN_VERSION = 200;
    private static final int PAGE_SIZE = 10;

    public ViewGroup rootView;
    public ListView listView;
    public View itemCard;
    public SimpleDraweeView itemPic;
    public TextView itemTitle;
    public TextView itemPrice;
    public TextView orderButton;
    public View cellInputGroup;
    public TextView chatVoiceIcon;
    public EditText inputEdit;
    public RecordTextView voiceRecord;
    public View chatFace;
    public TextView chatFaceIcon;
    public View openAttach;
    public View chatSend;
    public View chatFaceGroup;
    public ViewPager chatFaceViewpager;
    public CirclePageIndicator chatFaceIndicator;
    public View chatFaceHide;
    public View attachPanel;
    public View pickPhoto;
    public View sendService;
    public View sendPosition;

    private Unbinder unbinder;
    /** The other user's id, from the route. */
    private String conversationIdText;
    private String itemId;
    private UserProfile userProfile;
    private Conversation conversation;
    private ChatMessageSender messageSender;
    private ChatAdapter messageAdapter;
    private MessageListener messageListener;
    private MessageService messageService;
    private boolean loadingHistory;
    private boolean hasMoreMessages = true;
    private Message oldestMessage;
    private Message lastMessage;
    private ChatLoginReceiver loginReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        unbinder = ButterKnife.bind(this);
        configureHeader(R.string.chat_title, true);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        conversationIdText = extras.getString("id", extras.getString("userId"));
        itemId = extras.getString("itemId");
        if (!TextUtils.isEmpty(extras.getString("receiveName"))) {
            setTitleText(extras.getString("receiveName"));
        }
        if (!TextUtils.isEmpty(extras.getString("itemTitle"))) {
            showItem(extras.getString("itemPic"), extras.getString("itemTitle"), extras.getString("itemPrice"));
        }

        messageAdapter = new ChatAdapter(this, AppConfig.getInstance().getUserId(), this);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new ChatScrollListener(this));
        listView.setOnTouchListener(new ChatAttachHideListener(this));
        inputEdit.addTextChangedListener(new ChatInputWatcher(this));
        inputEdit.setOnFocusChangeListener(new ChatInputFocusListener(this));
        chatSend.setOnClickListener(new ChatSendClickListener(this));
        openAttach.setOnClickListener(new ChatAttachClickListener(this));
        chatFace.setOnClickListener(new ChatFacePanelClickListener(this));
        chatFaceHide.setOnClickListener(new ChatFaceHideClickListener(this));
        chatVoiceIcon.setOnClickListener(new ChatVoiceToggleListener(this));
        voiceRecord.setAudioRecord(new VoiceRecorder(this));
        voiceRecord.setRecordListener(this);
        pickPhoto.setOnClickListener(new ChatPickPhotoClickListener(this));
        sendService.setOnClickListener(new ChatServiceClickListener(this));
        sendPosition.setOnClickListener(new ChatSendPositionClickListener(this));

        // The chat starts once the IM is signed in: now, or when its sign-in is broadcast.
        loginReceiver = new ChatLoginReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("com.alibaba.wukong.auth.LOGIN"));
        if (AuthService.getInstance().isLogin()) {
            listView.post(new ChatInitRunnable(this));
        }
    }

    private void showItem(String pic, String title, String price) {
        itemCard.setVisibility(View.VISIBLE);
        itemPic.setImageURI(Uri.parse(pic == null ? "" : pic));
        itemTitle.setText(title);
        itemPrice.setText(price);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a chat shows, new messages raise no system notification.
        MessageNotifier.getInstance(this).setThirdHandler(new ChatConversationsCallback(this));
    }

    @Override
    public void onPause() {
        MessageNotifier.getInstance(this).setThirdHandler(null);
        // An unsent text stays with the conversation as its draft.
        if (conversation != null) {
            conversation.updateDraftMessage(inputEdit.getText().toString());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        if (messageService != null && messageListener != null) {
            messageService.removeMessageListener(messageListener);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Starts the chat after the IM signed in; a chat already open loads its newest messages again.
     */
    public static void initChatSession(ChatActivity activity) {
        if (activity.conversation != null) {
            activity.loadingHistory = true;
            activity.conversation.listPreviousMessages(null, PAGE_SIZE, new LatestMessagesCallback(activity));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("receiveUserId", activity.conversationIdText);
        if (activity.itemId != null) {
            params.put("itemId", activity.itemId);
        }
        ApiClient.get("1.0/conversation/initIM", params, null, new ChatInfoCallback(activity));
    }

    /** Opens the IM conversation with the other user, made on the IM server the first time. */
    public static void startConversation(ChatActivity activity, long otherUserId) {
        UserProfile profile = activity.userProfile;
        IMEngine.getIMService(ConversationService.class).createConversation(new ConversationLoadCallback(activity),
                profile.getReceiveUserName(), profile.getReceiveAvatar(), null, 1, otherUserId);
    }

    public static void bindUserProfile(ChatActivity activity, UserProfile profile) {
        if (profile.getItemId() != null) {
            activity.showItem(profile.getItemPic(), profile.getItemTitle(), profile.getItemPrice());
            activity.itemCard.setOnClickListener(new ChatItemServiceClickListener(activity, profile));
            activity.orderButton.setText(profile.getOrderNo() != null ? R.string.chat_order_view : R.string.chat_order_buy);
            activity.orderButton.setOnClickListener(new ChatOrderClickListener(activity, profile));
        }
    }

    /**
     * The rows for messages: each received one is marked read, so its sender sees it read; a row
     * starts a new stretch of the talk after five minutes of quiet since the message before it.
     */
    public static List<ChatMessageItem> toMessageItems(ChatActivity activity, List<Message> messages, Message newer, Message older) {
        List<ChatMessageItem> items = new ArrayList<>();
        Message before = older;
        for (Message message : messages) {
            ChatMessage item = new ChatMessage();
            item.setMessage(message);
            item.setSendUserId(String.valueOf(message.senderId()));
            String from = message.extension("from");
            if (!TextUtils.isEmpty(from)) {
                item.setSendUserAvatar(JSONObject.parseObject(from).getString("avatar"));
            }
            MessageContent content = message.messageContent();
            if (content instanceof MessageContent.TextContent) {
                item.setType(ChatMessage.TEXT);
                item.setText(((MessageContent.TextContent) content).text());
            } else if (content instanceof MessageContent.AudioContent) {
                item.setType(ChatMessage.VOICE);
                item.setVoiceUrl(((MessageContent.AudioContent) content).url());
                item.setVoiceTime(((MessageContent.AudioContent) content).duration());
            } else if (content instanceof MessageContent.ImageContent) {
                item.setType(ChatMessage.IMG);
                item.setImage(((MessageContent.ImageContent) content).url());
            } else if (content instanceof MessageContent.CustomMessageContent) {
                item.setType(((MessageContent.CustomMessageContent) content).customType());
                item.setExt(((MessageContent.CustomMessageContent) content).extension());
            }
            item.setShowTime(before == null || message.createdAt() - before.createdAt() > 5 * 60 * 1000L);
            before = message;
            if (!item.getSendUserId().equals(AppConfig.getInstance().getUserId())) {
                message.read();
            }
            items.add(item);
        }
        if (!messages.isEmpty() && (older != null || newer == null)) {
            activity.lastMessage = messages.get(messages.size() - 1);
        }
        return items;
    }

    public static void refreshMessageList(ChatActivity activity) {
        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.post(new ChatScrollToBottomRunnable(activity));
    }

    /** The page before the oldest message shown, once the list is scrolled to its top. */
    public static void loadEarlierMessages(ChatActivity activity) {
        if (activity.loadingHistory || !activity.hasMoreMessages || activity.conversation == null) {
            return;
        }
        activity.loadingHistory = true;
        activity.conversation.listPreviousMessages(activity.oldestMessage, PAGE_SIZE,
                new PreviousMessagesCallback(new ConversationLoadCallback(activity)));
    }

    public static void hideSoftInput(ChatActivity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(ChatActivity activity) {
        hideSoftInput(activity);
    }

    public static JSONArray getFaceList(ChatActivity activity) {
        return getEmojiHelper(activity).getFaces();
    }

    public static TextFormatter getEmojiHelper(ChatActivity activity) {
        return TextFormatter.getInstance(activity);
    }

    public static TextFormatter getDraftFormatter(ChatActivity activity) {
        return TextFormatter.getInstance(activity);
    }

    public static LayoutInflater getInflater(ChatActivity activity) {
        return activity.getLayoutInflater();
    }

    public static Context getChatContext(ChatActivity activity) {
        return activity;
    }

    public static String getConversationIdText(ChatActivity activity) {
        return activity.conversationIdText;
    }

    public static UserProfile getUserProfile(ChatActivity activity) {
        return activity.userProfile;
    }

    public static void setUserProfile(ChatActivity activity, UserProfile profile) {
        activity.userProfile = profile;
    }

    public static Conversation getConversation(ChatActivity activity) {
        return activity.conversation;
    }

    public static void setConversation(ChatActivity activity, Conversation conversation) {
        activity.conversation = conversation;
    }

    public static ChatMessageSender getChatManager(ChatActivity activity) {
        return activity.messageSender;
    }

    public static void setMessageSender(ChatActivity activity, ChatMessageSender sender) {
        activity.messageSender = sender;
    }

    public static ChatAdapter getMessageAdapter(ChatActivity activity) {
        return activity.messageAdapter;
    }

    public static void setLoadingHistory(ChatActivity activity, boolean loading) {
        activity.loadingHistory = loading;
    }

    public static void setHasMoreMessages(ChatActivity activity, boolean hasMore) {
        activity.hasMoreMessages = hasMore;
    }

    public static void setOldestMessage(ChatActivity activity, Message message) {
        activity.oldestMessage = message;
    }

    public static Message getLastMessage(ChatActivity activity) {
        return activity.lastMessage;
    }

    public static MessageListener getMessageListener(ChatActivity activity) {
        return activity.messageListener;
    }

    public static void setMessageListener(ChatActivity activity, MessageListener listener) {
        activity.messageListener = listener;
    }

    public static MessageService getMessageService(ChatActivity activity) {
        return activity.messageService;
    }

    public static void setMessageService(ChatActivity activity, MessageService service) {
        activity.messageService = service;
    }

    public static int getRequiredVersion(ChatActivity activity) {
        return REQUIRED_VERSION;
    }

    public static int getVoiceMinVersion(ChatActivity activity) {
        return VOICE_MIN_VERSION;
    }

    public void resetInput() {
        inputEdit.setText("");
    }

    /** The one choice offered: the user's own place, as located last. */
    public void selectSendPosition(int which) {
        GeoPoint here = SHZApplication.getInstance().getLocationHelper().getLocation();
        if (messageSender == null || here == null) {
            return;
        }
        PoiInfo place = new PoiInfo();
        place.setName(TextUtils.isEmpty(here.getCityName()) ? getString(R.string.chat_my_place) : here.getCityName());
        place.setLatitude(here.getLatitude());
        place.setLongitude(here.getLongitude());
        messageSender.sendAddress(place);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || messageSender == null) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images != null && !images.isEmpty()) {
                messageSender.sendImage(images.get(0));
            }
        } else if (requestCode == REQUEST_SERVICE && data.getExtras() != null) {
            messageSender.sendService(data.getExtras());
        }
    }

    @Override
    public void onTextClick(String text) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            Navigator.getInstance().navigate("web", bundle, this);
        } else if (text.startsWith("services/")) {
            Navigator.getInstance().navigate(text, this);
        }
    }

    @Override
    public void onMessageClick(ChatMessage message) {
        if (message.getType() == ChatMessage.IMG) {
            Bundle bundle = new Bundle();
            ArrayList<String> photos = new ArrayList<>();
            photos.add(message.getImage());
            bundle.putStringArrayList("photos", photos);
            Navigator.getInstance().navigate("imageBrowser", bundle, this);
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordProgress(double power, float duration) {
    }

    /** A finished take is sent as a voice clip; its length goes in milliseconds. */
    @Override
    public void onRecordFinished(String path, long duration) {
        if (messageSender != null && path != null) {
            messageSender.sendVoice(path, duration * 1000);
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordTooShort() {
    }

    /** One page of the face panel: the faces from start to end; a tap puts the face in the input. */
    public class ChatInputHolder extends BaseAdapter {

        public final ChatActivity activity = ChatActivity.this;
        private final int start;
        private final int end;

        public ChatInputHolder(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int getCount() {
            return end - start;
        }

        @Override
        public Object getItem(int position) {
            return getFaceList(activity).getJSONObject(start + position);
        }

        @Override
        public long getItemId(int position) {
            return start + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(activity);
            JSONObject face = (JSONObject) getItem(position);
            int size = (int) AppConfig.dpToPx(40f, activity);
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            view.setPadding(size / 5, size / 5, size / 5, size / 5);
            view.setImageResource(getResources().getIdentifier(face.getString("image"), "drawable", getPackageName()));
            view.setOnClickListener(new EmojiClickListener(this, face));
            return view;
        }
    }
}
