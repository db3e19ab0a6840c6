/*
 * Shows paged search results over the user's orders. onCreate reads the keyword, uses it as the
 * title and calls loadOrders(true). Swipe-to-refresh reloads from page 1, and
 * LoadMoreScrollListener and RefreshClickListener receive this activity. Each request goes to
 * OrderListCallback, which reaches the shared order list, the adapter, the empty view, the spinner
 * and the loading flag only through the static helpers.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BackClickListener;
import unnamed.LoadMoreScrollListener;
import unnamed.OrderDetail;
import unnamed.OrderListAdapter;
import unnamed.OrderListCallback;
import unnamed.RefreshClickListener;

/**
 * The user's orders matching a keyword (route orderSearch/:keyword, from the order list's search):
 * the title or the order number, bought or sold, paged by 10 from the server (userOrder/search, a
 * path the code does not name). A row opens the order.
 */
public class OrderSearchResultActivity extends BaseActivity {

    /**
     * Sent as "size" with every page request.
     */
    static final int PAGE_SIZE = 10;

    public SwipeRefreshLayout swipeRefreshLayout;

    private ListView listView;
    private TextView emptyView;
    private OrderListAdapter adapter;
    private final List<OrderDetail> orders = new ArrayList<OrderDetail>();
    private String keyword;
    private int page;
    /**
     * Stops overlapping requests. It is set in loadOrders and cleared only through setLoading, so
     * if it is never cleared no further page ever loads.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search_result);
        configureHeader(R.string.order_search_title, true);
        keyword = getIntent().getStringExtra("keyword");
        setTitleText(keyword);
        backButton.setOnClickListener(new BackClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.order_search_refresh);
        listView = (ListView) findViewById(R.id.order_search_list);
        emptyView = (TextView) findViewById(R.id.order_search_empty);
        emptyView.setOnClickListener(new RefreshClickListener(this));
        adapter = new OrderListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(true);
            }
        });
        loadOrders(true);
    }

    /** The first page again (refresh) or the next one. */
    public void loadOrders(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        hideErrorServerView();
        if (refresh) {
            // A refresh resets to page 1 and empties the list at once, before the reply arrives.
            page = 1;
            orders.clear();
            emptyView.setVisibility(View.GONE);
        } else {
            // Example: after pages 1 and 2, the next call asks for page 3 with a size of 10.
            page++;
        }
        JSONObject params = new JSONObject();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        ApiClient.get("1.0/userOrder/search", params, null, new OrderListCallback(this));
    }

    public static void setLoading(OrderSearchResultActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static List<OrderDetail> getOrders(OrderSearchResultActivity activity) {
        return activity.orders;
    }

    public static void updateOrderList(OrderSearchResultActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the list, stops the spinner and shows message, a string resource id, in the empty
     * view.
     */
    public static void showEmptyMessage(OrderSearchResultActivity activity, int message) {
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.emptyView.setText(message);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    public static void stopRefreshing(OrderSearchResultActivity activity) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    public static ListView getListView(OrderSearchResultActivity activity) {
        return activity.listView;
    }
}
