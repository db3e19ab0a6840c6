/*
 * Handles the load of the notification fragment. On success it hides the loading view, refills the
 * items and switches between list and empty view. On error it shows the helper's error page in the
 * fragment's error container, with a retry.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

import java.util.List;

public class MessageNotifyLoadCallback implements LegacyApiClient.LegacyCallback {
    final MessageNotifyFragment fragment;

    public MessageNotifyLoadCallback(MessageNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Runs first, so the loading view is gone whichever branch follows.
        MessageNotifyFragment.getLoadHelper(fragment).hideLoading(MessageNotifyFragment.getLoadingView(fragment));

        // The fragment's items list is refilled in place rather than replaced, so existing
        // references to it see the new contents.
        fragment.items.clear();
        // data must be a List of ConversationItem, such as the list MessageListParseCallback
        // builds.
        fragment.items.addAll((List<ConversationItem>) data);

        // An empty result shows the empty view. Otherwise the list is shown and the empty view
        // hidden.
        if (fragment.items.size() == 0) {
            MessageNotifyFragment.getNotifyList(fragment).setVisibility(View.GONE);
            MessageNotifyFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        } else {
            MessageNotifyFragment.getNotifyList(fragment).setVisibility(View.VISIBLE);
            MessageNotifyFragment.getEmptyView(fragment).setVisibility(View.GONE);
        }
        // The adapter is notified in both cases.
        MessageNotifyFragment.getNotifyAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException error) {
        // On failure an error with retry is shown. Retry reloads all notifications.
        MessageNotifyFragment.getLoadHelper(fragment).showErrorPage(error, MessageNotifyFragment.getErrorContainer(fragment), fragment.getActivity(),
                new NotificationRetryCallback(this));
    }
}
