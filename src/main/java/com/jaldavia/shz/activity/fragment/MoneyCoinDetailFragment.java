/*
 * Pages through fund records for the detail type given in the arguments. onCreateView maps that
 * type to a fund/getFundList type and builds the list with a hidden load-more footer. It hands
 * refresh and scrolling to MoneyDetailRefreshListener and MoneyDetailScrollListener, then calls
 * loadData for page 0. Those helpers and MoneyDetailLoadCallback read and write page, hasMore,
 * loadingMore, lastPosition and the adapter through the static accessors. They call the onXxx
 * hooks to switch between the list and the empty view and to move the page.
 */
package com.jaldavia.shz.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import unnamed.CoinDetailAdapter;
import unnamed.FundApi;
import unnamed.ListLoadingHelper;
import unnamed.MoneyDetailLoadCallback;
import unnamed.MoneyDetailRefreshListener;
import unnamed.MoneyDetailScrollListener;

/**
 * The history of the user's money or M-coins as the server lists it (fund/getFundList), a page at
 * a time: pull to refresh, scroll to the end for the next page. The argument "type" is the detail
 * type: "m" for M-coins (amounts in 个), anything else for money (amounts in 元).
 */
public class MoneyCoinDetailFragment extends BaseFragment {

    /** The fund/getFundList type for money records. */
    public static final int FUND_TYPE_MONEY = 1;

    /** The fund/getFundList type for M-coin records. */
    public static final int FUND_TYPE_COIN = 2;

    /**
     * The raw argument, which may be null; only "m" means M-coins.
     */
    private String detailType;
    /**
     * Either FUND_TYPE_COIN or FUND_TYPE_MONEY, derived from detailType each time the view is
     * created.
     */
    private int fundType;
    /**
     * The zero-based page last asked for. loadData resets it to 0, and the load-more hooks step it
     * forward and back.
     */
    private int page;
    private int pageSize = 20;
    /**
     * Set through setHasMore and reset to true by loadData.
     */
    private boolean hasMore = true;
    /**
     * Guards paging while a next page is out; isLoading and setLoadingMore are its only readers
     * and writers here.
     */
    private boolean loadingMore;
    /**
     * A list position held for the scroll and load helpers through getLastPosition and
     * setLastPosition.
     */
    private int lastPosition;

    private ViewGroup rootView;
    private SwipeRefreshLayout swipeRefresh;
    private ListView detailList;
    private View loadMoreView;
    private View emptyView;
    private ListLoadingHelper loadHelper;
    private CoinDetailAdapter detailAdapter;

