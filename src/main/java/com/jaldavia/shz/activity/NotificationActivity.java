/*
 * Pages through the notices of one subType, 20 at a time, and opens a notice's target when it is
 * tapped. The paging state lives in page, loading and hasMore. reload() resets them and asks for
 * page 0 with NotificationLoadCallback. onScroll asks for the next page with
 * NotificationListCallback once the last row is visible. The static accessors let those callbacks
 * and the retry and refresh listeners set the adapter, clear loading, end paging and step page
 * back after a failure. loading must be cleared by a callback before any further page is
 * requested.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LegacyApiClient;
import unnamed.MessageItem;
import unnamed.MessageListAdapter;
import unnamed.Navigator;
import unnamed.NotificationApi;
import unnamed.NotificationListCallback;
import unnamed.NotificationLoadCallback;
import unnamed.NotificationRefreshClickListener;
import unnamed.NotificationRetryClickListener;

/**
 * The notices of one notification type (route notification/:subType), paged from the server
 * (notification/getNotification); a notice opens its target and is marked read.
 */
public class NotificationActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    public ViewGroup rootView;
    public ListView listView;

    private Unbinder unbinder;
    private MessageListAdapter adapter;
    private String subType;
    private int page;
    private boolean loading;
    /**
     * This starts true and reload() sets it back to true; only setHasMore turns paging off.
     */
    private boolean hasMore = true;

    public static MessageListAdapter getAdapter(NotificationActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(NotificationActivity activity, MessageListAdapter adapter) {
        activity.adapter = adapter;
    }

    public static int getPageSize(NotificationActivity activity) {
        return PAGE_SIZE;
    }

    public static void setHasMore(NotificationActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    public static void setLoading(NotificationActivity activity, boolean loading) {
        activity.loading = loading;
    }

    /** A later page that failed is asked for again on the next scroll to the end. */
    public static void onLoadMoreFailed(NotificationActivity activity) {
        // If page 2 fails, page drops back to 1, and the next scroll to the end increments it to 2
        // again.
        activity.page--;
    }

    /** Loads the first page again, in place of the list or an error view. */
    public static void reload(NotificationActivity activity) {
        activity.hideErrorNetworkView();
        activity.hideErrorServerView();
        activity.page = 0;
        activity.hasMore = true;
        // loading is set before the request, so onScroll cannot ask for page 1 while page 0 is
        // still on its way.
        activity.loading = true;
        activity.showLoadingFor(activity.rootView, activity.listView);
        NotificationApi.getNotifications(0, PAGE_SIZE, activity.subType, new NotificationLoadCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        unbinder = ButterKnife.bind(this);
        configureHeader(R.string.notification_title, true);
        subType = getIntent().getStringExtra("subType");
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        reload(this);
    }

    public void hideStatusLoading() {
        hideLoadingView();
        hideErrorServerView();
    }

    public void showNetworkError(View parent) {
        showErrorNetworkView((ViewGroup) parent, new NotificationRetryClickListener(this));
    }

    public void showServerError(View parent) {
        showErrorServerView((ViewGroup) parent, new NotificationRefreshClickListener(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Five conditions must hold: an adapter exists, more pages may exist, no request is
        // running, the list is not empty, and the last row is in view. With 20 rows, the first
        // visible row at 12 and 8 visible, 12 + 8 = 20 ≥ 20, so page 1 is requested.
        if (adapter != null && hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            // page advances before the request is sent; onLoadMoreFailed takes the step back if it
            // fails.
            page++;
            NotificationApi.getNotifications(page, PAGE_SIZE, subType, new NotificationListCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageItem item = (MessageItem) adapter.getItem(position);
        // The notice is marked read locally and redrawn at once; the server update's result is
        // ignored in both cases.
        if (item.getUnread() > 0) {
            item.setUnread(0);
            adapter.notifyDataSetChanged();
            NotificationApi.updateUnread(item.getId(), new LegacyApiClient.LegacyCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(unnamed.ApiException error) {
                }
            });
        }
        String target = item.getTargetUrl();
        if (target == null || target.isEmpty()) {
            return;
        }
        // Addresses starting with "http", which includes "https", open in the web route under
        // "url"; anything else is passed to the navigator as an in-app route.
        if (target.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", target);
            Navigator.getInstance().navigate("web", bundle, this);
        } else {
            Navigator.getInstance().navigate(target, this);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
