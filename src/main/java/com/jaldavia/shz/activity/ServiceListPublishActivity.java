/*
 * Pages through the signed-in user's published services like the liked list, but handles each
 * answer in an inner callback, so the whole load cycle reads here: request sends one page,
 * onSuccess merges rows and decides whether more pages exist, and onError either replaces the
 * screen with a retry view or rolls the page back. endLoading is the one place that clears
 * isLoading and every spinner, and both outcomes call it first. Taking a service down runs
 * separately through confirmOffline's dialog, the item/offline call and onPublishResult, which
 * reloads page 0 on success.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServicesAdapter;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.LegacyItemApi;
import unnamed.ItemSummary;
import unnamed.LegacyApiClient;
import unnamed.PublishOfflineCancelListener;
import unnamed.PublishItemClickListener;
import unnamed.PublishRefreshListener;
import unnamed.PublishScrollListener;
import unnamed.PublishSubmitCallback;
import unnamed.ToastUtil;

/**
 * The services the signed-in user published (route serviceListPublish), 20 a page from
 * user/getItemList: pull to refresh, more on scrolling to the end, retry on errors. A row opens
 * the service; a long press asks to take it down (item/offline) and reloads the list.
 */
public class ServiceListPublishActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;

    public ViewGroup rootView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView listView;
    public View cellEmpty;
    public View footerView;

    public ArrayList<ItemSummary> items = new ArrayList<>();
    public ServicesAdapter adapter;
    public boolean isLoading;
    public boolean isRefreshing;
    public boolean noMoreData;
    /**
     * Zero-based page; the offset is page × 20, so page 3 asks from row 60.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        configureHeader(R.string.service_list_publish_title, true);
        rootView = (ViewGroup) findViewById(R.id.service_list_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.service_list_refresh);
        listView = (ListView) findViewById(R.id.service_list);
        cellEmpty = findViewById(R.id.service_list_empty);
        ((TextView) findViewById(R.id.service_list_empty_text)).setText(R.string.service_list_publish_empty);
        View footer = getLayoutInflater().inflate(R.layout.list_footer_retry, listView, false);
        footerView = footer.findViewById(R.id.footer_load_more);
        // No header is added and the footer is not selectable, so a long-press position indexes
        // items directly.
        listView.addFooterView(footer, null, false);
        adapter = new ServicesAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PublishItemClickListener(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmOffline(items.get(position));
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
        listView.setOnScrollListener(new PublishScrollListener(this));
        mSwipeRefreshLayout.setOnRefreshListener(new PublishRefreshListener(this));
        loadList(this);
    }

    /**
     * Full-screen reload: drops an earlier server error view and covers the list with the loading
     * view before fetching page 0; used at start and by the error view's retry.
     */
    public static void loadList(final ServiceListPublishActivity activity) {
        activity.hideErrorServerView();
        activity.showLoadingView(activity.rootView);
        refreshList(activity);
    }

    /**
     * Page 0 with isRefreshing set, so the answer replaces items instead of appending to them.
     */
    public static void refreshList(ServiceListPublishActivity activity) {
        activity.isRefreshing = true;
        activity.noMoreData = false;
        activity.page = 0;
        activity.request();
    }

    public static void loadMore(ServiceListPublishActivity activity) {
        // Skips while a request is out, after a short page, or during a refresh, so one scroll
        // cannot send the same page twice.
        if (activity.isLoading || activity.noMoreData || activity.isRefreshing) {
            return;
        }
        // The page is advanced before the request and stepped back in onError if that request
        // fails.
        activity.page++;
        activity.footerView.setVisibility(View.VISIBLE);
        activity.request();
    }

    private void request() {
        isLoading = true;
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("offset", page * PAGE_SIZE);
            params.put("pageSize", PAGE_SIZE);
        } catch (Exception e) {
        }
        LegacyItemApi.getItemList(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                // The legacy callback hands back an untyped result, taken here as the page's list
                // of rows.
                ArrayList dataList = (ArrayList) result;
                endLoading();
                // A refresh answer replaces the list; items are cleared only now, so the old rows
                // stay visible while waiting.
                if (isRefreshing) {
                    isRefreshing = false;
                    items.clear();
                }
                // A short page means the end: 20 rows leave paging open, 7 close it. When the
                // total is an exact multiple of 20, one more request returns 0 rows and closes it.
                noMoreData = dataList.size() < PAGE_SIZE;
                items.addAll(dataList);
                adapter.notifyDataSetChanged();
                // The empty cell follows the whole list, not this page, so an empty last page
                // after earlier ones does not show it.
                cellEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException exception) {
                endLoading();
                // A failed first page, at start or on refresh, replaces the screen with the server
                // error view whose click runs loadList again; isRefreshing is cleared so loadMore
                // is not blocked afterwards.
                if (page == 0) {
                    isRefreshing = false;
                    showErrorServerView(rootView);
                    setErrorServerText(exception.getMessage());
                    setErrorServerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadList(ServiceListPublishActivity.this);
                        }
                    });
                } else {
                    // A failed later page keeps the rows already shown; stepping the page back
                    // makes the next scroll ask for the same page, e.g. a failed page 2 leaves
                    // page at 1.
                    page--;
                    ToastUtil.show(exception.getMessage());
                }
            }
        });
    }

    /**
     * Every answer runs this first: it clears isLoading and hides all three progress signs, the
     * loading view, the footer and the pull indicator.
     */
    private void endLoading() {
        isLoading = false;
        hideLoadingView();
        footerView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void confirmOffline(final ItemSummary item) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.service_offline_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This call uses ApiClient's fastjson JSONObject, unlike the org.json
                        // object built for the legacy list request.
                        JSONObject params = new JSONObject();
                        params.put("id", item.getItemId());
                        // A non-cancelable progress dialog holds the screen until it is dismissed,
                        // which onPublishResult does first.
                        showProgressDialog("", false);
                        ApiClient.request("1.0/item/offline", params, JSONObject.class,
                                new PublishSubmitCallback(ServiceListPublishActivity.this));
                    }
                })
                .setNegativeButton(R.string.cancel, new PublishOfflineCancelListener(this))
                .show();
    }

    /** The server's answer to taking a service down: reload the list, or say why not. */
    public void onPublishResult(boolean success, String message) {
        dismissProgressDialog();
        if (success) {
            ToastUtil.show(getString(R.string.service_offline_done));
            // refreshList rather than loadList: no full-screen loading view, and the current rows
            // stay until page 0 comes back.
            refreshList(this);
        } else {
            ToastUtil.show(message);
        }
    }
}