    public static MoneyCoinDetailFragment newInstance(String detailType) {
        MoneyCoinDetailFragment fragment = new MoneyCoinDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", detailType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments leave detailType null, which maps to money.
        detailType = getArguments() == null ? null : getArguments().getString("type");
        // For example, "m" gives 2, while "M", "" or null give 1.
        fundType = "m".equals(detailType) ? FUND_TYPE_COIN : FUND_TYPE_MONEY;
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_money_coin_detail, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.money_detail_refresh);
        detailList = (ListView) rootView.findViewById(R.id.money_detail_list);
        emptyView = rootView.findViewById(R.id.money_detail_empty);
        // The footer is inflated with the list as its layout parent but not attached;
        // addFooterView attaches it. Only the load-more part inside it is hidden, and passing
        // false makes the footer unselectable.
        View footer = inflater.inflate(R.layout.list_footer_load_more, detailList, false);
        loadMoreView = footer.findViewById(R.id.loadMoreLayout);
        loadMoreView.setVisibility(View.GONE);
        detailList.addFooterView(footer, null, false);
        // Both listeners receive the fund type here instead of reading it from the fragment later.
        swipeRefresh.setOnRefreshListener(new MoneyDetailRefreshListener(this, fundType));
        detailList.setOnScrollListener(new MoneyDetailScrollListener(this, fundType));
        loadHelper = new ListLoadingHelper(inflater);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // loadHelper always exists here, because onCreateView creates it every time.
        loadHelper.release();
        super.onDestroyView();
    }

    /** Loads the first page, with the loading view in place of the list. */
    public void loadData() {
        // A fresh first load clears paging state, so a later scroll starts again from page 1.
        page = 0;
        hasMore = true;
        emptyView.setVisibility(View.GONE);
        // rootView holds the loading and error views, which stand in for the SwipeRefreshLayout
        // and the list inside it.
        loadHelper.showLoadingFor(rootView, swipeRefresh);
        FundApi.getFundList(fundType, page, pageSize, new MoneyDetailLoadCallback(this, fundType));
    }

    private void showEmptyView(int iconRes, String text) {
        // The whole refresh layout, list included, hides while the empty view shows.
        swipeRefresh.setVisibility(View.GONE);
        ((ImageView) emptyView.findViewById(R.id.money_detail_empty_icon)).setImageResource(iconRes);
        ((TextView) emptyView.findViewById(R.id.money_detail_empty_text)).setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessors for the listener and callback classes; getDetailAdapter and getAdapter
     * return the same adapter.
     */
    public static ListLoadingHelper getLoadHelper(MoneyCoinDetailFragment f) { return f.loadHelper; }

    public static View getLoadingView(MoneyCoinDetailFragment f) { return f.swipeRefresh; }

    public static ViewGroup getErrorContainer(MoneyCoinDetailFragment f) { return f.rootView; }

    public static View getEmptyView(MoneyCoinDetailFragment f) { return f.emptyView; }

    public static String getDetailType(MoneyCoinDetailFragment f) { return f.detailType; }

    public static Activity getHostActivity(MoneyCoinDetailFragment f) { return f.getActivity(); }

    public static ListView getDetailList(MoneyCoinDetailFragment f) { return f.detailList; }

    public static SwipeRefreshLayout getSwipeRefresh(MoneyCoinDetailFragment f) { return f.swipeRefresh; }

    public static View getLoadMoreView(MoneyCoinDetailFragment f) { return f.loadMoreView; }

    public static CoinDetailAdapter getDetailAdapter(MoneyCoinDetailFragment f) { return f.detailAdapter; }

    public static CoinDetailAdapter getAdapter(MoneyCoinDetailFragment f) { return f.detailAdapter; }

    public static void setDetailAdapter(MoneyCoinDetailFragment f, CoinDetailAdapter adapter) { f.detailAdapter = adapter; }

    public static int getPage(MoneyCoinDetailFragment f) { return f.page; }

    public static void setPage(MoneyCoinDetailFragment f, int page) { f.page = page; }

    public static int getPageSize(MoneyCoinDetailFragment f) { return f.pageSize; }

    public static boolean canLoadMore(MoneyCoinDetailFragment f) { return f.hasMore; }

    public static void setHasMore(MoneyCoinDetailFragment f, boolean hasMore) { f.hasMore = hasMore; }

    public static boolean isLoading(MoneyCoinDetailFragment f) { return f.loadingMore; }

    public static void setLoadingMore(MoneyCoinDetailFragment f, boolean loading) { f.loadingMore = loading; }

    public static int getLastPosition(MoneyCoinDetailFragment f) { return f.lastPosition; }

    public static void setLastPosition(MoneyCoinDetailFragment f, int position) { f.lastPosition = position; }

    /**
     * Both detail types use the same icon; only the text differs.
     */
    public static int getEmptyIcon(MoneyCoinDetailFragment f) { return R.drawable.icon_detail_empty; }

    public static String getEmptyText(MoneyCoinDetailFragment f) {
        // The text is chosen from the detail type stored on the fragment.
        return f.getString("m".equals(f.detailType) ? R.string.money_coin_detail_empty : R.string.money_detail_empty);
    }

    /** The empty view of a first load, with the text for the given detail type. */
    public static void showEmpty(MoneyCoinDetailFragment f, String detailType, View emptyView) {
        f.showEmptyView(getEmptyIcon(f), getEmptyText(f));
    }

    public static void showEmptyView(MoneyCoinDetailFragment f, int iconRes, String text) {
        f.showEmptyView(iconRes, text);
    }

    /** The first page is in the list; a scroll to its end asks for the next one. */
    public static void onDetailLoaded(MoneyCoinDetailFragment f) {
        f.showList();
    }

    /** A refresh put the first page back in the list. */
    public static void onDataLoaded(MoneyCoinDetailFragment f) {
        f.showList();
    }

    /** The scroll listener sends the current page, so the page moves on before it asks. */
    public static void onLoadMoreStarted(MoneyCoinDetailFragment f) {
        // For example, after page 0 has loaded this makes page 1, and the scroll listener then
        // asks for page 1.
        f.page++;
    }

    /** The page that failed is asked for again on the next scroll. */
    public static void onLoadMoreFailed(MoneyCoinDetailFragment f) {
        // For example, a failed request for page 2 sets page back to 1, so the next
        // onLoadMoreStarted asks for page 2 again.
        f.page--;
    }
}
