/*
 * Handles the page of earlier messages requested when a conversation opens. It clears the loading
 * flag, converts the page without neighbouring messages for chaining, prepends it to the adapter
 * and refreshes the list. It then records the oldest message, and marks history exhausted when
 * fewer than 10 arrive. Errors clear the flag and show a login-failure message with the code and
 * text.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

import java.util.List;

public class PreviousMessagesCallback implements Callback {
    final ConversationLoadCallback loadCallback;

    public PreviousMessagesCallback(ConversationLoadCallback loader) {
        loadCallback = loader;
    }

    @Override
    public void onProgress(Object o, int i) {
        onMessagesProgress((List<Message>) o, i);
    }

    public void onMessagesProgress(List<Message> messages, int i) {
    }

    @Override
    public void onSuccess(Object o) {
        onMessagesLoaded((List<Message>) o);
    }

    public void onMessagesLoaded(List<Message> msgs) {
        if (loadCallback.activity.isDestroyed()) {
            return;
        }
        ChatActivity.setLoadingHistory(loadCallback.activity, false);
        List<ChatMessageItem> items = ChatActivity.toMessageItems(loadCallback.activity, msgs, null, null);
        // Prepending places history above any messages the live listener has already appended.
        ChatActivity.getMessageAdapter(loadCallback.activity).prependMessages(items);
        ChatActivity.refreshMessageList(loadCallback.activity);

        // An empty page leaves the stored oldest message unchanged.
        if (msgs.size() > 0) {
            ChatActivity.setOldestMessage(loadCallback.activity, msgs.get(0));
        }
        // 10 matches the count requested in ConversationLoadCallback, so a page of, say, 7 means
        // no older messages remain.
        if (msgs.size() < 10) {
            ChatActivity.setHasMoreMessages(loadCallback.activity, false);
        }
    }

    @Override
    public void onException(String code, String info) {
        ChatActivity.setLoadingHistory(loadCallback.activity, false);
        DialogUtils.showMessage(loadCallback.activity.getString(R.string.error_wukong_login_failed) + ":" + code + "; " + info);
        Log.d("ChatActivity", code + "; " + info);
    }
}
