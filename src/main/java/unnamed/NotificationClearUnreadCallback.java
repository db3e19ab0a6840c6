/*
 * Handles the server's reply to a clear-unread request for notices. On success it posts the saved
 * unread count as removed under TYPE_NOTIFICATION, sets the item's unread to zero and refreshes
 * the adapter if there is one. On failure it shows the error text in a message dialog.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

class NotificationClearUnreadCallback implements ApiClient.ResponseCallback {
    final NotificationClearUnreadClickListener owner;

    NotificationClearUnreadCallback(NotificationClearUnreadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // 未读消息总数减去本消息类型未读数
        EventPoster.postRemoved(MessageType.TYPE_NOTIFICATION,
                owner.owner.fragment.selectedUnread);
        owner.owner.fragment.selectedItem.setUnread(0);
        if (MessageNotifyFragment.getNotifyAdapter(owner.owner.fragment) != null) {
            MessageNotifyFragment.getNotifyAdapter(owner.owner.fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException error) {
        DialogUtils.showMessage(error.toString());
    }
}
