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
        // New messages may come with new notices: the notices' unread sum is asked for again (the
        // number of conversations is no count of notices).
        NotificationApi.getMessages(new NotificationUnreadSumCallback(fragment));
    }
}
