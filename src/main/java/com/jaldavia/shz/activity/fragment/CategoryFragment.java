/*
 * Keeps the services of one catId in categoryList and shows them through a ServicesAdapter with a
 * load-more footer. loadData asks LegacyItemApi.getHome for offset 0, and loadNextPage asks for an
 * offset equal to the number of items held; both use params built by pageParams. The result
 * callbacks and the scroll, click and refresh listeners reach the fragment's state only through
 * the static methods at the end, which also wrap the private loaders. The view tree is built once
 * and kept in rootView, so the list and its paging state survive the fragment's view being
 * recreated.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServicesAdapter;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.CategoryDataCallback;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryLoadMoreCallback;
import unnamed.CategoryRefreshListener;
import unnamed.CategoryReloadClickListener;
import unnamed.CategoryRetryClickListener;
import unnamed.CategoryScrollListener;
import unnamed.LegacyItemApi;

/**
 * One page of the home pager: the services of one category (catId -2 is "near me") in the
 * chosen city, 20 at a time, with pull-to-refresh and the next page loaded at the list's end.
 */
public class CategoryFragment extends BaseFragment {

    /**
     * Sent as pageSize with every request.
     */
    private static final int PAGE_SIZE = 20;

    private int catId;
    /**
     * True while a next page is in flight; loadNextPage checks it so only one such load runs at a
     * time.
     */
    private boolean loadingMore;
    /**
     * Set once the last page has come. loadNextPage then does nothing until resetPagination clears
     * it.
     */
    private boolean noMoreData;
    /**
     * Given to the adapter and handed to the callbacks through getCategoryList, so it is changed
     * in place and never replaced.
     */
    private final ArrayList categoryList = new ArrayList();
    private ServicesAdapter adapter;

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View loadingView;
    private View emptyView;
    private TextView errorText;
    private View networkErrorView;
    private View footerView;
    private View loadMoreLayout;
    private View loadMoreProgress;
    private TextView loadMoreErrorText;

    public static CategoryFragment newInstance(int catId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("catId", catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; later calls return the same tree with its list and state.
        if (rootView == null) {
            catId = getArguments().getInt("catId");
            rootView = inflater.inflate(R.layout.fragment_category, container, false);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.categoryRefreshLayout);
            listView = (ListView) rootView.findViewById(R.id.categoryListView);
            loadingView = rootView.findViewById(R.id.categoryLoading);
            emptyView = rootView.findViewById(R.id.categoryEmpty);
            errorText = (TextView) rootView.findViewById(R.id.categoryErrorText);
            networkErrorView = rootView.findViewById(R.id.categoryNetworkError);
            footerView = inflater.inflate(R.layout.list_footer_load_more, listView, false);
            loadMoreLayout = footerView.findViewById(R.id.loadMoreLayout);
            loadMoreProgress = footerView.findViewById(R.id.loadMoreProgress);
            loadMoreErrorText = (TextView) rootView.findViewById(R.id.loadMoreErrorText);

            // Added as a non-selectable footer, before the adapter is set.
            listView.addFooterView(footerView, null, false);
            adapter = new ServicesAdapter(getActivity(), categoryList);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new CategoryScrollListener(this));
            listView.setOnItemClickListener(new CategoryItemClickListener(this));
            refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
            networkErrorView.setOnClickListener(new CategoryRetryClickListener(this));
            emptyView.setOnClickListener(new CategoryReloadClickListener(this));
            // a failed next page says 点击重试: a tap asks for it again
            loadMoreErrorText.setOnClickListener(v -> loadNextPage());

            // The first page starts loading as soon as the views exist.
            loadData();
        }
        // A View can have only one parent, so the kept tree is detached from the container it was
        // last in before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private JSONObject pageParams(int offset) {
        JSONObject params = new JSONObject();
        try {
            params.put("catId", catId);
            params.put("offset", offset);
            params.put("pageSize", PAGE_SIZE);
            String cityCode = AppConfig.getInstance().getString("select_city_code");
            // A missing or empty city code sends no cityCode.
            if (!TextUtils.isEmpty(cityCode)) {
                params.put("cityCode", cityCode);
            }
        } catch (JSONException e) {
            // put fails only on a null key or a non-finite number, and the params are returned
            // either way.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Loads the first page again; the list is replaced when it arrives.
     */
    private void loadData() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        // The full loading view shows only when nothing is on screen and no pull refresh is
        // already showing its own spinner.
        if (categoryList.isEmpty() && !refreshLayout.isRefreshing()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        LegacyItemApi.getHome(pageParams(0), new CategoryDataCallback(this));
    }

    /**
     * Appends the page after the items held, unless one is loading or the last page came.
     */
    private void loadNextPage() {
        // An empty list means the first page hasn't arrived yet, so there is no offset to continue
        // from.
        if (loadingMore || noMoreData || categoryList.isEmpty()) {
            return;
        }
        loadingMore = true;
        loadMoreErrorText.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.VISIBLE);
        // The offset is the count already held: with 40 items, the request asks for items from 40
        // onward, 20 at a time.
        LegacyItemApi.getHome(pageParams(categoryList.size()), new CategoryLoadMoreCallback(this));
    }

    private void resetPagination() {
        loadingMore = false;
        noMoreData = false;
        // The footer may have been removed after the last page, so it is added back here, and only
        // when absent so it is never added twice.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView, null, false);
        }
    }

    public static ServicesAdapter getAdapter(CategoryFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList getCategoryList(CategoryFragment fragment) {
        return fragment.categoryList;
    }

    public static SwipeRefreshLayout getRefreshLayout(CategoryFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ListView getListView(CategoryFragment fragment) {
        return fragment.listView;
    }

    public static View getEmptyView(CategoryFragment fragment) {
        return fragment.emptyView;
    }

    public static TextView getErrorText(CategoryFragment fragment) {
        return fragment.errorText;
    }

    public static View getNetworkErrorView(CategoryFragment fragment) {
        return fragment.networkErrorView;
    }

    public static View getFooterView(CategoryFragment fragment) {
        return fragment.footerView;
    }

    public static View getLoadMoreLayout(CategoryFragment fragment) {
        return fragment.loadMoreLayout;
    }

    public static View getLoadMoreProgress(CategoryFragment fragment) {
        return fragment.loadMoreProgress;
    }

    public static TextView getLoadMoreErrorText(CategoryFragment fragment) {
        return fragment.loadMoreErrorText;
    }

    public static void hideLoading(CategoryFragment fragment) {
        fragment.loadingView.setVisibility(View.GONE);
    }

    /**
     * Ends a failed next-page load, so reaching the list's end again retries it.
     */
    public static void hideLoadMoreProgress(CategoryFragment fragment) {
        // Clearing loadingMore lets the next scroll to the end call loadNextPage again.
        fragment.loadingMore = false;
        fragment.loadMoreProgress.setVisibility(View.GONE);
    }

    public static void setLoadingMore(CategoryFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
    }

    public static void setNoMoreData(CategoryFragment fragment, boolean noMoreData) {
        fragment.noMoreData = noMoreData;
    }

    /**
     * Reports noMoreData, which is true once the last page has come.
     */
    public static boolean shouldRemoveFooter(CategoryFragment fragment) {
        return fragment.noMoreData;
    }

    public static void loadData(CategoryFragment fragment) {
        fragment.loadData();
    }

    public static void loadNextPage(CategoryFragment fragment) {
        fragment.loadNextPage();
    }

    public static void resetPagination(CategoryFragment fragment) {
        fragment.resetPagination();
    }
}
