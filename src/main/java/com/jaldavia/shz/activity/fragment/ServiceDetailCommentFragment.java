/*
 * Shows comment tabs for one item. It reuses the order-list layout with its action bar hidden and
 * requests comments with typeList "1", one record at offset 0, handled by CommentTabsCallback.
 * setupTabs adds one CommentListFragment per tab to a FragmentTabAdapter, then wires the ViewPager
 * and SlidingTabLayout to it. The content view is inflated and loaded once per instance, and
 * static helpers expose the page loader, tab setup and reload to other classes.
 */
package com.jaldavia.shz.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kg.core.adapter.FragmentTabAdapter;
import com.kg.core.fragment.BaseFragment;
import com.kg.core.widget.SlidingTabLayout;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ListLoadingHelper;
import unnamed.CommentTabDo;
import unnamed.CommentApi;
import unnamed.CollectionUtils;
import unnamed.CommentTabsCallback;

public class ServiceDetailCommentFragment extends BaseFragment {
    @BindView(R.id.kg_action_bar)
    public ViewGroup actionBar;
    @BindView(R.id.orderTabViewPager)
    public ViewPager orderTabViewPager;
    @BindView(R.id.orderSlidingTab)
    public SlidingTabLayout orderSlidingTab;

    @BindView(R.id.rootView)
    public ViewGroup rootView;

    @BindView(R.id.noCommentList)
    public ViewGroup noCommentList;
    private View contentView;
    private ListLoadingHelper pageLoader;

    private String itemId;

    public ServiceDetailCommentFragment() {
    }

    public static ServiceDetailCommentFragment newInstance(Bundle bundle) {
        ServiceDetailCommentFragment fragment = new ServiceDetailCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_order_list, container, false);
            ButterKnife.bind(this, contentView);

            pageLoader = new ListLoadingHelper(getActivity().getLayoutInflater());
            // The tab adapter is built on the activity's support fragment manager, not on a child
            // manager.
            tabAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager());
            Bundle bundle = getArguments();
            if (bundle != null) {
                itemId = bundle.getString("itemId") == null ? "" : bundle.getString("itemId");
            }
            actionBar.setVisibility(View.GONE);
            loadCommentTabs();
        }
        return contentView;
    }

    FragmentTabAdapter tabAdapter;

    private void loadCommentTabs() {
        pageLoader.showLoading(rootView, orderTabViewPager);

        JSONObject param = new JSONObject();
        param.put("itemId", itemId);
        param.put("pageSize", 1);
        param.put("offset", 0);
        param.put("typeList", "1");
        CommentApi.fetchComments(param, new CommentTabsCallback(this));
    }

    private void setupTabs(List<CommentTabDo> tabs) {
        // Null or empty tabs leave the pager without an adapter and the tab strip unconfigured.
        if (!CollectionUtils.isEmpty(tabs)) {
            CommentTabDo tabDo;
            CommentListFragment tab;
            for (int i = 0; i < tabs.size(); i++) {
                tabDo = tabs.get(i);
                // Tabs are appended to the existing adapter, which is never cleared here, so each
                // call adds to the tabs already present.
                tab = CommentListFragment.newInstance(itemId, tabDo);
                tabAdapter.addFragment(tab);
            }

            tabAdapter.notifyDataSetChanged();
            orderTabViewPager.setAdapter(tabAdapter);
            //更改indicator
            orderSlidingTab.setCustomTabView(R.layout.item_order_comment_tab, R.id.orderTabName, R.id.orderCount);
            orderSlidingTab.setSelectedIndicatorColors(Color.rgb(255, 104, 69));
            orderSlidingTab.setSelectedTabTitleColorId(R.color.brand_b);
            orderSlidingTab.setTabTitleColorId(R.color.black);
            // The tab strip is attached only after the pager has its adapter and the custom tab
            // view is set.
            orderSlidingTab.setViewPager(orderTabViewPager);
            orderSlidingTab.setDividerColors(android.R.color.transparent);
            orderSlidingTab.setCalculateWidthByTitle(false);
        }
    }

    public static ListLoadingHelper getPageLoader(ServiceDetailCommentFragment fragment) {
        return fragment.pageLoader;
    }

    public static void showCommentTabs(ServiceDetailCommentFragment fragment, List tabs) {
        fragment.setupTabs(tabs);
    }

    public static void refreshCommentTabs(ServiceDetailCommentFragment fragment) {
        fragment.loadCommentTabs();
    }
}
