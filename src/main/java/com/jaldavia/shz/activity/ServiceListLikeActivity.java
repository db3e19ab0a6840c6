/*
 * Keeps one growing list of ItemSummary rows shown through ServicesAdapter and filled by
 * LegacyItemApi.getAttentionList, with every answer handed to the single LikeListCallback built in
 * onCreate. loadList, refreshList and loadMore are static entry points that set the paging flags
 * and then share one private request step, so the scroll and refresh listener classes can drive
 * the screen with only the activity in hand. The public fields and thin view helpers at the end
 * are what those outside classes read and call. onCreate must wire every view before the first
 * loadList, since request already touches the footer views.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServicesAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.LegacyItemApi;
import unnamed.ItemSummary;
import unnamed.LikeListCallback;
import unnamed.LikeListRefreshListener;
import unnamed.LikeListScrollListener;

/**
 * The services the signed-in user liked (route serviceListLike), 20 a page from
 * attention/getAttentionList: pull to refresh, more on scrolling to the end, retry on errors.
 * A row opens the service (services/<id>).
 */
public class ServiceListLikeActivity extends BaseActivity {
    /**
     * Rows asked for per request; request multiplies it by retryCount for the offset, so page 2
     * starts at row 40.
     */
    public static final int PAGE_SIZE = 20;

    public ViewGroup rootView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView listView;
    public View cellLikeEmpty;
    public TextView emptyLikeText;
    public View footerView;
    public View footerProgress;
    public TextView footerError;

    public ArrayList<ItemSummary> items = new ArrayList<>();
    public ServicesAdapter adapter;
    public LikeListCallback callback;
    /**
     * isLoading, isRefreshing and noMoreData together gate loadMore: while any of them is set,
     * reaching the end of the list sends nothing.
     */
    public boolean isLoading;
    public boolean isRefreshing;
    public boolean noMoreData;
    /** The page last asked for; the callback steps it back when that page fails. */
    public int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        configureHeader(R.string.service_list_like_title, true);
        rootView = (ViewGroup) findViewById(R.id.service_list_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.service_list_refresh);
        listView = (ListView) findViewById(R.id.service_list);
        cellLikeEmpty = findViewById(R.id.service_list_empty);
        emptyLikeText = (TextView) findViewById(R.id.service_list_empty_text);
        // The footer is inflated against the list only for its layout params and is added with
        // isSelectable false, so it takes no row clicks.
        View footer = getLayoutInflater().inflate(R.layout.list_footer_retry, listView, false);
        footerView = footer.findViewById(R.id.footer_load_more);
        footerProgress = footer.findViewById(R.id.footer_progress);
        footerError = (TextView) footer.findViewById(R.id.footer_error);
        listView.addFooterView(footer, null, false);
        adapter = new ServicesAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LikeListScrollListener(this));
        mSwipeRefreshLayout.setOnRefreshListener(new LikeListRefreshListener(this));
        // One callback object serves every page request, so it has to exist before loadList sends
        // the first one.
        callback = new LikeListCallback(this);
        loadList(this);
    }

    /** The first page, with the loading view over the list. */
    public static void loadList(ServiceListLikeActivity activity) {
        activity.hideErrorNetworkView();
        activity.hideErrorServerView();
        activity.showLoadingView(activity.rootView);
        activity.isRefreshing = true;
        refreshList(activity);
    }

    /**
     * Restarts at page 0 and clears noMoreData so paging can resume after a list that had ended;
     * this method does not touch items itself.
     */
    public static void refreshList(ServiceListLikeActivity activity) {
        activity.isRefreshing = true;
        activity.noMoreData = false;
        activity.retryCount = 0;
        activity.request();
    }

    public static void loadMore(ServiceListLikeActivity activity) {
        if (activity.isLoading || activity.noMoreData || activity.isRefreshing) {
            return;
        }
        // Advances to the next page before sending, e.g. from 1 to 2, which makes the offset 40.
        activity.retryCount++;
        activity.request();
    }

    private void request() {
        isLoading = true;
        // The footer spinner shows only for later pages; page 0 already has the loading view or
        // the pull indicator.
        footerView.setVisibility(retryCount == 0 ? View.GONE : View.VISIBLE);
        footerError.setVisibility(View.GONE);
        JSONObject params = new JSONObject();
        try {
            params.put("offset", retryCount * PAGE_SIZE);
            params.put("pageSize", PAGE_SIZE);
        } catch (Exception e) {
        }
        // Loading is marked before sending; the answer goes to the shared callback, not back to
        // this method.
        LegacyItemApi.getAttentionList(params, callback);
    }

    public void hideLoading() {
        // Hides the base loading view only when loadingView is set, then the footer, so one call
        // ends both a first-page and a later-page request.
        if (loadingView != null) {
            hideLoadingView();
        }
        footerView.setVisibility(View.GONE);
    }

    /** The network error view (code 100001). */
    public void showLoginState(ViewGroup parent) {
        showErrorNetworkView(parent);
    }

    /**
     * These wrappers give the outside callback class public access to BaseActivity's network and
     * server error views, their text and their click handlers.
     */
    public void setLoginListener(View.OnClickListener listener) {
        setErrorNetworkClickListener(listener);
    }

    public void showErrorState(ViewGroup parent) {
        showErrorServerView(parent);
    }

    public void showErrorMessage(String message) {
        setErrorServerText(message);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setErrorServerClickListener(listener);
    }
}
