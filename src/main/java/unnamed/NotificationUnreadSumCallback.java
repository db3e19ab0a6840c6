/*
 * Sums the unread counts of every returned notice item and posts the total as added under
 * TYPE_NOTIFICATION. For example, items with 2, 0 and 3 unread post 5, and an empty list posts 0.
 * Errors are ignored.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

import java.util.List;

public class NotificationUnreadSumCallback implements LegacyApiClient.LegacyCallback {
    final MessageNotifyFragment fragment;

    public NotificationUnreadSumCallback(MessageNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        List<ConversationItem> receivedData = (List<ConversationItem>) data;

        int unreadSum = 0;
        for (int i = 0; i < receivedData.size(); i++) {
            final ConversationItem item = receivedData.get(i);
            unreadSum += item.getUnread();
        }

        EventPoster.postAdded(MessageType.TYPE_NOTIFICATION, unreadSum);
    }

    @Override
    public void onError(ApiException error) {
    }
}
