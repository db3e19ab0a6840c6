/*
 * Shows one scene's users as a paged list, with a header whose layout depends on typeId. The base
 * class's lifecycle hooks call readIntentExtras, initViews and bindListeners, then onRefresh,
 * which runs fetchPage. The presenter fetches 30 users at offset page*30 and calls back
 * onDataLoaded or onLoadError; showLoading and hideLoading wrap each request. The page counter and
 * the allLoaded flag are shared with the listener objects through static accessors. Together they
 * decide whether another fetch runs, whether the full-screen loading and error views or the footer
 * are used, and whether the header is bound again.
 */
package com.kg.famous.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kg.core.view.KgActionBar;
import com.kg.framework.mvp.MvpActivity;
import com.jaldavia.shz.view.FontTextView;

import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ErrorInfo;
import unnamed.FamousDetailsPresenter;
import unnamed.FamousDetailsRefreshListener;
import unnamed.FamousDetailsRetryListener;
import unnamed.FamousDetailsScrollListener;
import unnamed.FamousDetailsView;
import unnamed.FamousScene;
import unnamed.FamousUserAdapter;
import unnamed.FamousUserItemClickListener;
import unnamed.ImageUrlUtil;
import unnamed.ListLoadingHelper;
import unnamed.R;
import unnamed.ToastUtil;

/**
 * 类描述：签约达人列表
 */
public class FamousDetailsActivity extends MvpActivity implements FamousDetailsView {

    /**
     * typeId picks the header layout in bindHeader; readIntentExtras finishes the activity unless
     * it is "2" or "3".
     */
    private String typeId = "";
    private String sceneId = "";
    private String sceneName = "";

    private KgActionBar actionBar;

    private ViewGroup contentRootView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView listView;

    // 列表无数据
    private ViewGroup emptyGroup;

    // 头部：组织
    private ViewGroup headOrgGroup;
    private SimpleDraweeView headOrgLogo;
    private FontTextView headOrgDesc;

    // 头部：类别
    private ViewGroup headCategoryGroup;
    private SimpleDraweeView headCategoryLogo;
    private FontTextView headCategoryDesc;

    // 头部：人数
    private ViewGroup headUserNumGroup;
    private FontTextView headUserNum;

    private ViewGroup footerView;
    private TextView footerMessage;
    private ProgressBar footerProgress;
    private Button footerReloadButton;

    private FamousUserAdapter adapter;
    private ListLoadingHelper loadingViewHelper;
    /**
     * Once true, fetchPage does nothing; in this class only setAllLoaded can set it back.
     */
    private boolean allLoaded = false;
    /**
     * Counts successful loads and is raised only at the end of onDataLoaded. A value of 0 means
     * the first page has not arrived, which decides header binding, the loading overlay and the
     * error handling.
     */
    private int page = 0;

    // 供列表监听器访问
    public static int setPage(FamousDetailsActivity activity, int page) {
        // These static accessors give the listener objects, each built with this activity, access
        // to private state; the two setters return the value they were given.
        activity.page = page;
        return page;
    }

    /**
     * Goes through fetchPage, so it is a no-op once allLoaded is true.
     */
    public static void loadNextPage(FamousDetailsActivity activity) {
        activity.fetchPage();
    }

