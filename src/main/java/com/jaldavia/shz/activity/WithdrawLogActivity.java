/*
 * Shows the withdrawal log in a ListView fed by WithdrawApi.getWithdrawList, in numbered pages
 * starting at 0. Each path has its own callback: the first load goes through initBackButton, pull
 * to refresh through refresh, and later pages through LoadMoreState's scroll check. The callbacks
 * reach the views and adapter through the static getters. The adapter stays null until a callback
 * sets it, and the scroll check waits for that. A footer progress view shows while a later page
 * loads.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jaldavia.shz.R;

import unnamed.WithdrawApi;
import unnamed.WithdrawLogAdapter;
import unnamed.WithdrawLogCallback;
import unnamed.WithdrawLogLoadMoreCallback;
import unnamed.WithdrawLogRefreshCallback;
import unnamed.WithdrawLogRefreshListener;

/**
 * The user's withdrawals (route money_withdraw_log, from the withdraw screen's header), newest
 * first, paged by 20 from the server (fund/getWithdrawList) as the list scrolls, with pull to
 * refresh and an empty view.
 */
public class WithdrawLogActivity extends BaseActivity {

    /** Paging at the list's end: the next page while one is not loading and more may come. */
    public static class LoadMoreState implements AbsListView.OnScrollListener {
        public final WithdrawLogActivity activity;
        /**
         * The last page asked for, where 0 is the first page.
         */
        int page;
        boolean loading;
        boolean hasMore = true;

        LoadMoreState(WithdrawLogActivity activity) {
            this.activity = activity;
        }

        public static void setLoading(LoadMoreState state, boolean loading) {
            state.loading = loading;
        }

        public static void setHasMore(LoadMoreState state, boolean hasMore) {
            state.hasMore = hasMore;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The adapter check holds paging off until the first page has set one. The end test
            // fires once the last row is on screen, for example 12 first visible + 9 visible >= 21
            // total.
            if (!loading && hasMore && activity.logAdapter != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // Set before the request, so further scroll events don't ask for the same page
                // again.
                loading = true;
                // Incremented before the call, so the request asks for the next page;
                // resetLoadMoreFooter undoes this on failure.
                page++;
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
                WithdrawApi.getWithdrawList(page, new WithdrawLogLoadMoreCallback(this));
            }
        }
    }

    private ViewGroup contentContainer;
    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
    private ListView logList;
    private View loadMoreProgress;
    private WithdrawLogAdapter logAdapter;
    private LoadMoreState loadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_log);
        configureHeader(R.string.withdraw_log_title, true);
        contentContainer = (ViewGroup) findViewById(R.id.withdraw_log_root);
        emptyView = findViewById(R.id.withdraw_log_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.withdraw_log_refresh);
        logList = (ListView) findViewById(R.id.withdraw_log_list);
        // Inflated with logList for layout params but not attached. It is then added as a
        // non-selectable footer, hidden until a page loads.
        loadMoreProgress = getLayoutInflater().inflate(R.layout.status_loading, logList, false);
        loadMoreProgress.setVisibility(View.GONE);
        logList.addFooterView(loadMoreProgress, null, false);
        refreshLayout.setOnRefreshListener(new WithdrawLogRefreshListener(this));
        loadMore = new LoadMoreState(this);
        logList.setOnScrollListener(loadMore);
        // Starts loading page 0.
        initBackButton();
    }

    /** The first page (also the retry of a failed first load). */
    public void initBackButton() {
        // Shows the loading state in place of refreshLayout while page 0 loads.
        showLoadingFor(contentContainer, refreshLayout);
        WithdrawApi.getWithdrawList(0, new WithdrawLogCallback(this));
    }

    public void refresh() {
        // Resets paging, so the first scroll to the end after the refresh asks for page 1 again.
        loadMore.page = 0;
        loadMore.hasMore = true;
        WithdrawApi.getWithdrawList(0, new WithdrawLogRefreshCallback(this));
    }

    public static View getLoadingView(WithdrawLogActivity activity) {
        // Returns refreshLayout, the same view that initBackButton hands to showLoadingFor.
        return activity.refreshLayout;
    }

    public static View getEmptyView(WithdrawLogActivity activity) {
        return activity.emptyView;
    }

    public static SwipeRefreshLayout getRefreshLayout(WithdrawLogActivity activity) {
        return activity.refreshLayout;
    }

    public static ListView getLogList(WithdrawLogActivity activity) {
        return activity.logList;
    }

    public static WithdrawLogAdapter getLogAdapter(WithdrawLogActivity activity) {
        return activity.logAdapter;
    }

    public static void setLogAdapter(WithdrawLogActivity activity, WithdrawLogAdapter adapter) {
        activity.logAdapter = adapter;
    }

    public static LayoutInflater getInflater(WithdrawLogActivity activity) {
        return activity.getLayoutInflater();
    }

    public static Context getContext(WithdrawLogActivity activity) {
        return activity;
    }

    public static ViewGroup getContentContainer(WithdrawLogActivity activity) {
        return activity.contentContainer;
    }

    public static View getLoadMoreProgress(WithdrawLogActivity activity) {
        return activity.loadMoreProgress;
    }

    /** A failed page: the same page is asked for on the next scroll to the end. */
    public static void resetLoadMoreFooter(WithdrawLogActivity activity) {
        activity.loadMoreProgress.setVisibility(View.GONE);
        // Example: page 2 fails, page drops back to 1, and the next scroll raises it to 2 again.
        activity.loadMore.page--;
    }
}
