package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

import java.util.List;

public class NotificationUnreadListener implements MessageNotifier.ConversationHandler {
    final MessageNotifyFragment fragment;

    public NotificationUnreadListener(MessageNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(List<Conversation> data) {
        // Posts the number of conversations received, not the sum of their unread counts.
        EventPoster.postAdded(MessageType.TYPE_NOTIFICATION, data.size());
    }
}