    public static boolean setAllLoaded(FamousDetailsActivity activity, boolean allLoaded) {
        activity.allLoaded = allLoaded;
        return allLoaded;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(FamousDetailsActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static FamousUserAdapter getAdapter(FamousDetailsActivity activity) {
        return activity.adapter;
    }

    public static BasePresenter getPresenter(FamousDetailsActivity activity) {
        return activity.presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the other methods cast presenter to FamousDetailsPresenter,
        // so any override must return that type.
        return newPresenter();
    }

    protected FamousDetailsPresenter newPresenter() {
        return new FamousDetailsPresenter(this);
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
            sceneId = bundle.getString("sceneId");
            sceneName = bundle.getString("sceneName");
        }
        // assert
        if (bundle == null
                || (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(typeId) || (!"2".equals(typeId) && !"3".equals(typeId)))) {
            // Reached when there is no bundle, sceneId or typeId is empty, or typeId is not "2" or
            // "3"; for example typeId "1" shows the toast and finishes.
            ToastUtil.show(getString(R.string.tips_famous_page_empty));
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 布局文件
        setContentView(R.layout.activity_famous_details);
        // Created here because showLoading, hideLoading and onLoadError use it on the first page.
        loadingViewHelper = new ListLoadingHelper(getLayoutInflater());

        actionBar = (KgActionBar) findViewById(R.id.action_bar_famous_details);
        // The extra's name is shown at once; bindHeader later replaces it with the scene name from
        // the loaded data.
        if (actionBar != null && !TextUtils.isEmpty(sceneName)) {
            actionBar.setTitle(sceneName);
        }
        contentRootView = (ViewGroup) findViewById(R.id.famous_details_content_rootView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.famous_details_swipeRefreshLayout);
        listView = (ListView) findViewById(R.id.list_view_famous_details);
        emptyGroup = (ViewGroup) findViewById(R.id.famous_details_data_empty_group);

        headOrgGroup = (ViewGroup) findViewById(R.id.famous_details_head_org_group);
        headOrgLogo = (SimpleDraweeView) findViewById(R.id.iv_famous_details_head_org_logo);
        headOrgDesc = (FontTextView) findViewById(R.id.tv_famous_details_head_org_desc);

        headCategoryGroup = (ViewGroup) findViewById(R.id.famous_details_head_category_group);
        headCategoryLogo = (SimpleDraweeView) findViewById(R.id.iv_famous_details_head_category_logo);
        headCategoryDesc = (FontTextView) findViewById(R.id.tv_famous_details_head_category_desc);

        headUserNumGroup = (ViewGroup) findViewById(R.id.famous_details_head_userNum_group);
        headUserNum = (FontTextView) findViewById(R.id.tv_famous_details_head_userNum);

        // Inflated without a parent and added to the list here, before onDataLoaded sets any
        // adapter; it stays hidden until fetchPage shows it.
        footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.layer_list_view_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer_loading);
        footerMessage = (TextView) footerView.findViewById(R.id.tv_footer_message);
        footerReloadButton = (Button) footerView.findViewById(R.id.btn_footer_reload);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        listView.setOnScrollListener(new FamousDetailsScrollListener(this));
        listView.setOnItemClickListener(new FamousUserItemClickListener(this));
        swipeRefreshLayout.setOnRefreshListener(new FamousDetailsRefreshListener(this));
        // Retries the same page, because page only advances after a successful load.
        footerReloadButton.setOnClickListener(v -> fetchPage());
    }

    @Override
    protected void onRefresh() {
        // Does not reset page, so it requests the page after the last one that loaded, and only
        // while allLoaded is false.
        fetchPage();
    }

    @Override
    public void onDataLoaded() {
        // The adapter is built once over the presenter's user list. Later pages appear through
        // notifyDataSetChanged only if the presenter updates that same list in place.
        if (adapter == null) {
            adapter = new FamousUserAdapter(this, ((FamousDetailsPresenter) presenter).getUsers());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // 初始化头部
        if (page == 0) {
            // The header is bound only on the first successful load. The list is then marked
            // complete when the loaded count reaches the scene's user count, parsed with
            // Integer.valueOf. It is also marked complete when the scene's latest batch is
            // non-empty and holds fewer than 30 users; for example, a batch of 12 ends the list.
            bindHeader(((FamousDetailsPresenter) presenter).getScene());
        }

        // 判断是否已加载完毕
        if (((FamousDetailsPresenter) presenter).getUsers().size() >= Integer.valueOf(((FamousDetailsPresenter) presenter).getScene().getFamousUserNum())
                || (CollectionUtils.isNotEmpty(((FamousDetailsPresenter) presenter).getScene().getFamousUser()) && 30 > ((FamousDetailsPresenter) presenter).getScene().getFamousUser().size())) {
            // 标记为“已全部加载”
            markAllLoaded();
        }

        // 判断是否空列表
        if (CollectionUtils.isEmpty(((FamousDetailsPresenter) presenter).getUsers())) {
            // 空列表
            headUserNumGroup.setVisibility(View.GONE);
            // An empty result hides the count row, shows the empty view and marks the list
            // complete, so scrolling triggers no more fetches.
            emptyGroup.setVisibility(View.VISIBLE);
            markAllLoaded();
        } else {
            // 非空列表
            headUserNumGroup.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
        }

        // Raised only here, after success, so the next request's offset is page*30; for example,
        // after two loads the offset is 60.
        page++;
    }

    @Override
    public void showLoading() {
        // Only the first request covers the content with the loading view; later pages show
        // progress in the footer, shown by fetchPage.
        if (page == 0) {
            loadingViewHelper.showLoadingFor(contentRootView, listView);
        }
    }

    @Override
    public void hideLoading() {
        if (page == 0) {
            loadingViewHelper.hideLoading(listView);
        }
    }

    @Override
    public void onLoadError(ErrorInfo error) {
        // When a later page fails, loaded rows stay and the footer's reload button appears. When
        // the first page fails, the refresh spinner stops and the full error view offers a retry.
        if (page > 0) {
            showFooter(false);
        } else {
            // 停止刷新
            swipeRefreshLayout.setRefreshing(false);

            loadingViewHelper.showError(error, contentRootView, this, new FamousDetailsRetryListener(this));
        }
    }

    private void bindHeader(FamousScene scene) {
        // For "2" the organisation group shows a 50dp logo, and its description only when
        // non-empty. For "3" the category group is shown only when there is a description. Any
        // other value leaves both groups unchanged; the title and user count are set in every
        // case.
        switch (typeId) {
            case "2":
                // 签约组织
                headOrgLogo.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(scene.getPicUrl(), DensityUtils.dp2px(50f))));
                if (!TextUtils.isEmpty(scene.getDesc())) {
                    headOrgDesc.setText(scene.getDesc());
                    headOrgDesc.setVisibility(View.VISIBLE);
                } else {
                    headOrgDesc.setVisibility(View.GONE);
                }
                headOrgGroup.setVisibility(View.VISIBLE);
                headCategoryGroup.setVisibility(View.GONE);
                break;
            case "3":
                // 其他类别
                if (!TextUtils.isEmpty(scene.getDesc())) {
                    headCategoryDesc.setText(scene.getDesc());
                    // The category logo is loaded only when a description exists, so an empty
                    // description leaves both the logo and its text hidden.
                    headCategoryLogo.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(scene.getPicUrl(), DensityUtils.dp2px(44f))));
                    headCategoryGroup.setVisibility(View.VISIBLE);
                } else {
                    headCategoryGroup.setVisibility(View.GONE);
                }
                headOrgGroup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (actionBar != null) {
            actionBar.setTitle(scene.getSceneName());
        }
        headUserNum.setText(getString(R.string.text_famous_user_num, scene.getFamousUserNum()));
    }

    private void showFooter(boolean loading) {
        // With loading true the footer shows progress and a message; with false it shows only the
        // reload button.
        footerView.setVisibility(View.VISIBLE);

        if (loading) {
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerMessage.setVisibility(View.VISIBLE);
            footerReloadButton.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerMessage.setVisibility(View.GONE);
            footerReloadButton.setVisibility(View.VISIBLE);
        }
    }

    private void markAllLoaded() {
        allLoaded = true;
        footerView.setVisibility(View.GONE);
        // Removes the footer from the list itself; any later showFooter call only changes the
        // visibility of a detached view.
        listView.removeFooterView(footerView);
    }

    private void fetchPage() {
        // The guard drops calls from scroll, refresh and retry once every user has been loaded.
        if (!allLoaded) {
            showFooter(true);

            JSONObject params = new JSONObject();
            params.put("pageSize", 30);
            // The offset comes from pages already loaded; for example, page 3 gives offset 90.
            params.put("offset", page * 30);
            params.put("sceneId", sceneId);
            ((FamousDetailsPresenter) presenter).fetch(params);
        }
    }
}
