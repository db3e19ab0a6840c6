/*
 * Retry for a failed notice list load: it calls MessageNotifyFragment.loadNotifications on the
 * fragment held by the owning load callback.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

class NotificationRetryCallback implements ListLoadingHelper.RetryCallback {
    final MessageNotifyLoadCallback owner;

    NotificationRetryCallback(MessageNotifyLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        MessageNotifyFragment.loadNotifications(owner.fragment);
    }
}
