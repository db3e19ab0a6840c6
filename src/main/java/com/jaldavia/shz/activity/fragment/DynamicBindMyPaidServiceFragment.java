/*
 * Shows a paged, pull-to-refresh list of paid services from a view that is inflated once and then
 * reused. Views, listeners and the adapter are set up only while rootView is null, and the adapter
 * shares the services list, so clearing that list changes what is shown. onResume and
 * pull-to-refresh both call loadData(true), which resets paging and asks FocusApi for one page
 * through a DataCallback given this fragment, while the loading flag blocks overlapping requests.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.DynamicBindServiceAdapter;

import java.util.LinkedList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.FocusApi;
import unnamed.LoadingHelper;
import unnamed.OrderItemClickListener;
import unnamed.OrderListScrollListener;
import unnamed.PaidService;
import unnamed.ServiceSummary;

public class DynamicBindMyPaidServiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TITLE_KEY = "title";
    public PaidService service;
    /**
     * Set when a request starts, and loadData returns at once while it is true.
     */
    private boolean loading = false;
    /**
     * Reset to false on a reload, and while it is true loadData sends no request.
     */
    private boolean noMoreData = false;
    public interface DataLoadListener {
        void onDataLoaded(List<ServiceSummary> services);
    };
    private final static int PAGE_SIZE = 10;
    @Bind(R.id.orderList)
    ListView orderListView;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.emptyView)
    public View emptyView;
    @Bind(R.id.emptyTextView)
    public TextView emptyTextView;
    /**
     * One-based page index, set back to 1 on each reload.
     */
    private int page = 1;
    private List<PaidService> services = new LinkedList<>();
    private DynamicBindServiceAdapter adapter;
    private String itemId;
    private LoadingHelper loadingHelper;
    private View rootView;


    public static DynamicBindMyPaidServiceFragment newInstance(Bundle args) {
        DynamicBindMyPaidServiceFragment fragment = new DynamicBindMyPaidServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps the list, adapter and listeners across view recreation
        // instead of building them again.
        if (rootView == null) {
            Bundle args = getArguments();
            if (null != args) {
                this.itemId = args.getString("itemId");
            }
            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            ButterKnife.bind(this, rootView);
            loadingHelper = new LoadingHelper(inflater);
            orderListView.setOnScrollListener(new OrderListScrollListener(this));
            orderListView.setOnItemClickListener(new OrderItemClickListener(this));
            swipeRefreshLayout.setOnRefreshListener(this);
            adapter = new DynamicBindServiceAdapter(getActivity(), services);
            adapter.setItemId(this.itemId);
            orderListView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Reloads from page 1 every time the fragment resumes.
        loadData(true);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old container so that onCreateView can return it again
        // without it already having a parent.
        try {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    public void loadData(boolean reload) {
        if (loading) return;
        loading = true;
        // A reload clears the shared list before the request, so the list stays empty until
        // results arrive.
        if (reload) {
            page = 1;
            services.clear();
            noMoreData = false;
        }
        if (!noMoreData) {
            loadingHelper.showLoading((ViewGroup) rootView, swipeRefreshLayout);
            // On a reload this asks for page 1 with a page size of 10.
            FocusApi.listPaidServices(page, PAGE_SIZE, new DataCallback(this));
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }


    public PaidService getService() {
        return service;
    }
}
