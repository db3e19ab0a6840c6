/*
 * Shows the posts about one service as single-line text rows in a plain ArrayAdapter list, with a
 * "暂无动态" note stacked in the same FrameLayout. onCreateView makes one request to feed/getFeedList
 * for the first ten posts of the itemId found in the arguments, and hands a TimeLineLoadCallback
 * this fragment. showFeeds rebuilds the rows from the returned posts. No further pages are ever
 * requested.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.TimeLineLoadCallback;

/**
 * The posts ("服务动态") about one service: each row shows the author and the text.
 */
public class CommonTimeLineFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyView;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The bundle must hold "itemId", because onCreateView reads it to build the request.
     */
    public static CommonTimeLineFragment newInstance(Bundle args) {
        CommonTimeLineFragment fragment = new CommonTimeLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        // The adapter is backed by the rows list itself, so showFeeds only needs to change rows
        // and call notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        root.addView(listView);
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无动态");
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);

        JSONObject params = new JSONObject();
        params.put("itemId", getArguments().getString("itemId"));
        params.put("pageSize", 10);
        // The offset is always 0, so only the first page of ten is ever shown.
        params.put("offset", 0);
        ApiClient.get("1.0/feed/getFeedList", params, JSONObject.class, new TimeLineLoadCallback(this));
        return root;
    }

    /**
     * Shows a loaded page of posts, or the empty note when there are none.
     */
    public static void showFeeds(CommonTimeLineFragment fragment, List<JSONObject> feeds) {
        // Each call replaces the rows instead of adding to them.
        fragment.rows.clear();
        for (JSONObject feed : feeds) {
            JSONObject user = feed.getJSONObject("user");
            // For example, user {userNick:"Li"} with content "hi" gives "Li：hi", and a post with
            // no user object gives just "hi".
            fragment.rows.add((user == null ? "" : user.getString("userNick") + "：") + feed.getString("content"));
        }
        fragment.adapter.notifyDataSetChanged();
        // Only the note is toggled; the list stays visible behind it, with no rows when it is
        // empty.
        fragment.emptyView.setVisibility(fragment.rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static ListView getListView(CommonTimeLineFragment fragment) {
        return fragment.listView;
    }
}
