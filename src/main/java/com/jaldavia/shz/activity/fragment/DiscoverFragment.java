/*
 * Runs the discover feed in a multi-column list, with a footer for progress while the next page
 * loads. loadDiscover sends one request at a time to opus/discover and picks a refresh callback or
 * a load-more callback for the reply. Those callbacks, the scroll listener and the click listeners
 * all get the fragment and work through its public fields and static helpers. The loading flag is
 * set only in loadDiscover and cleared only in stopRefresh, and showFailure calls stopRefresh, so
 * both success and failure must reach it.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huewu.pla.lib.MultiColumnListView;
import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DiscoverAdapter;
import unnamed.DiscoverItem;
import unnamed.DiscoverItemClickListener;
import unnamed.DiscoverLoadMoreCallback;
import unnamed.DiscoverRefreshCallback;
import unnamed.DiscoverRefreshClickListener;
import unnamed.DiscoverRetryClickListener;
import unnamed.DiscoverScrollListener;
import unnamed.ToastUtil;

/**
 * The discover feed: works as cards, newest first, paged by 20 (opus/discover, a path the code
 * does not name); pull to refresh, the next page at the end of the list; a card opens the work.
 */
public class DiscoverFragment extends BaseFragment {

    /**
     * The size of one page, also used to work out the next offset.
     */
    public static final int PAGE_SIZE = 20;

    public SwipeRefreshLayout refreshLayout;
    public MultiColumnListView discoverList;
    public View errorView;
    public TextView errorText;
    public View networkErrorView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    private final List<DiscoverItem> opusList = new ArrayList<>();
    private DiscoverAdapter opusAdapter;
    /**
     * When true, any further loadDiscover call is ignored; stopRefresh is the only place that sets
     * it back to false.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.discoverRefresh);
        discoverList = (MultiColumnListView) root.findViewById(R.id.discoverList);
        errorView = root.findViewById(R.id.discoverError);
        errorText = (TextView) root.findViewById(R.id.discoverErrorText);
        networkErrorView = root.findViewById(R.id.discoverNetworkError);
        // The footer is inflated against the list, so it gets the list's layout params without
        // being attached twice. It is added before setAdapter.
        View footer = inflater.inflate(R.layout.layer_discover_footer, discoverList, false);
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.discoverLoadMoreProgress);
        loadMoreText = (TextView) footer.findViewById(R.id.discoverLoadMoreText);
        discoverList.addFooterView(footer);

        opusAdapter = new DiscoverAdapter(getActivity(), opusList);
        discoverList.setAdapter(opusAdapter);
        discoverList.setOnItemClickListener(new DiscoverItemClickListener(this));
        discoverList.setOnScrollListener(new DiscoverScrollListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always asks for the first page, with a new, empty set of params.
                loadDiscover(DiscoverFragment.this, null, true);
            }
        });
        // A tap on the server-error view goes to a retry listener, and a tap on the network-error
        // view goes to a refresh listener.
        errorView.setOnClickListener(new DiscoverRetryClickListener(this));
        networkErrorView.setOnClickListener(new DiscoverRefreshClickListener(this));
        // The first page is requested as soon as the view exists, with the same refresh callback
        // that a pull uses.
        loadDiscover(this, null, true);
        return root;
    }

    /** The first page (refresh) or the one after the cards shown; one request at a time. */
    public static void loadDiscover(DiscoverFragment fragment, JSONObject params, boolean refresh) {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        // A params object passed in is changed in place: offset and pageSize are written into the
        // caller's object.
        JSONObject data = params == null ? new JSONObject() : params;
        // For example, a refresh sends offset 0, and a load-more with 40 cards shown sends offset
        // 40.
        data.put("offset", refresh ? 0 : fragment.opusList.size());
        data.put("pageSize", PAGE_SIZE);
        // The result type is null; the chosen callback decides how to read the reply.
        ApiClient.get("1.0/opus/discover", data, null,
                refresh ? new DiscoverRefreshCallback(fragment) : new DiscoverLoadMoreCallback(fragment));
    }

    /**
     * fastjson maps the work's JSON onto DiscoverItem by property name.
     */
    public static DiscoverItem parseOpus(DiscoverFragment fragment, JSONObject opus) {
        return JSON.toJavaObject(opus, DiscoverItem.class);
    }

    /**
     * Clears the busy flag and hides the pull spinner and both footer views, whichever kind of
     * load was running.
     */
    public static void stopRefresh(DiscoverFragment fragment) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadMoreProgress.setVisibility(View.GONE);
        fragment.loadMoreText.setVisibility(View.GONE);
    }

    /**
     * Undoes showFailure: the list comes back and both error views are hidden.
     */
    public static void showContent(DiscoverFragment fragment) {
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
        fragment.networkErrorView.setVisibility(View.GONE);
    }

    /** With no cards yet the error view shows, else a toast. */
    public static void showError(DiscoverFragment fragment) {
        showFailure(fragment, fragment.errorView);
    }

    public static void showNetworkError(DiscoverFragment fragment) {
        showFailure(fragment, fragment.networkErrorView);
    }

    /**
     * stopRefresh runs first, so a retry from either error view is not blocked by the loading
     * flag.
     */
    private static void showFailure(DiscoverFragment fragment, View view) {
        stopRefresh(fragment);
        if (fragment.opusList.isEmpty()) {
            fragment.refreshLayout.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show(fragment.getString(R.string.discover_load_error));
        }
    }

    // Accessors used by the callback and listener classes
    public static List<DiscoverItem> getOpusList(DiscoverFragment fragment) {
        return fragment.opusList;
    }

    public static DiscoverAdapter getOpusAdapter(DiscoverFragment fragment) {
        return fragment.opusAdapter;
    }

    public static ProgressBar getLoadMoreProgress(DiscoverFragment fragment) {
        return fragment.loadMoreProgress;
    }

    public static TextView getLoadMoreText(DiscoverFragment fragment) {
        return fragment.loadMoreText;
    }
}
