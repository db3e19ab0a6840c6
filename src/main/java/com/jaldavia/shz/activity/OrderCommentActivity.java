/*
 * Loads reviews in one of two modes chosen by the extras. With orderNo, loadFirstPage asks
 * ApiClient for that order's review, parsed as CommentItem. Otherwise it asks CommentApi for the
 * first page of the service's reviews, and onScroll asks for the following pages. The callbacks
 * get the activity and use the static accessors to reach the list, the adapter, the state helper,
 * the load-more footer, and the loading and hasMore flags they set as pages arrive.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentItem;
import unnamed.DialogUtils;
import unnamed.ListLoadingHelper;
import unnamed.OrderCommentFirstPageCallback;
import unnamed.OrderCommentListCallback;
import unnamed.OrderCommentMoreCallback;

/**
 * Reviews with the seller's replies (route orderComment): with extra orderNo the one review of that
 * order (the order's 查看评价; comment/getOrderComment, a path the code does not name), with extra
 * itemId a service's reviews paged by 10 as the list scrolls.
 */
public class OrderCommentActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Page size sent with every page request.
     */
    static final int PAGE_SIZE = 10;

    private ViewGroup rootView;
    private ListView listView;
    private View loadMoreView;
    private CommentAdapter commentAdapter;
    private ListLoadingHelper stateManager;
    private String orderNo;
    private String itemId;
    /**
     * True while a next-page request is out. It blocks a second request until it is cleared
     * through setLoading.
     */
    private boolean loading;
    /**
     * Cleared through setHasMore. Once it is false, no more pages are requested.
     */
    private boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        configureHeader(R.string.order_comment_title, true);
        rootView = (ViewGroup) findViewById(R.id.order_comment_root);
        listView = (ListView) findViewById(R.id.order_comment_list);
        loadMoreView = getLayoutInflater().inflate(R.layout.status_loading, listView, false);
        loadMoreView.setVisibility(View.GONE);
        // The footer starts hidden and is not selectable. onScroll shows it while a page loads.
        listView.addFooterView(loadMoreView, null, false);
        stateManager = new ListLoadingHelper(getLayoutInflater());
        orderNo = getIntent().getStringExtra("orderNo");
        itemId = getIntent().getStringExtra("itemId");
        loadFirstPage();
    }

    public void loadFirstPage() {
        // Shows loading in rootView over the list in either mode.
        stateManager.showLoadingFor(rootView, listView);
        JSONObject params = new JSONObject();
        // orderNo takes precedence when both extras are given.
        if (orderNo != null) {
            params.put("orderNumber", orderNo);
            ApiClient.get("1.0/comment/getOrderComment", params, CommentItem.class, new OrderCommentFirstPageCallback(this));
        } else {
            // Reset so that reloading the first page allows paging again after an earlier end.
            hasMore = true;
            CommentApi.getComments(page(0), new OrderCommentListCallback(this));
        }
    }

    private JSONObject page(int offset) {
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        // The fixed typeList and PAGE_SIZE go with every page; only the offset changes.
        params.put("typeList", "1");
        params.put("offset", offset);
        params.put("pageSize", PAGE_SIZE);
        return params;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The next page once the last row shows. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs the adapter, so nothing pages before the first page has built it. The footer
        // counts in totalItemCount: with 10 rows plus the footer the total is 11, so the check
        // passes once the footer comes into view.
        if (!loading && hasMore && commentAdapter != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadMoreView.setVisibility(View.VISIBLE);
            // The offset is the number of rows already held, so after 10 rows the next request
            // starts at 10.
            CommentApi.getComments(page(commentAdapter.getCount()), new OrderCommentMoreCallback(this));
        }
    }

    public static ListLoadingHelper getStateManager(OrderCommentActivity activity) {
        return activity.stateManager;
    }

    public static View getContentView(OrderCommentActivity activity) {
        return activity.listView;
    }

    public static ViewGroup getErrorView(OrderCommentActivity activity) {
        return activity.rootView;
    }

    public static Context getActivityContext(OrderCommentActivity activity) {
        return activity;
    }

    public static LayoutInflater getInflater(OrderCommentActivity activity) {
        return activity.getLayoutInflater();
    }

    public static ListView getListView(OrderCommentActivity activity) {
        return activity.listView;
    }

    public static CommentAdapter getCommentAdapter(OrderCommentActivity activity) {
        return activity.commentAdapter;
    }

    public static void setCommentAdapter(OrderCommentActivity activity, CommentAdapter adapter) {
        activity.commentAdapter = adapter;
    }

    public static View getLoadMoreView(OrderCommentActivity activity) {
        return activity.loadMoreView;
    }

    public static void setLoading(OrderCommentActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static void setHasMore(OrderCommentActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    public static void showLoadMoreError(OrderCommentActivity activity) {
        DialogUtils.showCenteredToast(activity.getString(R.string.order_comment_more_error));
    }

    @Override
    protected void onDestroy() {
        // Releases the helper before the base class finishes destroying the activity.
        stateManager.release();
        super.onDestroy();
    }
}
