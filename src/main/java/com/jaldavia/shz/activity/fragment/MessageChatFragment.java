/*
 * Shows the signed-in user's IM conversations in a list that grows by twenty rows each time the
 * user scrolls to its end. loadConversations asks the conversation service for the newest
 * currentCount chats and for the unread total. It hands the answers to ChatLoadCallback and
 * ChatUnreadCallback, which reach back into this fragment through the static accessors to set the
 * adapter, currentCount, loading and hasMore. The loading flag, shared with those callbacks, keeps
 * one request at a time. onResume puts a conversation listener in the notifier's first slot and
 * onPause clears it, and toConversationItem turns each chat into a row.
 */
package com.jaldavia.shz.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.AppConfig;
import unnamed.ChatConversationsListener;
import unnamed.ChatItemClickListener;
import unnamed.ChatItemLongClickListener;
import unnamed.ChatLoadCallback;
import unnamed.ChatUnreadCallback;
import unnamed.ConversationItem;
import unnamed.ListLoadingHelper;
import unnamed.MessageListAdapter;
import unnamed.MessageNotifier;
import unnamed.Navigator;

/**
 * The message tab: the notification types above (MessageNotifyFragment), then the user's chats
 * from the IM, newest first, each with its latest message or draft and its unread count, 20 more
 * on scrolling to the end; their unread total goes to the tab badge. Any change of a conversation
 * reloads the list. A long press removes a chat.
 */
