/*
 * Reacts to any conversation change by reloading the chat list with the fragment's current count.
 * The changed conversations passed in are ignored; the whole list is fetched again.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

import java.util.List;

public class ChatConversationsListener implements MessageNotifier.ConversationHandler {
    final MessageChatFragment fragment;

    public ChatConversationsListener(MessageChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(final List<Conversation> conversations) {
        fragment.loadConversations(MessageChatFragment.getCurrentCount(fragment));
    }
}
