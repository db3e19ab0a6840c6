/*
 * Loads a user's ratings in pages of ten into a grid that grows as more arrive. loadMore sends the
 * user id, comment type 1, the count already held as the offset, and the page size to CommentApi,
 * then appends the result. The loading flag keeps one request at a time. Both callbacks clear it
 * before checking that the fragment is still attached, so a request that returns after the view is
 * gone still frees the flag.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentItem;

/**
 * The user page's 评价 tab: the ratings (comment type 1) given to the user's services, ten at a time;
 * "查看更多" asks for the next ten while a full page came back.
 */
public class ProfileCommentFragment extends BaseFragment {
    /**
     * Also the threshold for the more button: a shorter page hides it.
     */
    private static final int PAGE_SIZE = 10;

    public GridView listView;
    public TextView statusView;
    public TextView moreView;

    /**
     * Shared with the adapter; its size is the offset for the next request.
     */
    private final List<CommentItem> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private String userId;
    private boolean loading;

    public static ProfileCommentFragment newInstance(String userId) {
        ProfileCommentFragment fragment = new ProfileCommentFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_comment, container, false);
        ButterKnife.bind(this, view);
        userId = getArguments().getString("userId");
        // A recreated view starts from an empty list, so its first request uses offset 0.
        comments.clear();
        adapter = new CommentAdapter(getActivity(), comments);
        listView.setAdapter(adapter);
        loadMore();
        return view;
    }

    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("typeList", "1");
        // For example, after two full pages the offset is 20.
        params.put("offset", comments.size());
        params.put("pageSize", PAGE_SIZE);
        CommentApi.getComments(params, new ApiClient.ResponseCallback<List<CommentItem>>() {
            @Override
            public void onSuccess(List<CommentItem> page) {
                loading = false;
                if (!isAdded()) {
                    return;
                }
                comments.addAll(page);
                adapter.notifyDataSetChanged();
                // A page of exactly 10 leaves the button visible even if it was the last; the next
                // request then returns fewer rows and hides it.
                moreView.setVisibility(page.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
                // An empty list after a load shows the none text; otherwise the status line hides.
                showStatus(comments.isEmpty() ? getString(R.string.profile_comment_none) : null);
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                if (isAdded()) {
                    // Rows already loaded stay, and only the status line shows the error.
                    showStatus(exception.getMessage());
                }
            }
        });
    }

    /** A null text hides the status line. */
    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
