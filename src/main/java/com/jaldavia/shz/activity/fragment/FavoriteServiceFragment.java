/*
 * Lists the user's favourite services in a ListView bound by ButterKnife and filled by
 * ServicesAdapter from the public items list. loadPage asks LegacyItemApi for 20 more items at an
 * offset equal to the number already held, and appends the reply. The loading and noMoreData flags
 * stop overlapping or useless requests. A long press shows a confirm dialog; on confirm,
 * cancelLike calls LikeApi and removes the row only when the server succeeds. showStatus swaps
 * between the list and a status text, and every reply path calls it or shows a toast.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ServicesAdapter;
import com.kg.core.fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.LegacyItemApi;
import unnamed.ItemSummary;
import unnamed.LegacyApiClient;
import unnamed.LikeApi;
import unnamed.ToastUtil;

/**
 * 收藏 - 收藏的服务: the services the user liked, 20 a page from attention/getAttentionList, more on
 * scrolling to the end. A row opens the service; a long press asks before the like is taken back.
 */
public class FavoriteServiceFragment extends BaseFragment {
    /**
     * A page shorter than this size marks the end of the list.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Bound by ButterKnife in onCreateView, so both are null before that call.
     */
    public ListView listView;
    public TextView statusView;

    public final ArrayList<ItemSummary> items = new ArrayList<>();
    private ServicesAdapter adapter;
    private boolean loading;
    private boolean noMoreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_service, container, false);
        ButterKnife.bind(this, view);
        adapter = new ServicesAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires often, and the flags in loadPage drop the repeated calls. For
                // example, with 20 rows, first visible 15 and 5 visible, 15 + 5 >= 20 asks for the
                // next page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into items, which matches the adapter
                // only while the list has no header rows.
                confirmCancel(items.get(position));
                return true;
            }
        });
        // The list and end flag are reset so a rebuilt view starts again from offset 0.
        items.clear();
        noMoreData = false;
        loadPage();
        return view;
    }

    public void loadPage() {
        if (loading || noMoreData) {
            return;
        }
        loading = true;
        JSONObject params = new JSONObject();
        try {
            // The offset is the number of items held, for example 40 after two full pages.
            params.put("offset", items.size());
            params.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
        }
        LegacyItemApi.getAttentionList(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                List<ItemSummary> page = (List<ItemSummary>) result;
                // For example, a page of 13 items is shorter than 20, so no further scroll loads
                // are sent.
                noMoreData = page.size() < PAGE_SIZE;
                items.addAll(page);
                adapter.notifyDataSetChanged();
                // A non-empty list passes null, which hides the status text and shows the list.
                showStatus(items.isEmpty() ? getString(R.string.favorite_service_empty) : null);
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                // A failure on an empty list replaces the list with the error text; otherwise a
                // toast shows. noMoreData is left as it was, so the next scroll to the end tries
                // again.
                if (items.isEmpty()) {
                    showStatus(exception.getMessage());
                } else {
                    ToastUtil.show(exception.getMessage());
                }
            }
        });
    }

    private void confirmCancel(final ItemSummary item) {
        // Only the positive button has a listener; the second button passes null.
        ToastUtil.showDialog(getActivity(), getString(R.string.favorite_cancel), getString(R.string.favorite_cancel_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelLike(item);
                    }
                }, null);
    }

    private void cancelLike(final ItemSummary item) {
        JSONObject params = new JSONObject();
        try {
            params.put("itemId", item.getItemId());
        } catch (JSONException e) {
        }
        LikeApi.cancelLike(params, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The row is removed only after the server confirms the cancel; on error the list
                // is left unchanged.
                items.remove(item);
                adapter.notifyDataSetChanged();
                showStatus(items.isEmpty() ? getString(R.string.favorite_service_empty) : null);
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    /** A null text shows the list. */
    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        listView.setVisibility(text == null ? View.VISIBLE : View.GONE);
    }
}
