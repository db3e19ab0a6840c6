/*
 * Builds a list of one service's ratings in code, with no layout file: a FrameLayout stacks a
 * SwipeRefreshLayout around a ListView, and a status TextView on top. loadMore asks CommentApi for
 * the next page, using the number of rows already held as the offset. A
 * CommentListFragmentCallback and a CommentListScrollListener are both given this fragment, and
 * the public static helpers let them reach its private list, adapter, loading flag and status
 * view. The loadingMore flag allows only one request at a time, and only setLoadingMore clears it.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentItem;
import unnamed.CommentListFragmentCallback;
import unnamed.CommentListScrollListener;
import unnamed.CommentTabDo;

/**
 * The ratings (评价, comment type 1) of one service, loaded ten at a time as the list scrolls.
 */
public class CommentListFragment extends BaseFragment {
    /**
     * Each request asks for ten ratings, and the offset moves on by however many rows were
     * actually added.
     */
    private static final int PAGE_SIZE = 10;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView listView;
    private TextView statusView;
    private CommentAdapter adapter;
    private List<CommentItem> commentList = new ArrayList<>();
    /**
     * Set by loadMore and cleared only by setLoadingMore, so every later loadMore call is ignored
     * until that happens.
     */
    private boolean loadingMore = false;
    private String itemId;

    /**
     * Only itemId is always stored. The tab keys are added only for a non-null tab, and the count
     * is stored as a string.
     */
    public static CommentListFragment newInstance(String itemId, CommentTabDo tab) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        if (tab != null) {
            // The tab strip reads title and count; the list asks for this tab's ratings only.
            args.putString("title", tab.getTitle());
            args.putString("count", String.valueOf(tab.getCount()));
            args.putString("tabId", tab.getTabId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // itemId is read here, so loadMore works only after onCreateView has run.
        itemId = getArguments().getString("itemId");
        FrameLayout root = new FrameLayout(getActivity());
        mSwipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        // The pull gesture is turned off, so the layout only holds the list and is shown or hidden
        // by showContent.
        mSwipeRefreshLayout.setEnabled(false);
        listView = new ListView(getActivity());
        mSwipeRefreshLayout.addView(listView);
        root.addView(mSwipeRefreshLayout);
        statusView = new TextView(getActivity());
        statusView.setVisibility(View.GONE);
        root.addView(statusView);
        adapter = new CommentAdapter(getActivity(), commentList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CommentListScrollListener(this));
        // commentList belongs to the fragment instance and outlives a rebuilt view. Clearing it
        // makes the first request start at offset 0.
        commentList.clear();
        loadMore();
        return root;
    }

    public void loadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("pageSize", PAGE_SIZE);
        // The offset is the number of rows already held, for example 20 after two full pages, so
        // the next page starts at the 21st rating.
        params.put("offset", commentList.size());
        params.put("typeList", "1");
        // tabId is stored only when newInstance got a tab; without one, no tabId is sent.
        if (getArguments().getString("tabId") != null) {
            params.put("tabId", getArguments().getString("tabId"));
        }
        CommentApi.getComments(params, new CommentListFragmentCallback(this));
    }

    /**
     * Static accessors that give other classes access to this fragment's private adapter, list and
     * loading flag.
     */
    public static CommentAdapter getAdapter(CommentListFragment fragment) {
        return fragment.adapter;
    }

    public static List<CommentItem> getCommentList(CommentListFragment fragment) {
        return fragment.commentList;
    }

    public static void setLoadingMore(CommentListFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
    }

    public static void showContent(CommentListFragment fragment) {
        fragment.statusView.setVisibility(View.GONE);
        fragment.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The empty, server-error and network-error views differ only in the string resource passed to
     * showStatus.
     */
    public static void showEmptyView(CommentListFragment fragment) {
        fragment.showStatus(R.string.comment_count_none);
    }

    public static void showErrorView(CommentListFragment fragment) {
        fragment.showStatus(R.string.error_server_500);
    }

    public static void showNetworkErrorView(CommentListFragment fragment) {
        fragment.showStatus(R.string.error_network_error);
    }

    /** Reads the text through the view, so a reply that comes after the tab was left still shows. */
    private void showStatus(int text) {
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }
}
