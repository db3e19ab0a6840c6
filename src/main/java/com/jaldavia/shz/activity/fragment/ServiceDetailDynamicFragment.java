/*
 * Shows a paged list of feed posts for one item, with pull-to-refresh, load-more, support
 * toggling, a share/report/delete menu and a reward popup. onCreateView builds the view once,
 * reads "itemId" from the arguments, wires a DynamicAdapter over the shared feeds list and starts
 * the first refreshData. Paging state is pageOffset and pageSize, which buildQueryParams turns
 * into each list request. refreshData clears feeds and reloads, while loadNextPage advances
 * pageOffset unless loading is set. Listener and callback classes such as RefreshCallback,
 * LoadMoreCallback and FeedMenuCallback receive the fragment and reach its private steps through
 * the static trigger, get and set methods at the end.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.ReportActivity;
import com.kg.core.fragment.BaseFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.DynamicAdapter;
import com.jaldavia.shz.widget.RandRewardPopupWindow;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AdapterCallback;
import unnamed.DynamicFeed;
import unnamed.FeedApi;
import unnamed.FeedItemClickListener;
import unnamed.FeedMenuCallback;
import unnamed.FeedPageCallback;
import unnamed.FeedRequestCallback;
import unnamed.FeedScrollListener;
import unnamed.ListLoadingHelper;
import unnamed.LoadMoreCallback;
import unnamed.PopupItem;
import unnamed.RecyclePopupMenu;
import unnamed.RefreshCallback;
import unnamed.RewardCallback;
import unnamed.ShareHelper;
import unnamed.SharePopupWindow;
import unnamed.SharePopupWindow.ShareItem;
import unnamed.StringUtil;
import unnamed.SupportCallback;
import unnamed.DensityUtils;
import unnamed.AppConfig;

public class ServiceDetailDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.kg_action_bar)
    public ViewGroup actionBar;
    public DynamicAdapter adapter;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.emptyView)
    public ViewGroup emptyView;
    /**
     * The adapter is given this same list, so clearing or filling it here is what the list view
     * shows after the adapter is notified.
     */
    public LinkedList<DynamicFeed> feeds;
    /**
     * Stays null without arguments and becomes "" when the arguments lack "itemId"; in both cases
     * buildQueryParams leaves the key out.
     */
    String itemId;
    @BindView(android.R.id.list)
    public ListView listView;
    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rootView)
    public LinearLayout rootView;
    ShareHelper shareHelper;
    private View contentView;
    private ListLoadingHelper listLoader;
    private RecyclePopupMenu menuPopup;
    /**
     * A page index, not a row offset: buildQueryParams multiplies it by pageSize.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    private RandRewardPopupWindow rewardPopup;
    private SharePopupWindow sharePopup;

    /**
     * Written from outside only through setLoading; while true, loadNextPage sends no request and
     * leaves pageOffset unchanged.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same tree without
        // rebinding, re-wiring listeners or reloading data.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_timeline_list, container, false);
            ButterKnife.bind(this, contentView);
            actionBar.setVisibility(View.GONE);
            // Must exist before refreshData below, which uses it to hide and show the loading
            // view.
            listLoader = new ListLoadingHelper(getActivity().getLayoutInflater());

            Bundle itemIdBundle = getArguments();
            if (itemIdBundle != null) {
                itemId = itemIdBundle.getString("itemId") == null ? "" : itemIdBundle.getString("itemId");
            }

            feeds = new LinkedList<DynamicFeed>();
            adapter = new DynamicAdapter(getActivity(), feeds);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
            description.setText("暂无动态~");
            mSwipeRefreshLayout.setOnRefreshListener(this);
            listView.setOnItemClickListener(new FeedItemClickListener(this));
            listView.setOnScrollListener(new FeedScrollListener(this));
            adapter.setCallback(new AdapterCallback(this));

            // Runs last because the request callback works on feeds and the adapter set up above.
            refreshData();
        }

        return contentView;
    }

    /**
     * Requests one post's details; the FeedRequestCallback is given both the fragment and the id
     * it asked for.
     */
    private void fetchFeed(String feedId) {
        JSONObject requestData = new JSONObject();
        requestData.put("feedId", feedId);
        FeedApi.getFeedDetail(requestData, new FeedRequestCallback(this, feedId));
    }

    /**
     * Sends type 0 when the post is already supported and 1 when it is not, so each call asks for
     * the opposite of the current state. Any exception while building or sending is caught and
     * ignored, and then no callback is made.
     */
    private void updateSupport(DynamicFeed feed) {
        try {
            JSONObject data = new JSONObject();
            data.put("feedId", feed.getFeedId());
            if (feed.isSupported()) {
                data.put("type", 0);
            } else {
                data.put("type", 1);
            }
            FeedApi.toggleSupport(data, new SupportCallback(this));
        } catch (Exception e) {

        }
    }

    /**
     * An empty or null feedId is left out of the request; the FeedPageCallback carries the list
     * position along with the fragment.
     */
    public void requestFeedDetail(int position, String feedId) {
        JSONObject requestData = new JSONObject();
        if (!TextUtils.isEmpty(feedId)) {
            requestData.put("feedId", feedId);
        }
        FeedApi.getFeedDetail(requestData, new FeedPageCallback(this, position));
    }

    /**
     * Opens ReportActivity with the post id as "targetId" and a fixed "target" code.
     */
    private void reportFeed(String feedId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReportActivity.class);
        intent.putExtra("targetId", feedId);
        intent.putExtra("target", 11);
        startActivity(intent);
    }

    /**
     * The menu is created on first use and then reused, but its two items are rebuilt on every
     * call so the second label matches this post: delete for the author, report for anyone else. A
     * call while the menu is showing only dismisses it. The click listener is replaced afterwards,
     * binding the feed and position of this call.
     */
    public void showFeedMenu(int position, DynamicFeed feedInfo, View view, boolean popuptop) {
        if (this.menuPopup == null) {
            this.menuPopup = new RecyclePopupMenu(getActivity(), R.layout.popup_window_recycle_menu);
        }
        List<PopupItem> itemList = new ArrayList<>();
        itemList.add(0, new PopupItem(R.string.icon_share, getString(R.string.label_share)));
        // the author of the feed may delete it, everyone else may report it
        itemList.add(1, new PopupItem(R.string.icon_jubao,
                getString(AppConfig.getInstance().getUserId().equals(feedInfo.getUser().getUserId()) ? R.string.delete : R.string.report)));
        this.menuPopup.setItems(itemList);
        if (this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
        } else {
            if (popuptop) {
                // The x offset right-aligns the menu under the row: with two items it is the
                // parent width minus dp2px(15 + 160), i.e. 175 dp. The popuptop case also lifts
                // the menu by 80 dp.
                this.menuPopup.showAsDropDown(((View) view.getParent()),
                        ((View) view.getParent()).getWidth() - DensityUtils.dp2px(15 + 80 * itemList.size()), -DensityUtils.dp2px(80.0F));
            } else {
                this.menuPopup.showAsDropDown(((View) view.getParent()),
                        ((View) view.getParent()).getWidth() - DensityUtils.dp2px(15 + 80 * itemList.size()), 0);
            }
        }

        menuPopup.setOnItemClickListener(new FeedMenuCallback(this, feedInfo, position));
    }

    /**
     * A new RandRewardPopupWindow replaces any earlier one on each call and is shown over
     * rootView.
     */
    public void showRewardPopup(DynamicFeed dynamic, int position) {
        // The popup is built for the post tapped, with its id, author and RewardCallback.
        {
            this.rewardPopup = new RandRewardPopupWindow(getActivity(), dynamic.getFeedId(), dynamic
                    .getUser().getUserId(), dynamic.getUser().getAvatarUrl(), 1);
            this.rewardPopup.setOnRewardListener(new RewardCallback(this, dynamic));
        }
        this.rewardPopup.show(this.rootView);
    }

    /**
     * The ShareHelper is created once and kept, while the popup and its four items are rebuilt
     * each call. Items are listed as WeChat friends, Moments, Weibo, QQ, which differs from the
     * order they are built in.
     */
    private void showSharePopup(View view, DynamicFeed feed) {
        // The share items are built for the post whose menu was used: its URL, title, content and
        // image.
        {
            if (shareHelper == null)
                shareHelper = new ShareHelper(getActivity());
            this.sharePopup = new SharePopupWindow(getActivity(), shareHelper, 0);
            List<ShareItem> itemList = new ArrayList<>();
            ShareItem shareItem = createShareItem(3, "朋友圈", R.string.icon_wechat_circle, feed);
            ShareItem wechatItem = createShareItem(1, "微信好友", R.string.icon_wechat, feed);
            ShareItem sinaItem = createShareItem(4, "微博", R.string.icon_weibo, feed);
            ShareItem qqItem = createShareItem(2, "QQ", R.string.icon_qq, feed);
            itemList.add(wechatItem);
            itemList.add(shareItem);
            itemList.add(sinaItem);
            itemList.add(qqItem);
            this.sharePopup.setShareItems(itemList);
        }
        if (this.sharePopup.isShowing()) {
            this.sharePopup.dismiss();
        } else {
            this.sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @NonNull
    private ShareItem createShareItem(int iconRes, String text, int netRes, DynamicFeed feed) {
        ShareItem shareItem = new ShareItem(iconRes, text, netRes, R.drawable.bg_share_item);
        try {
            shareItem.setUrl(ShareHelper.buildFeedUrl(feed
                    .getFeedId()));

            shareItem.setTitle(String.format(getString(R.string.dynamic_share_title), feed
                    .getUser().getUserNick()));

            shareItem.setContent(String.format(getString(R.string.dynamic_share_content), feed
                    .getUser().getUserNick(), feed.getContent()));

            if (StringUtil.isEmpty(feed.getUser().getAvatarUrl()))
                shareItem.setImage(new UMImage(getActivity(), R.mipmap.ic_launcher));
            else
                shareItem.setImage(new UMImage(getActivity(), feed.getUser()
                        .getAvatarUrl()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareItem;
    }

    /**
     * Hides all loader overlays, turns off the swipe gesture for the duration of the request,
     * empties feeds and clears the loading flag before showing the loader. It does not reset
     * pageOffset, so callers wanting the first page set it to 0 first, as onRefresh does.
     */
    private void refreshData() {
        listLoader.hideLoading(rootView);
        listLoader.hideErrorView();
        listLoader.hideEmptyView();

        mSwipeRefreshLayout.setEnabled(false);
        feeds.clear();
        loading = false;
        listLoader.showLoading(rootView, listView);
        FeedApi.getFeedList(buildQueryParams(), new RefreshCallback(this));
    }

    /**
     * pageOffset is raised before the request is built. Example: after the first page at 0, the
     * next call asks for offset 10 with pageSize 10. decrementPageOffset lets callbacks step it
     * back.
     */
    private void loadNextPage() {
        listLoader.hideLoading(rootView);
        listLoader.hideErrorView();
        listLoader.hideEmptyView();
        if (!this.loading) {
            this.pageOffset++;
            FeedApi.getFeedList(buildQueryParams(), new LoadMoreCallback(this));
        }
    }

    /**
     * Example: pageSize 10, pageOffset 2 and itemId "x" give
     * {"pageSize":10,"offset":20,"itemId":"x"}.
     */
    JSONObject buildQueryParams() {
        JSONObject query = new JSONObject();
        query.put("pageSize", pageSize);
        query.put("offset", pageSize * pageOffset);
        if (!TextUtils.isEmpty(itemId)) {
            query.put("itemId", itemId);
        }
        return query;
    }

    /**
     * Refresh internal data of the page.
     */
    @Override
    public void onRefresh() {
        this.pageOffset = 0;
        refreshData();
    }

    /**
     * The bundle's "itemId" entry is read later in onCreateView.
     */
    public static ServiceDetailDynamicFragment newInstance(Bundle bundle) {
        ServiceDetailDynamicFragment fragment = new ServiceDetailDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True only when the first adapter row is visible and its view's top edge is exactly 0. A list
     * with no child views returns false.
     */
    private boolean isListAtTop(AbsListView listView) {
        View lastView = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0
                && lastView != null && lastView.getTop() == 0;
    }

    /**
     * These static members let the separate listener and callback classes call this fragment's
     * private methods and fields.
     */
    public static void triggerLoadNextPage(ServiceDetailDynamicFragment fragment) {
        fragment.loadNextPage();
    }

    public static void triggerUpdateSupport(ServiceDetailDynamicFragment fragment, DynamicFeed feed) {
        fragment.updateSupport(feed);
    }

    public static void triggerSharePopup(ServiceDetailDynamicFragment fragment, View view, DynamicFeed feed) {
        fragment.showSharePopup(view, feed);
    }

    public static void triggerFetchFeed(ServiceDetailDynamicFragment fragment, String feedId) {
        fragment.fetchFeed(feedId);
    }

    public static boolean checkListAtTop(ServiceDetailDynamicFragment fragment, AbsListView listView) {
        return fragment.isListAtTop(listView);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLoading(ServiceDetailDynamicFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static RecyclePopupMenu getMenuPopup(ServiceDetailDynamicFragment fragment) {
        return fragment.menuPopup;
    }

    public static void triggerReportFeed(ServiceDetailDynamicFragment fragment, String feedId) {
        fragment.reportFeed(feedId);
    }

    public static ListLoadingHelper getListLoader(ServiceDetailDynamicFragment fragment) {
        return fragment.listLoader;
    }

    public static int getPageSize(ServiceDetailDynamicFragment fragment) {
        return fragment.pageSize;
    }

    public static void triggerRefreshData(ServiceDetailDynamicFragment fragment) {
        fragment.refreshData();
    }

    /**
     * Post-decrement: returns the old value. Example: with pageOffset 3 it returns 3 and leaves 2.
     */
    public static int decrementPageOffset(ServiceDetailDynamicFragment fragment) {
        return fragment.pageOffset--;
    }

}
