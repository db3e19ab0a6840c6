/*
 * Receives the conversation list from the message notifier and leaves it untouched, so delivering
 * conversations here changes nothing on the chat screen.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.jaldavia.shz.activity.ChatActivity;

import java.util.List;

public class ChatConversationsCallback implements MessageNotifier.ConversationHandler {
    final ChatActivity activity;

    public ChatConversationsCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(List<Conversation> conversations) {
    }
}
