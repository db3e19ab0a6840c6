/*
 * Shows the trades of one service 20 at a time, with pull-to-refresh. onCreateView reads "itemId",
 * sets up the list and loads page 0. Further pages are requested through the static loadTrades
 * when TradeListScrollListener sees the list stop at its end. Replies go to TradeListLoadCallback,
 * which works on the fragment only through the static accessors for page, trades and the loading
 * flag. That callback calls onTradesLoaded to advance page, and one request at a time is kept by
 * the loading flag.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.TradeInfo;
import unnamed.TradeInfoAdapter;
import unnamed.TradeListLoadCallback;
import unnamed.TradeListScrollListener;

/**
 * The trades of one service (argument "itemId"), 20 a page: the next page loads when the list
 * stops at its end, and pulling down loads them again.
 */
public class TradeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 20;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public TradeInfoAdapter adapter;
    private final List<TradeInfo> trades = new ArrayList<>();
    private String itemId;
    /**
     * Index of the page to request. It advances only through onTradesLoaded.
     */
    private int page;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_list, container, false);
        // String.valueOf accepts the id stored as any type, number or string.
        itemId = String.valueOf(getArguments().get("itemId"));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.trade_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ListView listView = (ListView) view.findViewById(R.id.trade_list);
        adapter = new TradeInfoAdapter(getActivity(), new ArrayList<TradeInfo>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new TradeListScrollListener(this));
        loadTrades(0);
        return view;
    }

    @Override
    public void onRefresh() {
        if (loading) {
            // A refresh during a load is refused, and its spinner is stopped so it does not spin
            // with no request behind it.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The held trades are emptied before asking for page 0, so the reply starts a fresh list.
        trades.clear();
        loadTrades(0);
    }

    private void loadTrades(int page) {
        // A second call while a request is in flight is ignored, not queued.
        if (loading) {
            return;
        }
        loading = true;
        this.page = page;
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        // The offset is the page index times PAGE_SIZE, so page 3 starts at trade 60.
        params.put("offset", page * PAGE_SIZE);
        params.put("pageSize", PAGE_SIZE);
        ApiClient.get("1.0/item/trades", params, null, new TradeListLoadCallback(this));
    }

    /**
     * Static entry points for the scroll listener and callback, which are separate classes.
     */
    public static void loadTrades(TradeListFragment f, int page) {
        f.loadTrades(page);
    }

    public static int getPage(TradeListFragment f) {
        return f.page;
    }

    public static List<TradeInfo> getTrades(TradeListFragment f) {
        return f.trades;
    }

    public static void setLoading(TradeListFragment f, boolean loading) {
        f.loading = loading;
    }

    /** A page that brought trades moves on to the next one, so no page is added twice. */
    public static void onTradesLoaded(TradeListFragment f) {
        // Advances only when the held trades reach past the current page's start. For example, on
        // page 0 with 20 trades held, 20 > 0 moves to page 1. If page 1 then returns nothing, 20 >
        // 20 fails and page stays at 1, so the next scroll asks for the same page again.
        if (f.trades.size() > f.page * PAGE_SIZE) {
            f.page++;
        }
    }
}
