/*
 * 收藏的人 page showing the users the current user follows, in a paged grid with pull-to-refresh, a
 * loading indicator, and separate network-error and server-error cells. The view is inflated once
 * and cached; onResume calls onRefresh every time, which resets paging and requests page 0.
 * requestPage checks the network, the requesting flag and endReached, advances page and sends the
 * request to attentionCallback. That callback and the other helper objects reach the private state
 * and show methods only through the public static accessors. Each of showContent, showServerError
 * and showNetworkError clears the requesting flag, which allows the next page request. Removing a
 * user first asks for confirmation in a dialog, and cancelAttention then sends the delete request.
 */
package com.jaldavia.shz.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.umeng.analytics.MobclickAgent;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CancelAttentionCallback;
import unnamed.CancelAttentionPositionListener;
import unnamed.CancelAttentionUserListener;
import unnamed.FavoritePersonAdapter;
import unnamed.FavoritePersonListCallback;
import unnamed.FavoritePersonNetworkErrorClickListener;
import unnamed.FavoritePersonScrollListener;
import unnamed.FavoritePersonServerErrorClickListener;
import unnamed.NetworkUtil;
import unnamed.FavoriteUser;
import unnamed.OnCancelAttentionListener;
import unnamed.ToastUtil;

/**
 * 收藏 - 收藏的人 页
 */
public class FavoritePersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnCancelAttentionListener {


