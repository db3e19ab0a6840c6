/*
 * Replaces the whole message list with a freshly fetched batch. It clears the loading flag,
 * converts the batch chained from the last shown message, swaps it into the adapter, positions the
 * list and records the oldest message for further paging. A batch smaller than 10 marks the
 * history as exhausted.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.jaldavia.shz.activity.ChatActivity;

import java.util.List;

public class LatestMessagesCallback implements Callback {
    final ChatActivity activity;

    public LatestMessagesCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Object o, int i) {
        // The raw Callback delivers an Object, which is cast unchecked to a message list.
        List<Message> messages = (List<Message>) o;
        onLatestProgress(messages, i);
    }

    public void onLatestProgress(List<Message> messages, int i) {
    }

    @Override
    public void onSuccess(Object o) {
        List<Message> messages = (List<Message>) o;
        onLatestMessages(messages);
    }

    public void onLatestMessages(List<Message> msgs) {
        // Once the activity is destroyed the batch is dropped and the loading flag is left as it
        // was.
        if (activity.isDestroyed()) {
            return;
        }
        ChatActivity.setLoadingHistory(activity, false);
        List<ChatMessageItem> items = ChatActivity.toMessageItems(activity, msgs, ChatActivity.getLastMessage(activity), null);
        ChatActivity.getMessageAdapter(activity).replaceMessages(items);
        activity.listView.setSelection(items.size());
        if (msgs.size() > 0) {
            // The first entry is stored as the oldest, which relies on the batch arriving oldest
            // first.
            ChatActivity.setOldestMessage(activity, msgs.get(0));
        }
        // no more message, if return count not equal expect
        if (msgs.size() < 10) {
            ChatActivity.setHasMoreMessages(activity, false);
        }

    }

    @Override
    public void onException(String code, String info) {
        // Errors clear the loading flag too, so it never stays set after a failed fetch.
        ChatActivity.setLoadingHistory(activity, false);
        DialogUtils.showCenteredToast(code + "; " + info);
    }
}
