package unnamed;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

class NotificationRetryCallback implements LoadHelper.RetryListener {
    final NotificationLoadCallback2 owner;

    NotificationRetryCallback(NotificationLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void retry() {
        // Reloads all notifications through the fragment.
        MessageNotifyFragment.loadNotifications(owner.fragment);
    }
}
