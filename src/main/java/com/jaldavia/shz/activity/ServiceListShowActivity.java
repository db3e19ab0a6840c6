/*
 * Pages through another user's services like its sibling lists, but keeps a request counter so
 * only the answer to the latest request may change the screen. onCreate reads userId from the
 * intent, wires an inline scroll listener that calls loadMore once the footer row is in view with
 * scrolling stopped, and an inline pull-to-refresh listener, then loadList fetches page 0. Each
 * answer passes the counter check, then endLoading, then merges rows or reports the error. An
 * empty result is shown as one placeholder ServiceItem of TYPE_NO_DATA inside the list rather than
 * as a separate empty view.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServiceListShowAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ServiceItem;
import unnamed.ToastUtil;

/**
 * A user's services (route serviceListShow/:userId, from 全部 under TA的服务 on their page), 20 a
 * page from user/getOtherItemList as its sibling lists page: pull to refresh, more on scrolling to
 * the end, retry on errors. A user without services gets the adapter's no-data row. A card opens
 * the service.
 */
public class ServiceListShowActivity extends BaseActivity {
    /**
     * Tied to the published list, so both page in rows of 20.
     */
    public static final int PAGE_SIZE = ServiceListPublishActivity.PAGE_SIZE;
    /** The adapter's status row with the no-data icon. */
    public static final int TYPE_NO_DATA = 2;

    public String userId;
    public ViewGroup rootView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView listView;
    public View footerView;

    public ArrayList<ServiceItem> services = new ArrayList<>();
    public ServiceListShowAdapter adapter;
    public boolean isLoading;
    public boolean isRefreshing;
    public boolean noMoreData;
    public int page;
    /**
     * Counts requests sent; each callback keeps its own number and ignores its answer once a newer
     * request has gone out.
     */
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        configureHeader(R.string.profile_services, true);
        // The user whose services are listed, sent with every page request.
        userId = getIntent().getStringExtra("userId");
        rootView = (ViewGroup) findViewById(R.id.service_list_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.service_list_refresh);
        listView = (ListView) findViewById(R.id.service_list);
        View footer = getLayoutInflater().inflate(R.layout.list_footer_retry, listView, false);
        footerView = footer.findViewById(R.id.footer_load_more);
        listView.addFooterView(footer, null, false);
        adapter = new ServiceListShowAdapter(this, services);
        // every card is this one user's
        adapter.setHideUserGroup(true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 20 cards the count is 21 and paging starts
                // when position 20, the footer, is the last one visible after scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadMore(ServiceListShowActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh is not blocked by an outstanding page request; the request
                // counter makes that older answer ignored.
                refreshList(ServiceListShowActivity.this);
            }
        });
        loadList(this);
    }

    public static void loadList(ServiceListShowActivity activity) {
        activity.hideErrorServerView();
        activity.showLoadingView(activity.rootView);
        refreshList(activity);
    }

    public static void refreshList(ServiceListShowActivity activity) {
        activity.isRefreshing = true;
        activity.noMoreData = false;
        activity.page = 0;
        activity.request();
    }

    public static void loadMore(ServiceListShowActivity activity) {
        if (activity.isLoading || activity.noMoreData || activity.isRefreshing) {
            return;
        }
        activity.page++;
        activity.footerView.setVisibility(View.VISIBLE);
        activity.request();
    }

    private void request() {
        isLoading = true;
        // Numbered before sending, and the callbacks compare against requestSeq when they run: a
        // page 2 request numbered 3 followed by a refresh numbered 4 drops the page 2 answer, and
        // isLoading stays set until number 4 answers.
        final int seq = ++requestSeq;
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("offset", page * PAGE_SIZE);
        params.put("pageSize", PAGE_SIZE);
        ApiClient.request("1.0/user/getOtherItemList", params, ServiceItem.class,
                new ApiClient.ResponseCallback<List<ServiceItem>>() {
                    @Override
                    public void onSuccess(List<ServiceItem> data) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null body counts as an empty page, which also ends paging since 0 <
                        // 20.
                        List<ServiceItem> dataList = data == null ? new ArrayList<ServiceItem>() : data;
                        endLoading();
                        if (isRefreshing) {
                            isRefreshing = false;
                            // Clearing on refresh also removes a no-data row left by an earlier
                            // empty result.
                            services.clear();
                        }
                        noMoreData = dataList.size() < PAGE_SIZE;
                        services.addAll(dataList);
                        // The no-data row is added only when the whole list is still empty; the
                        // empty page has set noMoreData, so loadMore never appends after it.
                        if (services.isEmpty()) {
                            ServiceItem noData = new ServiceItem();
                            noData.setType(TYPE_NO_DATA);
                            noData.setDesc(getString(R.string.empty_view_no_service));
                            services.add(noData);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Stale errors are dropped as well, so they neither hide the newer
                        // request's spinners nor step page back.
                        if (seq != requestSeq) {
                            return;
                        }
                        endLoading();
                        // A failed first page shows the server error view with a full reload on
                        // click and clears isRefreshing so paging is not blocked later.
                        if (page == 0) {
                            isRefreshing = false;
                            showErrorServerView(rootView);
                            setErrorServerText(exception.getMessage());
                            setErrorServerClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadList(ServiceListShowActivity.this);
                                }
                            });
                        } else {
                            // A failed later page keeps the cards shown and steps page back, so
                            // the next scroll asks for the same page again.
                            page--;
                            ToastUtil.show(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs first on every accepted answer: clears isLoading and hides the loading view, the footer
     * and the pull indicator.
     */
    private void endLoading() {
        isLoading = false;
        hideLoadingView();
        footerView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
