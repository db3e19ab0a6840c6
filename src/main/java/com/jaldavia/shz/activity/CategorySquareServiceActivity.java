/*
 * Pages through one category's entries in a square. reload resets to page 0 and shows the loading
 * view, load asks gezi/yp/gets for PAGE_SIZE items at offset page*PAGE_SIZE, and the scroll
 * listener moves to the next page when the list comes to rest at its end. The loading and
 * noMoreData flags stop the listener from sending overlapping or useless requests. The response
 * also supplies the category name for the title and the isGezhu flag for the ServiceAdapter.
 * confirmRemove and remove delete an entry, then reload from the first page.
 */
package com.jaldavia.shz.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.PopupItemCallback;
import unnamed.ServiceAdapter;
import unnamed.ServiceAdapterCallback;
import unnamed.ToastUtil;

/**
 * One category's services in a square (route square/:geziId/category/:catId), 20 a page from
 * gezi/yp/gets, more on scrolling to the end. A row opens the service; the square's owner (the
 * server says who) removes an entry after a confirm.
 */
public class CategorySquareServiceActivity extends BaseActivity {

    /**
     * Sent to the server, and also used to compute offsets and to detect the last page.
     */
    public static final int PAGE_SIZE = 20;

    public ViewGroup rootView;
    public ListView listView;
    public View emptyView;

    public String geziId;
    public String catId;
    public ServiceAdapter adapter;
    /**
     * Zero-based page number; the offset is page * PAGE_SIZE, so page 2 starts at 40.
     */
    public int page;
    /**
     * True while a request is out; the scroll listener loads nothing then.
     */
    public boolean loading;
    /**
     * Set when a page comes back short, which stops further paging until reload.
     */
    public boolean noMoreData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_square_service);
        ButterKnife.bind(this);
        configureHeader(R.string.category_square_title, true);
        geziId = getIntent().getStringExtra("geziId");
        catId = getIntent().getStringExtra("catId");
        // Starts with empty arrays; load fills adapter.services.
        adapter = new ServiceAdapter(this, new JSONArray(), new JSONArray());
        adapter.setCallback(new ServiceAdapterCallback(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible. For example, with 20
                // rows the last visible position 19 meets 20 - 1.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                        && !loading && !noMoreData) {
                    page++;
                    load();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        reload();
    }

    void reload() {
        // Reset before load so the response handler clears the old rows.
        page = 0;
        noMoreData = false;
        hideErrorServerView();
        showLoadingView(rootView);
        load();
    }

    private void load() {
        loading = true;
        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        params.put("catId", catId);
        params.put("pageSize", PAGE_SIZE);
        params.put("offset", page * PAGE_SIZE);
        ApiClient.request("1.0/gezi/yp/gets", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                loading = false;
                hideLoadingView();
                // Scans the returned cats for the one matching catId to set the title; if none
                // matches, the title set in onCreate stays.
                for (Object cat : data.getJSONArray("cats")) {
                    if (catId.equals(((JSONObject) cat).getString("catId"))) {
                        setTitleText(((JSONObject) cat).getString("catName"));
                    }
                }
                JSONArray list = data.getJSONArray("list");
                // Only the first page replaces the rows; later pages are appended.
                if (page == 0) {
                    adapter.services.clear();
                }
                adapter.services.addAll(list);
                adapter.setGezhu(data.getBooleanValue("isGezhu"));
                adapter.notifyDataSetChanged();
                // A page shorter than PAGE_SIZE marks the end. A page of 13 stops paging, while
                // exactly 20 allows one more request, which may come back empty.
                noMoreData = list.size() < PAGE_SIZE;
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                hideLoadingView();
                // A failed later page steps page back, so the next scroll retries the same offset,
                // and the rows already shown stay. Only a failed first page shows the error page.
                if (page > 0) {
                    page--;
                    ToastUtil.show(exception.getMessage());
                    return;
                }
                showErrorServerView(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reload();
                    }
                });
                setErrorServerText(exception.getMessage());
            }
        });
    }

    /** The owner's remove: after a confirm the square drops the service, and the list loads again. */
    public static void confirmRemove(final CategorySquareServiceActivity activity, JSONObject item) {
        // The item's itemId is read now, before the dialog opens.
        final int id = item.getIntValue("itemId");
        ToastUtil.showDialog(activity, null, activity.getString(R.string.square_remove_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.remove(id);
            }
        }, null);
    }

    void remove(int id) {
        showProgressDialog(getString(R.string.text_deleting), false);
        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        params.put("id", id);
        // Removal uses the path constant held by PopupItemCallback, with the square's id and the
        // entry's id.
        ApiClient.request(PopupItemCallback.REMOVE_PATH, params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                // Reloads from page 0, which rebuilds the list without the removed entry instead
                // of editing rows in place.
                reload();
            }

            @Override
            public void onError(ApiException exception) {
                dismissProgressDialog();
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
