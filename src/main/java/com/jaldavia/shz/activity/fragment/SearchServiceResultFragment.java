/*
 * Searches services by keyword inside one scene and shows them 10 to a page, loading the next page
 * when the list is scrolled to its end. search() stores the keyword and scene arguments. The first
 * page loads from search() when the view already exists, and otherwise from onCreateView once it
 * does, so either call order works. Each page reply rebuilds or extends the adapter. onScroll uses
 * the page, loading and hasMore fields to decide when to ask for the next one.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchResActivity;
import com.jaldavia.shz.adapter.ServicesAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.ItemSummary;
import unnamed.LegacyApiClient;
import unnamed.LegacyItemApi;
import unnamed.SearchSellerAdapter;
import unnamed.ServiceFragmentCallback;
import unnamed.ToastUtil;

/**
 * The services a keyword finds inside one scene, 10 a page, more as the list reaches its end.
 */
public class SearchServiceResultFragment extends Fragment implements AbsListView.OnScrollListener {

    public ListView listView;
    public View emptyView;
    private ServicesAdapter adapter;
    private ServiceFragmentCallback callback;
    private SearchSellerAdapter sellerAdapter;
    private Bundle args;
    /**
     * Index of the last page that loaded. It is set only on success, so after a failed page the
     * next scroll asks for the same index again.
     */
    private int page;
    private boolean loading;
    /**
     * True when the last page came back full. A short page ends further loading.
     */
    private boolean hasMore;

    public static SearchServiceResultFragment newInstance() {
        return new SearchServiceResultFragment();
    }

    public void setCallback(ServiceFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        ButterKnife.bind(this, view);
        listView.setOnScrollListener(this);
        // search() may have run before the view existed. In that case the stored arguments are
        // used here. Without them nothing loads until search() is called.
        if (args != null) {
            load(0);
        }
        return view;
    }

    /** Searches the keyword ("keyword") in the scene ("sceneId") from the first page. */
    public void search(SearchSellerAdapter sellerAdapter, Bundle args) {
        this.sellerAdapter = sellerAdapter;
        this.args = args;
        // Before onCreateView the list and empty views are not bound yet, so loading waits for
        // onCreateView.
        if (listView != null) {
            load(0);
        }
    }

    private void load(final int page) {
        loading = true;
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            // The keyword is escaped and wrapped in the "default:'…'" query form. The scene id
            // must be stored as a long.
            params.put("query", "default:'" + SearchResActivity.escapeQuery(args.getString("keyword")) + "'");
            params.put("sceneId", args.getLong("sceneId"));
            // Offset is the page index times 10, so page 2 asks for items 20 to 29.
            params.put("offset", page * 10);
            params.put("pageSize", 10);
        } catch (org.json.JSONException e) {
            return;
        }
        LegacyApiClient.get("search/search", params, LegacyItemApi.newHomeListCallback(new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                loading = false;
                SearchServiceResultFragment.this.page = page;
                // a reply after the search was left has no screen to show on
                if (getActivity() == null) {
                    return;
                }
                List<ItemSummary> items = new ArrayList<>();
                for (Object o : (List<?>) data) {
                    items.add((ItemSummary) o);
                }
                // A page of exactly 10 means more may follow. For example, 7 items stop paging,
                // while 10 allow one more request, which may come back empty.
                hasMore = items.size() == 10;
                // Page 0 replaces the adapter, so a new search drops the old results. Only the
                // first page sets the empty view and reports the services to the callback.
                if (page == 0) {
                    adapter = new ServicesAdapter(getActivity(), items);
                    listView.setAdapter(adapter);
                    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    if (callback != null) {
                        callback.onServicesFound(items);
                    }
                } else {
                    // Later pages are appended to the existing adapter. This branch assumes page 0
                    // loaded first and created it.
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                // Clearing the flag lets the next scroll retry the same page, because page was not
                // advanced.
                ToastUtil.show(exception.getMessage());
            }
        }));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible. For example, first 5 plus visible 5 reaching a total
        // of 10 loads page+1. The total > 0 check keeps an empty list from triggering a load, and
        // the loading check keeps repeated scroll events from sending duplicate requests.
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load(page + 1);
        }
    }
}