    private static final String TAG = "FavoritePersonFragment";
    /**
     * Page size for the grid: page n asks for offset n × 12.
     */
    private static final int PAGE_SIZE = 12;
    @Bind(R.id.favorite_person_list)
    GridView mGridView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.cellStatusDotLoading)
    LinearLayout cellStatusDotLoading;
    @Bind(R.id.cellStatusErrorNetwork)
    LinearLayout cellStatusErrorNetwork;
    @Bind(R.id.cellStatusErrorServer)
    LinearLayout cellStatusErrorServer;


    @Bind(R.id.textStatusErrorServer)
    public TextView textStatusErrorServer;

    // 根view
    View contentView;

    // 当前页码
    private int page = -1;
    /**
     * Set when a page request is sent; cleared only by the three show methods, so a request whose
     * reply never reaches one of them blocks all later pages.
     */
    private boolean requesting = false;
    private AnimationDrawable dotAnimation;

    /**
     * Once set through setEndReached, requestPage sends nothing until onRefresh clears it.
     */
    private boolean endReached = false;

    /**
     * A synchronized wrapper of the same list the adapter receives, so clearing or adding here
     * changes what the grid shows.
     */
    private List<FavoriteUser> users = Collections.synchronizedList(new ArrayList<FavoriteUser>());
    private FavoritePersonAdapter adapter;

    /**
     * 请求我关注的人
     */
    ApiClient.ResponseCallback<JSONArray> attentionCallback = new FavoritePersonListCallback(this);

    public FavoritePersonFragment() {
    }

    /**
     * Public static accessors that let the helper callback and listener classes reach private
     * members of this fragment.
     */
    public static FavoriteUser parseUserItem(FavoritePersonFragment fragment, JSONObject item) {
        return fragment.parseUser(item);
    }

    public static List getUsers(FavoritePersonFragment fragment) {
        return fragment.users;
    }

    public static void requestCancelAttention(FavoritePersonFragment fragment, String attentedId) {
        fragment.cancelAttention(attentedId);
    }

    public static void loadPage(FavoritePersonFragment fragment, boolean autoShowLoading) {
        fragment.requestPage(autoShowLoading);
    }

    public static void displayServerError(FavoritePersonFragment fragment) {
        fragment.showServerError();
    }

    public static boolean setEndReached(FavoritePersonFragment fragment, boolean endReached) {
        fragment.endReached = endReached;
        return endReached;
    }

    public static void displayContent(FavoritePersonFragment fragment) {
        fragment.showContent();
    }

    public static FavoritePersonAdapter getAdapter(FavoritePersonFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Post-decrement returns the old value: with page 2 it returns 2 and leaves 1, reversing one
     * page++ from requestPage.
     */
    public static int decrementPage(FavoritePersonFragment fragment) {
        return fragment.page--;
    }

    public static void displayNetworkError(FavoritePersonFragment fragment) {
        fragment.showNetworkError();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflation, binding and adapter setup happen only on the first call; later calls reuse
        // the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_favorite_person, container, false);
            ButterKnife.bind(this, contentView);
            // Tapping either error cell is handled by a separate listener object that holds this
            // fragment.
            this.cellStatusErrorNetwork.setOnClickListener(new FavoritePersonNetworkErrorClickListener(this));
            this.cellStatusErrorServer.setOnClickListener(new FavoritePersonServerErrorClickListener(this));
            this.swipeRefreshLayout.setOnRefreshListener(this);

            this.setupAdapter();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        MobclickAgent.onPageStart("FavoritePersonFragment");
        // Every resume discards the loaded users and reloads from the first page.
        this.onRefresh();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        try {
            // The cached view is detached from its old parent so the next onCreateView can return
            // it. Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Umeng Analytics
        MobclickAgent.onPageEnd("FavoritePersonFragment");
    }

    private void setupAdapter() {
        this.adapter = new FavoritePersonAdapter(getActivity(), this.users);
        this.adapter.setOnCancelAttentionListener(this);
        this.mGridView.setAdapter(this.adapter);
        this.mGridView.setOnScrollListener(new FavoritePersonScrollListener(this));
    }

    private void requestPage(boolean autoShowLoading) {


        // The network check runs before the requesting and endReached checks, so it shows the
        // network error even while a request is already in flight.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showNetworkError();
            return;
        }
        if (requesting) {
            return;
        }
        if (endReached) {
            return;
        }
        requesting = true;
        if (autoShowLoading) {
            showLoading();
        }
        Log.i("Jordan", "xhr getAttentionList");
        // page starts at -1 and is incremented before use, so the first request sends offset 0 and
        // the second sends offset 12.
        page++;
        ApiClient.request("1.0/attention/getAttentionUserListByPage", this.buildParams(page), null, attentionCallback);
    }


    /**
     * Returns null if building the object throws JSONException, and the request is then sent with
     * null params.
     */
    private JSONObject buildParams(int page) {
        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put("userId", AppConfig.getInstance().getUserId());
            j.put("pageSize", PAGE_SIZE);
            j.put("offset", page * PAGE_SIZE);
        } catch (JSONException e) {
            j = null;
        }
        return j;
    }

    /**
     * Maps one server item to a FavoriteUser; the server field picUrl becomes the avatar URL, and
     * fastjson's getIntValue yields 0 when userId is absent.
     */
    private FavoriteUser parseUser(JSONObject item) {
        FavoriteUser popular = new FavoriteUser();
        popular.setNick(item.getString("nick"));
        popular.setGender(item.getString("gender"));
        popular.setUserId(item.getIntValue("userId"));
        popular.setAvatarUrl(item.getString("picUrl"));
        return popular;
    }

    /**
     * Hides the grid and loading cell, shows only the server-error cell and clears requesting.
     */
    private void showServerError() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        hideLoading();
        cellStatusErrorServer.setVisibility(View.VISIBLE);
        cellStatusErrorNetwork.setVisibility(View.GONE);
        requesting = false;
    }

    private void showNetworkError() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        hideLoading();
        cellStatusErrorServer.setVisibility(View.GONE);
        cellStatusErrorNetwork.setVisibility(View.VISIBLE);
        requesting = false;
    }

    /**
     * Shows the grid, hides the loading cell and both error cells, and stops the refresh spinner.
     */
    private void showContent() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        hideLoading();
        cellStatusErrorServer.setVisibility(View.GONE);
        cellStatusErrorNetwork.setVisibility(View.GONE);
        requesting = false;
    }

    /**
     * Hides the grid while the dot-loading cell is shown; one of the show methods must run
     * afterwards to bring the grid back.
     */
    private void showLoading() {
        swipeRefreshLayout.setVisibility(View.GONE);
        try {
            cellStatusDotLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        try {
            // Checks for null because the bound views may already have been cleared by unbind.
            if (null != cellStatusDotLoading) {
                cellStatusDotLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting requesting as well lets a pull-to-refresh start even while an earlier request
        // is still outstanding.
        page = -1;
        users.clear();
        requesting = false;
        endReached = false;
        requestPage(true);
    }

    /**
     * adapter回调
     *
     * @param userId   用户id
     * @param position 位置
     */
    @Override
    public void onCancelAttention(String userId, int position) {
        // Nothing is removed here: the dialog gets one listener holding the user id and one
        // holding the list position, and removal goes on from those listeners.
        ToastUtil.showDialog(getActivity(), "取消收藏", "确认吗，删了就没咯！", new CancelAttentionUserListener(this, userId), new CancelAttentionPositionListener(this, position));

    }

    /**
     * 取消关注
     *
     * @param attentedId
     */
    private void cancelAttention(String attentedId) {
        // Any exception while building or sending the request is caught and ignored, so a failure
        // leaves the grid unchanged.
        try {
            JSONObject params = new JSONObject();
            params.put("attentionUserId", attentedId);
            ApiClient.request("1.0/attention/delUserAttention", params, null, new CancelAttentionCallback(this));
        } catch (Exception e) {
        }
    }
}
