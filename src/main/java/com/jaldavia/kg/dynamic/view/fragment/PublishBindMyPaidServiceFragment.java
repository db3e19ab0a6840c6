/*
 * Shows a pull-to-refresh ListView of paid-service items, fetched page by page through
 * FeedApi.getMyPaidServices. The root view is inflated and wired once, then cached and reused each
 * time onCreateView runs. loadData keeps the page index and the loading and noMoreData flags. The
 * scroll listener, item-click listener and load callback each get the fragment itself, and they
 * reach its list, adapter, loading helper and flags through the static accessors.
 */
package com.jaldavia.kg.dynamic.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.DynamicBindServiceAdapter;

import java.util.LinkedList;
import java.util.List;

import unnamed.ListLoadingHelper;
import unnamed.BindServiceItem;
import unnamed.FeedApi;
import unnamed.PaidServiceScrollListener;
import unnamed.PaidServiceItemClickListener;
import unnamed.PaidServiceLoadCallback;

public class PublishBindMyPaidServiceFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent with every request, and also returned by getPageSize.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.orderList)
    public ListView orderListView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.emptyTextView)
    public TextView emptyTextView;
    /**
     * Cached inflated layout, kept after onDestroyView so that onCreateView can hand back the same
     * view without inflating again.
     */
    private View rootView;
    /**
     * Stops requests from overlapping. Inside this class it is cleared only when noMoreData skips
     * a request; otherwise it has to be cleared through setLoading.
     */
    private boolean loading = false;
    private boolean noMoreData = false;
    /**
     * Zero-based page index. A clearing load resets it to 0, and every other load increments it
     * before the request.
     */
    private int page = 0;
    private ListLoadingHelper loadingHelper;
    private List<BindServiceItem> items = new LinkedList<BindServiceItem>();
    private DynamicBindServiceAdapter adapter;

    public static PublishBindMyPaidServiceFragment newInstance(
            Bundle data
    ) {
        PublishBindMyPaidServiceFragment fragment = new PublishBindMyPaidServiceFragment();
        fragment.setArguments(data);

        return fragment;
    }

    public BindServiceItem currentItem;

    private String itemId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments, inflation, listeners and the adapter are set up only on the first call; later
        // calls return the cached view as it is.
        if (rootView == null) {
            Bundle args = getArguments();
            // With no arguments, itemId stays null and the adapter receives null.
            if(args != null){
                itemId = args.getString("itemId");
            }

            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            // Must run before the listener setup below, because the @BindView fields stay null
            // until this call.
            ButterKnife.bind(this, rootView);

            loadingHelper = new ListLoadingHelper(inflater);
            orderListView.setOnScrollListener(new PaidServiceScrollListener(this));
            orderListView.setOnItemClickListener(new PaidServiceItemClickListener(this));
            swipeRefreshLayout.setOnRefreshListener(this);

            // The adapter gets the same list instance that getItems exposes.
            adapter = new DynamicBindServiceAdapter(getActivity(), items);
            adapter.setItemId(itemId);
            orderListView.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load clears the list, and it runs only after onCreateView has created rootView
        // and loadingHelper, which the clear branch uses.
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old parent, because Android refuses to add a view that
        // still has a parent when onCreateView returns it again.
        try {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    public void loadData(boolean clear) {
        // Any call made while a load is running is ignored, including a refresh. For example, page
        // 2 with clear false moves to page 3; if noMoreData is set, no request is sent and loading
        // is reset, yet page still stays at 3.
        if (!loading) {
            loading = true;
            if (clear) {
                page = 0;
                noMoreData = false;
                loadingHelper.showLoadingFor(
                        (ViewGroup) rootView,
                        swipeRefreshLayout
                );
            } else {
                page++;
            }
            // After the clear branch, noMoreData is false, so a refresh always sends a request.
            if (!noMoreData) {
                requestPage(page, PAGE_SIZE, new PaidServiceLoadCallback(this, clear));
            } else {
                loading = false;
            }
        }
    }

    /**
     * Protected, so subclasses can replace the data source; the default passes page, size and
     * callback to FeedApi.getMyPaidServices.
     */
    protected void requestPage(int page, int pageSize, PaidServiceLoadCallback callback) {
        FeedApi.getMyPaidServices(page, pageSize, callback);
    }

    /**
     * Pull-to-refresh runs a clearing load from page 0.
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    public BindServiceItem getCurrentItem() {
        return currentItem;
    }

    // Accessors used by the listener and callback classes
    public static List<BindServiceItem> getItems(PublishBindMyPaidServiceFragment fragment) {
        return fragment.items;
    }

    public static DynamicBindServiceAdapter getAdapter(PublishBindMyPaidServiceFragment fragment) {
        return fragment.adapter;
    }

    public static ListLoadingHelper getLoadingHelper(PublishBindMyPaidServiceFragment fragment) {
        return fragment.loadingHelper;
    }

    public static View getRootView(PublishBindMyPaidServiceFragment fragment) {
        return fragment.rootView;
    }

    /**
     * The only way, besides a skipped request, to clear the loading flag, so loadData can start
     * another request.
     */
    public static void setLoading(PublishBindMyPaidServiceFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void setNoMoreData(PublishBindMyPaidServiceFragment fragment, boolean noMoreData) {
        fragment.noMoreData = noMoreData;
    }

    public static int getPageSize() {
        return PAGE_SIZE;
    }
}
