/*
 * Shows a horizontal category bar above a paged list of items for one gezi id, fetched from the
 * server page by page. onCreateView builds the view tree once, wiring adapters, a list footer and
 * listener objects that receive this fragment, and onViewCreated then starts the first refresh
 * through loadPage. loadPage shares the paging state (pageIndex, noMoreData, isLoadingMore,
 * refreshing) with the callback objects it hands to ApiClient, and refresh events reset that state
 * and reload. Item menus go through showPopup, and deletions go through deleteItem, which shows a
 * progress dialog while the request runs.
 */
package com.jaldavia.shz.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSession;
import unnamed.ToastUtil;
import unnamed.NetworkRetryListener;
import unnamed.ServerRetryListener;
import unnamed.ServiceScrollListener;
import unnamed.ServiceItemListener;
import unnamed.CategoryItemListener;
import unnamed.LoadPageCallback;
import unnamed.PopupItemCallback;
import unnamed.DeleteCallback;
import unnamed.CategoryAdapter;
import unnamed.ServiceAdapter;
import unnamed.RefreshEvent;
import unnamed.EventType;
import unnamed.ApiClient;
import unnamed.ShareMenuItem;
import unnamed.Category;
import unnamed.ShareMenuPopup;
import unnamed.ecx;

public class SquareNearByFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private ProgressDialog progressDialog;

    /**
     * Integer.MAX_VALUE marks an id that is not yet set; for categoryId it makes loadPage send no
     * catId filter at all.
     */
    private int geziId = Integer.MAX_VALUE;
    private int categoryId = Integer.MAX_VALUE;
    private boolean isOwner = false;    // 当前用户是否馆主
    private boolean isCategoryLoaded = false;    // 是否已经加载过了分类 (避免加载两次)

    /**
     * Zero-based page counter; loadPage turns it into an offset of pageIndex * 20, so page 2
     * starts at offset 40.
     */
    private int pageIndex = 0;
    private boolean refreshing = false;
    private boolean noMoreData;
    private boolean isLoadingMore = false;
    private boolean viewReady = false;

    @Bind(R.id.hint_message)
    TextView hintMessage;
    @Bind(R.id.cellStatusDotLoading)
    LinearLayout cellStatusDotLoading;
    @Bind(R.id.cellStatusErrorNetwork)
    public LinearLayout cellStatusErrorNetwork;
    @Bind(R.id.cellStatusErrorServer)
    public LinearLayout cellStatusErrorServer;

    public ShareMenuPopup popupWindow;
    @Bind(R.id.categoryList)
    RecyclerView categoryListView;  // 分类列表
    @Bind(R.id.serviceList)
    public ListView serviceListView;
    @Bind(R.id.noDataLayout)
    public LinearLayout noDataLayout;
    @Bind(R.id.line)    // 紧贴分类栏下方的横线
            View line;
    @Bind(R.id.textStatusErrorServer)
    public TextView textStatusErrorServer;
    @Bind(R.id.nearByHintLayout)
    LinearLayout nearByHintLayout;

    private View footerView;
    private ProgressBar footerProgressBar;
    private Button footerReloadButton;
    private TextView footerMessageView;
    private AnimationDrawable loadingAnimation;

    /**
     * Modes passed to loadPage and on to LoadPageCallback: refresh restarts at page 0, and
     * load-more fetches the next page.
     */
    private static int MODE_REFRESH = 0;
    private static int MODE_LOAD_MORE = 1;

    private static int DEFAULT_PAGE_SIZE = 88;

    private CategoryAdapter categoryAdapter;
    private ServiceAdapter serviceAdapter;
    private List<Category> categories;

    private static final int STATE_IDLE = 0; // 空闲态
    private static final int STATE_LOADING = 1; // 下拉刷新或加载更多
    private static final int STATE_ERROR = 2; // 下拉刷新或加载更多出错


    /**
     * The bundle is expected to carry geziId as a numeric string and may carry the boolean
     * isGezhu; both are read in onCreateView.
     */
    public static SquareNearByFragment newInstance(Bundle bundle) {

        SquareNearByFragment fragment = new SquareNearByFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs on every onCreateView, paired with ecx.a().b(this) in onDestroyView.
        ecx.a().a(this);

        // The view tree is kept across view recreation, so when rootView already exists it is
        // returned as is, with its adapters, loaded data and listeners.
        if (rootView == null) {

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Integer.parseInt throws NumberFormatException if geziId is absent or not
                // numeric.
                geziId = Integer.parseInt(bundle.getString("geziId"));
                isOwner = bundle.getBoolean("isGezhu", false);
            }

            rootView = inflater.inflate(R.layout.fragment_square_list, container, false);
            context = getActivity();
            // Must run before any use of the bound fields below, which stay null until then.
            ButterKnife.bind(this, rootView);

            hintMessage.setText(R.string.square_no_content);

            LayoutInflater mInflater = getLayoutInflater(savedInstanceState);
            footerView = mInflater.inflate(R.layout.view_list_footer, null);
            footerProgressBar = (ProgressBar) footerView.findViewById(R.id.loading);
            footerMessageView = (TextView) footerView.findViewById(R.id.message);
            footerReloadButton = (Button) footerView.findViewById(R.id.footerReload);
            // The footer is added before setAdapter and starts hidden; loadPage shows it while a
            // further page is loading.
            serviceListView.addFooterView(footerView);

            serviceAdapter = new ServiceAdapter(context, new JSONArray(), new JSONArray());
            serviceAdapter.a(isOwner);
            serviceListView.setAdapter(serviceAdapter);
            serviceListView.setDivider(new ColorDrawable(0xffffffff));
            serviceListView.setDividerHeight((int) AppSession.a(8, context));

            // 改变分类列表的初始高度
            ViewGroup.LayoutParams params = categoryListView.getLayoutParams();
            params.height = (int) AppSession.a(42, context);
            categoryListView.setLayoutParams(params);

            categories = new ArrayList<>();
            categoryAdapter = new CategoryAdapter(context, categories, CategoryAdapter.a);
            categoryListView.setAdapter(categoryAdapter);
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryListView.setLayoutManager(linearLayout);

            footerView.setVisibility(View.GONE);

            // Starts with the category bar, line and list hidden and only the dot loader visible;
            // loadCategories later reveals the category bar.
            hideContent();
            pageIndex = 0;
            noMoreData = false;
            isLoadingMore = false;
            showLoading();

            bindListeners();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Loading starts here so that the bound views exist; showMask hides the list behind the
        // dot loader for the first load.
        viewReady = true;

        loadPage(MODE_REFRESH, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroyView() {

        ecx.a().b(this);

        try {
            // Detaches the cached rootView from its old container so the next onCreateView can
            // return it; a view that still has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    // 刷新事件监听
    public void onEvent(RefreshEvent event) {

        int eventType = event.c;
        // Ignored while a refresh is running; otherwise the event's ownership flag is pushed to
        // the adapter before the list reloads from page 0.
        if (EventType.TYPE_REFRESH == eventType && !refreshing) {
            isOwner = event.b; // 更新隶属关系
            serviceAdapter.a(isOwner);
            loadPage(MODE_REFRESH, true);
        }
    }

    private void bindListeners() {

        // Each listener receives this fragment so it can act on its views and paging state.
        cellStatusErrorNetwork.setOnClickListener(new NetworkRetryListener(this));
        cellStatusErrorServer.setOnClickListener(new ServerRetryListener(this));
        serviceListView.setOnScrollListener(new ServiceScrollListener(this));
        serviceAdapter.a(new ServiceItemListener(this));
        categoryAdapter.a(new CategoryItemListener(this));
    }

    // 加载分类
    private void loadCategories(JSONArray items) {

        // Clears and refills the same list object that was passed to categoryAdapter's constructor
        // rather than creating a new one.
        categories.clear();

        for (int i = 0; i < items.size(); i++) {

            Category item = new Category();
            JSONObject cat = items.getJSONObject(i);
            // A key missing from an entry leaves that Category field at its default.
            if (cat.containsKey("catId")) {
                item.setCatId(cat.getIntValue("catId"));
            }
            if (cat.containsKey("catName")) {
                item.setCatName(cat.getString("catName"));
            }
            categories.add(item);
        }

        // Expects at least one item; the first category becomes the filter for later page
        // requests, and categoryAdapter.a is called with position 0 to match.
        categoryId = categories.get(0).getCatId(); // 默认为第一项

        categoryListView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        categoryAdapter.a(0);
        categoryAdapter.notifyDataSetChanged();
    }

    // 加载电商列表
    private void loadPage(final int mode, boolean showMask) {

        // showMask swaps the list for the dot loader; without it the current list stays visible
        // during the request.
        if (showMask) {
            serviceListView.setVisibility(View.GONE);
            showLoading();
        }
        if (mode == MODE_REFRESH) {
            cellStatusErrorNetwork.setVisibility(View.GONE);
            cellStatusErrorServer.setVisibility(View.GONE);

            refreshing = true;
            // A refresh restarts paging: pageIndex 0 gives offset 0, and noMoreData is cleared so
            // load-more is allowed again.
            pageIndex = 0;
            noMoreData = false;
        }
        if (mode == MODE_LOAD_MORE) {

            // Skips a second load-more while one is pending or after the end is reached, so
            // repeated scroll events cannot request the same page twice.
            if (isLoadingMore || noMoreData) {
                return;
            }

            footerMessageView.setText(getString(R.string.text_loading));
            footerView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
            footerMessageView.setVisibility(View.VISIBLE);
            footerReloadButton.setVisibility(View.GONE);
            isLoadingMore = true;
            // pageIndex advances before the request, so the load-more after the first page (index
            // 0) asks for offset 20.
            pageIndex++;
        }


        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        if (categoryId != Integer.MAX_VALUE) {
            params.put("catId", categoryId);
        }
        params.put("pageSize", 20);
        params.put("offset", pageIndex * 20);

        // The reply arrives asynchronously in LoadPageCallback, which gets the mode so it can tell
        // a refresh from an appended page.
        ApiClient.a("1.0/gezi/yp/gets", params, null,
                new LoadPageCallback(SquareNearByFragment.this, mode)
        );
    }

    // 更多菜单
    private void showPopup(View v, List<ShareMenuItem> items, Object item) {
        // 抽屉 PopupWindow
        if (popupWindow == null) {
            popupWindow = new ShareMenuPopup(getActivity(), 0);
        }
        // Position one past the last menu item, passed to the callback together with the clicked
        // item.
        final int HOME_SHARE_POSITION = items.size();
        popupWindow.a(new PopupItemCallback(SquareNearByFragment.this, HOME_SHARE_POSITION, item));
        popupWindow.a(items);

        // Toggles the popup: a call while it is open closes it, although the callback and items
        // have already been replaced.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    // 操作项删除
    private void deleteItem(String url, int id) {

        // The dialog is cancelable and stays up until dismissProgress is called; DeleteCallback
        // receives this fragment to handle the reply.
        showProgress(getString(R.string.text_deleting), true);

        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        params.put("id", id);

        Log.d("params", geziId + "-" + id);

        ApiClient.a(url, params, null, new DeleteCallback(this));
    }

    private void hideContent() {

        categoryListView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        serviceListView.setVisibility(View.GONE);
    }

    /**
     * Exceptions from changing visibility are only printed, not rethrown.
     */
    private void showLoading() {

        try {
            cellStatusDotLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {

        try {
            if(cellStatusDotLoading!=null) {
                cellStatusDotLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void showProgress(String text, boolean cancelable) {

        if (progressDialog == null) {
            // The dialog is created once with the first text; later calls reuse it and only update
            // the message and cancelable flag.
            progressDialog = ToastUtil.b(getActivity(), text);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(text);

        // Showing a dialog for a finishing activity would fail, so the call is skipped then;
        // getActivity() must still be non-null here.
        if (!getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    public synchronized void dismissProgress() {

        // Does nothing when no dialog was ever created or it is already hidden.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
