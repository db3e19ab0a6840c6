/*
 * Receives the chat unread total from the messaging library and posts it through EventPoster as an
 * added count under MessageType.TYPE_CHAT. Progress reports go to a method with an empty body.
 * Failures are dropped, so no count is posted for them.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

public class ChatUnreadCallback implements Callback {
    final MessageChatFragment fragment;

    public ChatUnreadCallback(MessageChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(Object data, int progress) {
        reportProgress((Integer) data, progress);
    }

    @Override
    public void onSuccess(Object data) {
        updateChatUnread((Integer) data);
    }

    @Override
    public void onException(String errorCode, String errorMessage) {

    }

    public void updateChatUnread(Integer unreadSum) {
        EventPoster.postAdded(MessageType.TYPE_CHAT, unreadSum);
    }

    public void reportProgress(Integer integer, int progress) {
    }
}
