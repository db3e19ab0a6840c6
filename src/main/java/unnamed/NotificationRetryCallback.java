package unnamed;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

class NotificationRetryCallback implements ListLoadingHelper.RetryCallback {
    final NotificationLoadCallback2 owner;

    NotificationRetryCallback(NotificationLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // Reloads all notifications through the fragment.
        MessageNotifyFragment.loadNotifications(owner.fragment);
    }
}
