/*
 * Lists the user's bought or sold orders, with tabs for each order state. Every load, refresh or
 * next-page request goes to OrderListApi.getOrderList with roleType, the current state, a page
 * number and PAGE_SIZE. Each kind of request has its own callback class, and those callbacks reach
 * this activity's state through the static getters and setters. page, hasMore and loadingMore
 * together keep paging in order: one page is requested at a time, and a failed page can be asked
 * for again.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.OrderDetail;
import unnamed.OrderListAdapter;
import unnamed.OrderListApi;
import unnamed.OrderListLoadCallback;
import unnamed.OrderSearchClickListener;
import unnamed.OrderListLoadMoreCallback;
import unnamed.OrderListRefreshCallback;
import unnamed.OrderTabClickListener;

/**
 * The user's orders (routes buyOrders/:roleType and saleOrders/:roleType from the profile tab:
 * role 1 is what the user bought, 2 what the user sold). Tabs by order state come with their counts
 * from the server; the list refreshes on pull and pages on scrolling to its end.
 */
public class OrderListActivity extends BaseActivity implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows asked for per page; every kind of load sends the same size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Rows the adapter shows; it is filled by the load callbacks, not by this class.
     */
    public List<OrderDetail> orders = new ArrayList<OrderDetail>();

    private int roleType;
    /**
     * 0 (all) until a tab is picked; each refresh and next-page request uses it.
     */
    private int currentStatus;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loadingMore;
    private LinearLayout tabBar;
    private ViewGroup errorContainer;
    private SwipeRefreshLayout refreshLayout;
    private ListView recyclerView;
    private View emptyView;
    private OrderListAdapter adapter;
    private EditText searchInput;
    /**
     * A LinkedHashMap, so the tabs keep the order in which the server listed the counts; each tab
     * view maps to its label.
     */
    private final Map<View, TextView> tabViews = new LinkedHashMap<View, TextView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_user);
        // The route passes roleType as text; parseInt throws on a missing or non-numeric value.
        roleType = Integer.parseInt(getIntent().getStringExtra("roleType"));
        // Role 2 gets the sold-orders title; the third argument is also true only for role 2.
        configureHeader(roleType == 2 ? R.string.order_sale_list_title : R.string.order_buy_list_title, true, roleType == 2);
        // The seller books out their idle times where they handle what they sold.
        rightButton.setText(R.string.time_manage_title);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unnamed.Navigator.getInstance().navigate("timeManage", OrderListActivity.this);
            }
        });
        tabBar = (LinearLayout) findViewById(R.id.order_list_tabs);
        errorContainer = (ViewGroup) findViewById(R.id.order_list_container);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.order_list_refresh);
        recyclerView = (ListView) findViewById(R.id.order_list_view);
        emptyView = findViewById(R.id.order_list_empty);
        searchInput = (EditText) findViewById(R.id.order_list_search_input);
        findViewById(R.id.order_list_search).setOnClickListener(new OrderSearchClickListener(this));
        loadOrders(currentStatus);
    }

    /** The first page of the orders in one state (0: all). */
    public void loadOrders(int status) {
        // A fresh first page: both error views are cleared and paging starts over at page 1.
        hideErrorServerView();
        hideErrorNetworkView();
        page = 1;
        hasMore = true;
        showLoadingView(errorContainer);
        // The callback is given the requested status.
        OrderListApi.getOrderList(roleType, status, page, PAGE_SIZE, new OrderListLoadCallback(this, status));
    }

    /** The state tabs, made from the server's counts on the first load and relabelled after. */
    public void setCounts(List<OrderListApi.OrderCount> counts) {
        // Tabs are built only on the first call; they are tagged with their type, and the one
        // matching currentStatus starts highlighted.
        if (tabViews.isEmpty()) {
            for (OrderListApi.OrderCount count : counts) {
                View tab = getLayoutInflater().inflate(R.layout.item_order_list_tab, tabBar, false);
                tab.setTag(count.getType());
                tab.setOnClickListener(new OrderTabClickListener(this));
                tabViews.put(tab, (TextView) tab.findViewById(R.id.order_tab_text));
                tabBar.addView(tab);
                if (count.getType() == currentStatus) {
                    tab.setBackgroundResource(R.drawable.order_list_type_bottom);
                    tabViews.get(tab).setTextColor(getResources().getColor(R.color.brand_b));
                }
            }
        }
        // Each later call only rewrites the labels. A tab takes the count whose type equals its
        // tag, shown as "text(count)", such as "Pending(3)", or the bare text when the count is
        // null.
        for (Map.Entry<View, TextView> entry : tabViews.entrySet()) {
            for (OrderListApi.OrderCount count : counts) {
                if (count.getType().equals(entry.getKey().getTag())) {
                    entry.getValue().setText(count.getCount() == null ? count.getText() : count.getText() + "(" + count.getCount() + ")");
                }
            }
        }
    }

    public void showRetryView(ViewGroup parent, View.OnClickListener listener) {
        // The loading view is removed before an error view replaces it, on both error paths.
        hideLoadingView();
        showErrorNetworkView(parent, listener);
    }

    public void showErrorView(ViewGroup parent, View.OnClickListener listener) {
        hideLoadingView();
        showErrorServerView(parent, listener);
    }

    @Override
    public void onRefresh() {
        // A pull keeps the current tab and restarts paging from page 1, with its own callback so
        // the loading view is not shown.
        page = 1;
        hasMore = true;
        OrderListApi.getOrderList(roleType, currentStatus, page, PAGE_SIZE, new OrderListRefreshCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row comes into view; for example first 5 + visible 5 >= total 10.
        // loadingMore stops repeated scroll events from sending the same page twice, and an empty
        // list never pages.
        if (hasMore && !loadingMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            // The page number goes up before the request; resetLoadingState takes it back if the
            // page fails.
            page++;
            OrderListApi.getOrderList(roleType, currentStatus, page, PAGE_SIZE, new OrderListLoadMoreCallback(this));
        }
    }

    public static SwipeRefreshLayout getRefreshLayout(OrderListActivity activity) {
        return activity.refreshLayout;
    }

    public static View getEmptyView(OrderListActivity activity) {
        return activity.emptyView;
    }

    public static ListView getRecyclerView(OrderListActivity activity) {
        return activity.recyclerView;
    }

    public static OrderListAdapter getAdapter(OrderListActivity activity) {
        return activity.adapter;
    }

    public static void setOrderAdapter(OrderListActivity activity, OrderListAdapter adapter) {
        activity.adapter = adapter;
    }

    public static ViewGroup getErrorContainer(OrderListActivity activity) {
        return activity.errorContainer;
    }

    public static Map getTabViews(OrderListActivity activity) {
        return activity.tabViews;
    }

    /** What the search box holds; the search route takes it as its last segment. */
    public static String getSearchKeyword(OrderListActivity activity) {
        return activity.searchInput.getText().toString().trim();
    }

    public static int getCurrentStatus(OrderListActivity activity) {
        return activity.currentStatus;
    }

    public static void setCurrentStatus(OrderListActivity activity, int status) {
        activity.currentStatus = status;
    }

    public static void setHasMore(OrderListActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    public static void setLoadingMore(OrderListActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
    }

    /** A failed page: the same page is asked for on the next scroll to the end. */
    public static void resetLoadingState(OrderListActivity activity) {
        // For example, if page 3 fails the counter returns to 2, and the next scroll asks for page
        // 3 again.
        activity.page--;
        activity.loadingMore = false;
    }
}