public class MessageChatFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * The amount the requested count grows by on each scroll to the end; the first load also asks
     * for this many.
     */
    private static final int PAGE_SIZE = 20;

    public ViewGroup errorContainer;
    public ListView conversationList;
    public View emptyView;
    public View settingButton;

    private View contentView;
    private Unbinder unbinder;
    private ListLoadingHelper loadHelper;
    private MessageListAdapter messageAdapter;
    /**
     * How many of the newest chats are requested. Reloads after a change or a deletion ask for the
     * same count, so rows already paged in stay.
     */
    private int currentCount = PAGE_SIZE;
    /**
     * Set here before a request and cleared through setLoading. While true, both further loads and
     * scroll paging are skipped.
     */
    private boolean loading;
    /**
     * Checked before paging and set through setHasMore.
     */
    private boolean hasMore = true;
    /**
     * The first visible row at the moment the last page was requested, read back through
     * getSelectionPosition.
     */
    private int selectionPosition;

    /**
     * These static accessors give the load, unread and click helpers reach to this fragment's
     * private state.
     */
    public static int getCurrentCount(MessageChatFragment fragment) {
        return fragment.currentCount;
    }

    public static void setCurrentCount(MessageChatFragment fragment, int count) {
        fragment.currentCount = count;
    }

    public static Activity getHostActivity(MessageChatFragment fragment) {
        return fragment.getActivity();
    }

    public static void setLoading(MessageChatFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void setHasMore(MessageChatFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    public static ListLoadingHelper getLoadHelper(MessageChatFragment fragment) {
        return fragment.loadHelper;
    }

    public static ViewGroup getErrorContainer(MessageChatFragment fragment) {
        return fragment.errorContainer;
    }

    /**
     * The view covered by the loading indicator is the conversation list itself, the same view
     * getConversationList returns.
     */
    public static View getLoadingView(MessageChatFragment fragment) {
        return fragment.conversationList;
    }

    public static ListView getConversationList(MessageChatFragment fragment) {
        return fragment.conversationList;
    }

    public static View getEmptyView(MessageChatFragment fragment) {
        return fragment.emptyView;
    }

    public static MessageListAdapter getMessageAdapter(MessageChatFragment fragment) {
        return fragment.messageAdapter;
    }

    public static void setMessageAdapter(MessageChatFragment fragment, MessageListAdapter adapter) {
        fragment.messageAdapter = adapter;
    }

    public static int getSelectionPosition(MessageChatFragment fragment) {
        return fragment.selectionPosition;
    }

    /**
     * A chat's row: the other user (from the message's "from" or "to" side, whichever is not the
     * signed-in user), the latest text or what kind of message it was, its time, unread count and
     * draft. A chat without messages has no row.
     */
    public static ConversationItem toConversationItem(MessageChatFragment fragment, Conversation conversation) {
        // A chat with no latest message gets no row, and callers receive null for it.
        Message latest = conversation.latestMessage();
        if (latest == null) {
            return null;
        }
        String self = AppConfig.getInstance().getUserId();
        // The other party's profile is JSON in a message extension. When the signed-in user sent
        // the message it is the "to" side, otherwise the "from" side. senderId is turned into a
        // string so it can be compared with the stored id.
        String side = String.valueOf(latest.senderId()).equals(self) ? latest.extension("to") : latest.extension("from");
        // A missing or empty extension gives an empty object, so the lookups below return null
        // instead of failing to parse.
        JSONObject other = TextUtils.isEmpty(side) ? new JSONObject() : JSONObject.parseObject(side);
        ConversationItem item = new ConversationItem();
        item.setType(2);
        item.setConversationId(conversation.conversationId());
        // When the extension carries no id, the conversation's peer id is used instead.
        item.setUserId(other.containsKey("id") ? other.getString("id") : String.valueOf(conversation.getPeerId()));
        item.setUserName(other.getString("nick"));
        item.setAvatar(other.getString("avatar"));
        MessageContent content = latest.messageContent();
        // Text messages show their text. Audio and image messages show a fixed label for their
        // kind, and any other content shows the card label.
        item.setSubTitle(content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text()
                : fragment.getString(content instanceof MessageContent.AudioContent ? R.string.message_kind_voice
                : content instanceof MessageContent.ImageContent ? R.string.message_kind_picture : R.string.message_kind_card));
        item.setTime(latest.createdAt());
        item.setUnread(conversation.unreadMessageCount());
        item.setDraftMessage(conversation.draftMessage());
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the bindings, listeners and child
        // notify fragment are set up once and later calls return the same view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_message_chat, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            loadHelper = new ListLoadingHelper(inflater);
            conversationList.setOnItemClickListener(new ChatItemClickListener(this));
            conversationList.setOnItemLongClickListener(new ChatItemLongClickListener(this, inflater));
            conversationList.setOnScrollListener(this);
            settingButton.setOnClickListener(v -> Navigator.getInstance().navigate("message/setting", getActivity()));
            // commitAllowingStateLoss lets the child fragment be added even after the host's state
            // has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.messageNotifyContent, new MessageNotifyFragment()).commitAllowingStateLoss();
        }
        return contentView;
    }

    /** Loads the newest count chats and the unread total of all. */
    public void loadConversations(int count) {
        // Skipped while a request is out or when the user is signed out; in the signed-out case
        // nothing is requested and loading stays false.
        if (loading || !AppConfig.getInstance().isLoggedIn()) {
            return;
        }
        loading = true;
        // The loading view covers the list only until an adapter exists; later loads keep the
        // current rows on screen.
        if (messageAdapter == null) {
            loadHelper.showLoadingFor(errorContainer, conversationList);
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // Both requests go out together; the load callback is given the count that was asked for.
        service.listConversations(new ChatLoadCallback(this, count), count);
        service.getTotalUnreadCount(new ChatUnreadCallback(this));
    }

    /** While the tab is on screen, changes of conversations reload it. */
    @Override
    public void onResume() {
        super.onResume();
        // Conversation changes reach ChatConversationsListener only while the tab is resumed,
        // because onPause removes the handler.
        MessageNotifier.getInstance(getActivity()).setFirstHandler(new ChatConversationsListener(this));
        // Reloads at the current count, so returning to the tab keeps as many rows as were paged
        // in.
        loadConversations(currentCount);
    }

    @Override
    public void onPause() {
        MessageNotifier.getInstance(getActivity()).setFirstHandler(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // loadHelper and unbinder are null if no view was ever created.
        if (loadHelper != null) {
            loadHelper.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages when the last row is visible. For example, with 20 rows, firstVisibleItem 14 and 6
        // visible, 14 + 6 >= 20, so 40 chats are requested. The adapter check keeps the first load
        // from triggering paging, and totalItemCount > 0 skips an empty list.
        if (hasMore && !loading && messageAdapter != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            selectionPosition = firstVisibleItem;
            loadConversations(currentCount + PAGE_SIZE);
        }
    }

    /** The delete choice of a long-pressed chat: the chat leaves the list, on the IM server too. */
    public class DeleteClickListener implements View.OnClickListener {

        /**
         * The dialog that offered the delete choice; it is dismissed before the removal starts.
         */
        private final AlertDialog dialog;

        public DeleteClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The clicked view's tag must hold the row's position as an Integer.
            ConversationItem item = (ConversationItem) messageAdapter.getItem((Integer) v.getTag());
            // The conversation is first fetched by id and then removed. A null result still
            // reloads the list.
            IMEngine.getIMService(ConversationService.class).getConversation(new com.alibaba.wukong.Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        conversation.remove();
                    }
                    // Reloads at the same count, so the list keeps its length apart from the
                    // removed chat.
                    loadConversations(currentCount);
                }

                @Override
                public void onException(String code, String reason) {
                    // On failure only a toast shows the reason, and the list is not reloaded.
                    unnamed.DialogUtils.showCenteredToast(reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, item.getConversationId());
        }
    }
}
