/*
 * Receives one page of conversations from the messaging library and turns it into the chat list.
 * An empty result shows the empty view. Otherwise each conversation is converted through
 * MessageChatFragment.toConversationItem, nulls are dropped, a new adapter is set and the list
 * returns to the saved position. A failure becomes an ApiException with code 100002 and is handed
 * to the load helper, whose retry reloads with the same page size. Both paths first return early
 * if the fragment has no host activity.
 */
package unnamed;

import android.view.View;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatLoadCallback implements Callback {
    final MessageChatFragment fragment;
    /**
     * Number of conversations requested; a shorter result means no further page.
     */
    final int pageSize;

    public ChatLoadCallback(MessageChatFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onProgress(Object data, int progress) {
        reportProgressList((List<Conversation>) data, progress);
    }

    @Override
    public void onSuccess(Object data) {
        showConversations((List<Conversation>) data);
    }

    @Override
    public void onException(String errorCode, String errorMessage) {
        if (MessageChatFragment.getHostActivity(fragment) == null) {
            return;
        }
        MessageChatFragment.setLoading(fragment, false);
        // The library's string code and message are joined with a comma into the message of an
        // ApiException under the fixed code 100002.
        ApiException error = new ApiException(100002, errorCode + ", " + errorMessage);
        MessageChatFragment.getLoadHelper(fragment).showError(error, MessageChatFragment.getErrorContainer(fragment), new ChatRetryCallback(this));
    }

    public void reportProgressList(List<Conversation> conversations, int progress) {
    }

    public void showConversations(List<Conversation> data) {
        // a list whose screen has gone has nothing to show on
        if (MessageChatFragment.getHostActivity(fragment) == null) {
            return;
        }
        final List<Conversation> conversations = (List<Conversation>) data;
        MessageChatFragment.setLoading(fragment, false);
        MessageChatFragment.getLoadHelper(fragment).hideLoading(MessageChatFragment.getLoadingView(fragment));

        if (conversations.size() == 0) {
            MessageChatFragment.getConversationList(fragment).setVisibility(View.GONE);
            MessageChatFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            // An empty result also ends paging.
            MessageChatFragment.setHasMore(fragment, false);

        } else {
            // With pageSize 20, a result of 12 conversations clears hasMore, while exactly 20
            // leaves it as it was.
            if (conversations.size() < pageSize) {
                MessageChatFragment.setHasMore(fragment, false);
            }

            List<ConversationItem> list = new ArrayList<>();
            for (Conversation conversation : conversations) {
                final ConversationItem item = MessageChatFragment.toConversationItem(fragment, conversation);
                if (item != null) {
                    list.add(item);
                }
            }

            // A fresh adapter replaces the old one on every load, so the list holds only this
            // result; setSelection then restores the fragment's saved position.
            MessageChatFragment.setMessageAdapter(fragment, new MessageListAdapter(MessageChatFragment.getHostActivity(fragment), list));
            MessageChatFragment.getConversationList(fragment).setAdapter(MessageChatFragment.getMessageAdapter(fragment));
            MessageChatFragment.getMessageAdapter(fragment).notifyDataSetChanged();
            MessageChatFragment.getConversationList(fragment).setVisibility(View.VISIBLE);
            MessageChatFragment.getConversationList(fragment).setSelection(MessageChatFragment.getSelectionPosition(fragment));
            // The current count becomes pageSize, not the number of items kept, and
            // ChatConversationsListener reloads with this value.
            MessageChatFragment.setCurrentCount(fragment, pageSize);
        }
    }
}
