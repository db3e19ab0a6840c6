/*
 * Lists the notification categories that sit above the chats and keeps the tab's unread sum
 * current. onResume puts NotificationUnreadListener in the notifier's second slot, and onPause
 * clears it. When the user is signed in, onResume also makes two getMessages requests: one through
 * loadNotifications, whose MessageNotifyLoadCallback refills items, and one whose
 * NotificationUnreadSumCallback works out the sum. The callbacks and listeners reach the views and
 * adapter through the static accessors. Because the adapter wraps the items list itself, refilling
 * that list in place and notifying the adapter updates the rows.
 */
package com.jaldavia.shz.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ConversationItem;
import unnamed.ListLoadingHelper;
import unnamed.MessageListAdapter;
import unnamed.MessageNotifier;
import unnamed.NotificationApi;
import unnamed.MessageNotifyItemClickListener;
import unnamed.NotificationItemLongClickListener;
import unnamed.MessageNotifyLoadCallback;
import unnamed.NotificationUnreadListener;
import unnamed.NotificationUnreadSumCallback;

/**
 * The message tab's notification categories (notification/getMessage): each row shows its latest
 * notice and unread count and opens notification/<subType>; a long press clears its unread count.
 * Their unread sum goes to the tab badge.
 */
public class MessageNotifyFragment extends Fragment {

    /** The rows shown; the load callback refills this list in place. */
    public List<ConversationItem> items = new ArrayList<>();
    /** The row whose unread count is being cleared, and that count before it was cleared. */
    public ConversationItem selectedItem;
    public int selectedUnread;

    private View contentView;
    private ViewGroup errorContainer;
    private ListView notifyList;
    private View emptyView;
    private MessageListAdapter notifyAdapter;
    private ListLoadingHelper loadHelper;

    /**
     * Static accessors let the callbacks and listeners reach this fragment's private views and
     * adapter.
     */
    public static MessageListAdapter getNotifyAdapter(MessageNotifyFragment fragment) {
        return fragment.notifyAdapter;
    }

    public static Activity getHostActivity(MessageNotifyFragment fragment) {
        return fragment.getActivity();
    }

    public static ListLoadingHelper getLoadHelper(MessageNotifyFragment fragment) {
        return fragment.loadHelper;
    }

    /**
     * As with getNotifyList, the view covered while loading is the list itself.
     */
    public static View getLoadingView(MessageNotifyFragment fragment) {
        return fragment.notifyList;
    }

    public static ListView getNotifyList(MessageNotifyFragment fragment) {
        return fragment.notifyList;
    }

    public static View getEmptyView(MessageNotifyFragment fragment) {
        return fragment.emptyView;
    }

    public static ViewGroup getErrorContainer(MessageNotifyFragment fragment) {
        return fragment.errorContainer;
    }

    /**
     * Shows the loading view over the list on every call, even when rows are already on screen.
     */
    public static void loadNotifications(MessageNotifyFragment fragment) {
        fragment.loadHelper.showLoadingFor(fragment.errorContainer, fragment.notifyList);
        NotificationApi.getMessages(new MessageNotifyLoadCallback(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its adapter are built once and reused on later calls, so items stays bound
        // to the same adapter.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_message_notify, container, false);
            errorContainer = (ViewGroup) contentView.findViewById(R.id.notifyRoot);
            notifyList = (ListView) contentView.findViewById(R.id.notifyList);
            emptyView = contentView.findViewById(R.id.notifyEmpty);
            loadHelper = new ListLoadingHelper(inflater);
            // The adapter is given items itself, which the load callback refills in place.
            notifyAdapter = new MessageListAdapter(getActivity(), items);
            notifyList.setAdapter(notifyAdapter);
            notifyList.setOnItemClickListener(new MessageNotifyItemClickListener(this));
            notifyList.setOnItemLongClickListener(new NotificationItemLongClickListener(this, inflater));
        }
        return contentView;
    }

    /**
     * Each return to the tab reloads the categories of a signed-in user, as a notice read
     * elsewhere changes their counts, and posts their unread sum; while the tab is on screen, new
     * messages have the sum asked for again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MessageNotifier.getInstance(getActivity()).setSecondHandler(new NotificationUnreadListener(this));
        if (AppConfig.getInstance().isLoggedIn()) {
            loadNotifications(this);
            // A separate getMessages request feeds the unread sum, apart from the request that
            // loads the list.
            NotificationApi.getMessages(new NotificationUnreadSumCallback(this));
        }
    }

    @Override
    public void onPause() {
        // Cleared on pause so that notices arriving while the tab is off screen do not reach this
        // fragment.
        MessageNotifier.getInstance(getActivity()).setSecondHandler(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // loadHelper is null when no view was ever created.
        if (loadHelper != null) {
            loadHelper.release();
        }
        super.onDestroy();
    }
}
