/*
 * Pages through one user's posts, with the user id taken from the "userId" argument that
 * newInstance stores. onCreateView binds the views, gives the adapter the shared items list and
 * starts a refresh. After that, each tap on moreView asks loadPage for the next page. loadPage
 * sets the loading flag and hands the fragment to ProfileDynamicLoadCallback, which reaches the
 * items, the adapter and the flag through the static accessors. Only one request runs at a time,
 * so the flag must be cleared when a reply arrives or no later page can load.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicItem;
import unnamed.FeedApi;
import unnamed.ProfileDynamicLoadCallback;

/**
 * A user's posts on their page (arg "userId"), newest first, grouped under their dates; 更多
 * below a full page asks for the next.
 */
public class ProfileDynamicFragment extends BaseFragment {

    /**
     * How many posts each request asks for. The offset of the next page is the number of posts
     * already held, not a page index.
     */
    public static final int PAGE_SIZE = 10;

    public ListView dynamicListView;
    public TextView emptyView;
    public TextView moreView;

    /**
     * Shared with the adapter and the callback by reference, so the adapter shows whatever the
     * callback puts into this list.
     */
    private final List<DynamicItem> items = new ArrayList<>();
    private ProfileDynamicListAdapter adapter;
    /**
     * Set by loadPage and cleared through setLoading. While it is true, a second refresh or 更多 tap
     * is dropped instead of queued.
     */
    private boolean loading;

    public static ProfileDynamicFragment newInstance(String userId) {
        ProfileDynamicFragment fragment = new ProfileDynamicFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile_dynamic, container, false);
        ButterKnife.bind(this, root);
        adapter = new ProfileDynamicListAdapter(getActivity(), items);
        dynamicListView.setAdapter(adapter);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not a refresh, so the offset is items.size(): with 20 posts shown, this asks for
                // offset 20, pageSize 10.
                loadPage(ProfileDynamicFragment.this, false);
            }
        });
        // The first page loads as soon as the view exists. This needs the "userId" argument set by
        // newInstance, since getArguments() is read without a null check.
        loadPage(this, true);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops any voice clip the adapter is playing before the views go away, so playback does
        // not outlive the screen.
        adapter.stopVoicePlayback();
        super.onDestroyView();
    }

    /** The first page again, or the one after those shown. */
    public static void loadPage(ProfileDynamicFragment fragment, boolean refresh) {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        // A refresh asks from offset 0. Otherwise the offset is the current item count, so posts
        // already shown are not requested again.
        FeedApi.getUserFeeds(fragment.getArguments().getString("userId"), refresh ? 0 : fragment.items.size(), PAGE_SIZE,
                new ProfileDynamicLoadCallback(fragment, refresh));
    }

    // Accessors used by the callback
    public static List<DynamicItem> getItems(ProfileDynamicFragment fragment) {
        return fragment.items;
    }

    public static ProfileDynamicListAdapter getAdapter(ProfileDynamicFragment fragment) {
        return fragment.adapter;
    }

    public static void setLoading(ProfileDynamicFragment fragment, boolean loading) {
        fragment.loading = loading;
    }
}
