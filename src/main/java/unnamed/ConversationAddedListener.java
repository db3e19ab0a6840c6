/*
 * Reacts to added conversations by adding one unread count to each conversation that
 * SHZApplication.filterNewConversations keeps, then passing the received list to the application's
 * notifier. Removals are ignored.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener;
import com.jaldavia.shz.SHZApplication;

import java.util.List;

public class ConversationAddedListener implements ConversationListener {
    final SHZApplication application;

    public ConversationAddedListener(SHZApplication application) {
        this.application = application;
    }

    @Override
    public void onAdded(List<Conversation> list) {
        List<Conversation> conversations = SHZApplication.filterNewConversations(application, list);
        // Nothing is counted or dispatched when the filter keeps no conversation.
        if (conversations.size() == 0) {
            return;
        }

        for (Conversation conversation : conversations) {
            conversation.addUnreadCount(1);
        }

        application.conversationNotifier.dispatchConversations(list);
    }

    @Override
    public void onRemoved(List<Conversation> list) {

    }
}
