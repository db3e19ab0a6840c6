/*
 * Lists everyone who offers a service matching the "nick" keyword inside the "sceneId" scene.
 * onCreateView sends a single search for up to 100 services, with no paging. On success it turns
 * the services into their sellers through SearchSellerAdapter.sellersOf and gives them to the
 * adapter, and on failure it shows the error as a toast.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchResActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.LegacyItemApi;
import unnamed.ItemSummary;
import unnamed.LegacyApiClient;
import unnamed.SearchSellerAdapter;
import unnamed.ToastUtil;

/**
 * "查看更多服务者": everyone in the scene ("sceneId") who offers a service the keyword ("nick")
 * finds; a row opens the person's page.
 */
public class SearchUserFragment extends Fragment {

    public RecyclerView userList;
    public View emptyView;

    /**
     * The Bundle must carry "nick" and "sceneId" (as a long), because onCreateView reads both
     * without checks.
     */
    public static SearchUserFragment newInstance(Bundle args) {
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_users, container, false);
        ButterKnife.bind(this, view);
        userList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SearchSellerAdapter adapter = new SearchSellerAdapter(getActivity());
        userList.setAdapter(adapter);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("query", "default:'" + SearchResActivity.escapeQuery(getArguments().getString("nick")) + "'");
            params.put("sceneId", getArguments().getLong("sceneId"));
            params.put("offset", 0);
            // Only the first 100 matching services are fetched, so sellers whose services fall
            // beyond them are not listed.
            params.put("pageSize", 100);
        } catch (org.json.JSONException e) {
            // If the parameters cannot be built, the list stays empty and no request is sent.
            return view;
        }
        LegacyApiClient.get("search/search", params, LegacyItemApi.newHomeListCallback(new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                List<ItemSummary> items = new ArrayList<>();
                for (Object o : (List<?>) data) {
                    items.add((ItemSummary) o);
                }
                adapter.setUsers(SearchSellerAdapter.sellersOf(items));
                // The empty view follows the service count, not the seller count.
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        }));
        return view;
    }
}
