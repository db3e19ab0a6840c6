/*
 * Pages through the user's services for a picker. load() requests one page at offset page ×
 * PAGE_SIZE through LegacyItemApi, and PickServiceLoadCallback handles the answer.
 * ServiceListScrollListener calls loadNextPage near the end of the list, and
 * PickServiceItemClickListener returns the tapped item. loading and noMoreData are public flags
 * that keep pages from overlapping or running past the end. Here load() only sets loading, so it
 * must be cleared elsewhere for the next page to start.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServicesAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.LegacyItemApi;
import unnamed.ItemSummary;
import unnamed.Navigator;
import unnamed.PickServiceLoadCallback;
import unnamed.PickServiceItemClickListener;
import unnamed.ServiceListScrollListener;

/**
 * Picking one of the user's own services (route "pick/service", for a result): the published
 * services from user/getItemList, 20 a page as the list is scrolled to its end. A tap returns the
 * service (itemId, tag, image, price, pointSupport, serviceType, cityName). A user with none is
 * offered to publish one.
 */
public class PickServiceActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;

    public ViewGroup rootView;
    public ListView listView;
    public View emptyView;
    public TextView emptyText;
    public TextView publishButton;

    /**
     * Held by reference by the adapter, so pages added to this list show after
     * notifyDataSetChanged.
     */
    public final ArrayList<ItemSummary> serviceItems = new ArrayList<>();
    public ServicesAdapter adapter;
    public boolean loading;
    public boolean noMoreData;
    /**
     * Zero-based, so the first load asks for offset 0.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_service);
        ButterKnife.bind(this);
        configureHeader(R.string.pick_service_title, true);
        adapter = new ServicesAdapter(this, serviceItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PickServiceItemClickListener(this));
        listView.setOnScrollListener(new ServiceListScrollListener(this));
        // The first page loads behind the full-screen loading view.
        showLoadingView(rootView);
        load();
    }

    public static void loadNextPage(PickServiceActivity activity) {
        // Skips while a request is running or after the last page, so a burst of scroll events
        // causes at most one request.
        if (activity.loading || activity.noMoreData) {
            return;
        }
        // Incremented before the request. On page 2 the offset is 2 × 20 = 40.
        activity.page++;
        activity.load();
    }

    /**
     * The empty list's action: publish a service instead.
     */
    public static void onActionButtonClick(PickServiceActivity activity) {
        Navigator.getInstance().navigate("publish", activity);
        // Finishing the picker means going back from publishing does not return to this empty
        // list.
        activity.finish();
    }

    private void load() {
        // Set before the request is sent, so loadNextPage ignores scrolls until it is cleared.
        loading = true;
        JSONObject params = new JSONObject();
        try {
            params.put("offset", page * PAGE_SIZE);
            params.put("pageSize", PAGE_SIZE);
        } catch (Exception e) {
        }
        LegacyItemApi.getItemList(params, new PickServiceLoadCallback(this));
    }
}
