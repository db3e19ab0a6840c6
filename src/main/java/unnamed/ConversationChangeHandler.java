/*
 * Handles a change of latest message the same way as added conversations: each conversation kept
 * by filterNewConversations gets one more unread count, and the received list goes to the
 * application's notifier.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.jaldavia.shz.SHZApplication;

import java.util.List;

public class ConversationChangeHandler extends ConversationChangeListener {
    final SHZApplication application;

    public ConversationChangeHandler(SHZApplication application) {
        this.application = application;
    }

    @Override
    public void onLatestMessageChanged(List<Conversation> list) {
        List<Conversation> conversations = SHZApplication.filterNewConversations(application, list);
        // Stops early when the filter keeps no conversation.
        if (conversations.size() == 0) {
            return;
        }

        for (Conversation conversation : conversations) {
            conversation.addUnreadCount(1);
        }

        application.conversationNotifier.dispatchConversations(list);
    }
}
