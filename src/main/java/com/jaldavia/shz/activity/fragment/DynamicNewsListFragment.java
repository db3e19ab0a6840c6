/*
 * 消息页 list that loads pages of user messages of one type ("comment" or "support") into a ListView
 * with pull-to-refresh. newInstance stores the type in the arguments, and onCreateView reads it,
 * builds the list and adapter, attaches click, scroll and refresh listeners and requests the first
 * page. requestData sends a paged request whose reply goes to a separate callback object. That
 * callback and the scroll listener reach the private paging state (loading, endReached, pageIndex,
 * statusHelper) only through the public static accessors. The loading flag stops overlapping
 * requests until it is reset through setLoading, and reload clears the list and starts again from
 * page 0.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.DynamicNewsAdapter;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.DynamicNewsItem;
import unnamed.DynamicNewsItemClickListener;
import unnamed.DynamicNewsRequestCallback;
import unnamed.DynamicNewsScrollListener;
import unnamed.ListLoadingHelper;

/**
 * 消息页
 */
public class DynamicNewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_TYPE = "type";
    /**
     * Each request asks for this many items, and the offset is derived from it.
     */
    private static final int PAGE_SIZE = 20;

    @Bind(R.id.rootView)
    public ViewGroup rootView;

    @Bind(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.listView)
    public ListView listView;

    @Bind(R.id.cellStatusErrorServer)
    public LinearLayout emptyView;

    @Bind(R.id.textStatusErrorServer)
    TextView textStatusErrorServer;

    private ListLoadingHelper statusHelper;

    private View contentView;
    public DynamicNewsAdapter adapter;

    public ArrayList<DynamicNewsItem> newsList;
    /**
     * Zero-based page counter. requestData only reads it, so it advances solely through
     * incrementPageIndex.
     */
    private int pageIndex = 0;
    private boolean loading;
    private boolean endReached;
    private String type;

    /**
     * The static accessors below give outside classes, such as the request callback and scroll
     * listener, access to the private paging state.
     */
    public static boolean isEndReached(DynamicNewsListFragment fragment) {
        return fragment.endReached;
    }

    public static boolean setLoading(DynamicNewsListFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static void loadNextPage(DynamicNewsListFragment fragment) {
        fragment.requestData();
    }

    public static boolean setEndReached(DynamicNewsListFragment fragment, boolean endReached) {
        fragment.endReached = endReached;
        return endReached;
    }

    public static ListLoadingHelper getStatusHelper(DynamicNewsListFragment fragment) {
        return fragment.statusHelper;
    }

    /**
     * Post-increment returns the value before the increment: with pageIndex 0 the call returns 0
     * and leaves 1.
     */
    public static int incrementPageIndex(DynamicNewsListFragment fragment) {
        return fragment.pageIndex++;
    }

    /**
     * The type must be set here, because onCreateView reads it from the arguments and calls equals
     * on it.
     */
    public static DynamicNewsListFragment newInstance(String type) {
        DynamicNewsListFragment fragment = new DynamicNewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then cached, so later onCreateView calls return the
        // same view with its list and adapter intact and do not send a new request.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_dynamic_news_list, (ViewGroup) null);
            ButterKnife.bind(this, contentView);

            this.type = getArguments().getString(ARG_TYPE);

            this.statusHelper = new ListLoadingHelper(inflater);
            this.newsList = new ArrayList<>();

            // "comment" builds the adapter in mode 0 and "support" in mode 1. No adapter is built
            // for any other type.
            if (this.type.equals("comment")) {
                this.adapter = new DynamicNewsAdapter(getActivity(), newsList, 0);
            } else if (this.type.equals("support")) {
                this.adapter = new DynamicNewsAdapter(getActivity(), newsList, 1);
            }

            // Sets the text shown in the server-error cell, which is bound as emptyView (暂无数据, "no
            // data yet").
            textStatusErrorServer.setText("暂无数据");

            this.listView.setAdapter(adapter);

            this.bindListeners();

            // Loads the first page at offset 0.
            this.requestData();
        }

        return this.contentView;
    }

    private void bindListeners() {
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        // 列表项点击事件
        this.listView.setOnItemClickListener(new DynamicNewsItemClickListener(this));
        // 列表滚动监听
        this.listView.setOnScrollListener(new DynamicNewsScrollListener(this));
    }

    private void requestData() {

        // Ignores the call while a request is in flight; the flag is cleared only through
        // setLoading from outside this class.
        if (loading) {
            return;
        }

        loading = true;

        this.statusHelper.showLoadingFor(this.rootView, this.mSwipeRefreshLayout);

        JSONObject params = new JSONObject();
        // Offset is page times page size: for pageIndex 2 it is 2 × 20 = 40, so items 40 to 59 are
        // requested.
        params.put("offset", pageIndex * PAGE_SIZE);
        params.put("pageSize", PAGE_SIZE);
        params.put("name", type);

        // The reply is handled by a DynamicNewsRequestCallback holding this fragment.
        ApiClient.requestObject("1.0/user/message", params, null, new DynamicNewsRequestCallback(this));

    }


    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Resets paging so the next request is for offset 0 and the list fills from empty. The request
     * is still skipped if the loading flag is set.
     */
    private void reload() {
        this.pageIndex = 0;
        this.endReached = false;
        this.newsList.clear();
        this.requestData();

    }

}
