/*
 * Shows one square's entries as a paged list under a horizontal strip of categories, filled from
 * the "1.0/gezi/yp/gets" endpoint in pages of 20. onCreateView builds and binds the view once and
 * keeps it, and onViewCreated then starts a refresh. The listener, adapter and request callback
 * classes made in setListeners, loadData, showPopup and deleteItem are separate classes, so the
 * static helpers give them access to private state and methods. The flags refreshing, loadingMore
 * and noMoreData and the page counter are shared between loadData and those classes, and together
 * they decide whether a request is sent.
 */
package com.jaldavia.kg.square.fragment;

import android.content.Context;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kg.core.fragment.BaseFragment;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.CategoryAdapterCallback;
import unnamed.CategoryInfo;
import unnamed.ApiClient;
import unnamed.DeleteCallback;
import unnamed.DensityUtils;
import unnamed.ErrorNetworkClickListener;
import unnamed.ErrorServerClickListener;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.ItemPopupWindow;
import unnamed.LoadingDialog;
import unnamed.PopupItem;
import unnamed.PopupItemCallback;
import unnamed.ServiceAdapter;
import unnamed.ServiceAdapterCallback;
import unnamed.ServiceListCallback;
import unnamed.ServiceScrollListener;

public class SquareNearByFragment extends BaseFragment {

    private Context context;
    private View rootView;
    @BindView(R.id.noDataLayout)
    public LinearLayout noDataLayout;
    @BindView(R.id.cellStatusDotLoading)
    public LinearLayout cellStatusDotLoading;
    @BindView(R.id.nearByHintLayout)
    public LinearLayout nearByHintLayout;
    @BindView(R.id.serviceList)
    public ListView serviceListView;
    @BindView(R.id.categoryList)
    public RecyclerView categoryListView;
    @BindView(R.id.cellStatusErrorNetwork)
    public LinearLayout cellStatusErrorNetwork;
    @BindView(R.id.cellStatusErrorServer)
    public LinearLayout cellStatusErrorServer;
    @BindView(R.id.textStatusErrorServer)
    public TextView textStatusErrorServer;
    @BindView(R.id.hint_message)
    public TextView hintMessage;
    @BindView(R.id.line)
    public View line;
    private CategoryAdapter categoryAdapter;
    private ServiceAdapter serviceAdapter;
    private List<CategoryInfo> categories;

    public ItemPopupWindow itemPopup;

    private View footerView;
    private Button footerReloadButton;
    private ProgressBar footerProgress;
    private TextView footerMessage;

    /**
     * Load kinds passed to loadData and on to ServiceListCallback: a refresh restarts at the first
     * page, and a load-more appends the next page.
     */
    private final static int TYPE_REFRESH = 0;
    private final static int TYPE_LOAD_MORE = 1;
    /**
     * Stays Integer.MAX_VALUE unless the "geziId" argument is present, and it is sent with every
     * list and delete request.
     */
    private int geziId = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE means no category filter, so loadData leaves "catId" out of the request;
     * bindCategories replaces it with the first category's id.
     */
    private int catId = Integer.MAX_VALUE;
    private boolean isGezhu = false;

    private LoadingDialog loadingDialog;
    private boolean loadingFlag = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Once set, load-more calls return early until the next refresh clears it.
     */
    private boolean noMoreData = false;
    private boolean viewCreated = false;

    /**
     * Zero-based page number; loadData sends offset = 20 * pageIndex.
     */
    private int pageIndex = 0;

    private final static int REQUEST_CODE = 88;

    // 供外部回调类访问内部状态
    public static void accessLoadData(SquareNearByFragment fragment, int type, boolean showLoading) {
        fragment.loadData(type, showLoading);
    }

    public static void accessBindCategories(SquareNearByFragment fragment, JSONArray cats) {
        fragment.bindCategories(cats);
    }

    public static void accessHideLoading(SquareNearByFragment fragment) {
        fragment.hideLoading();
    }

    public static List<CategoryInfo> getCategories(SquareNearByFragment fragment) {
        return fragment.categories;
    }

    public static ServiceAdapter getServiceAdapter(SquareNearByFragment fragment) {
        return fragment.serviceAdapter;
    }

    public static CategoryAdapter getCategoryAdapter(SquareNearByFragment fragment) {
        return fragment.categoryAdapter;
    }

    /**
     * Only stores the id; nothing reloads here, so the new filter takes effect on the next
     * loadData call.
     */
    public static void setCatId(SquareNearByFragment fragment, int catId) {
        fragment.catId = catId;
    }

    /** Whether the signed-in user owns the square, as the server says: the owner manages its entries. */
    public static void setGezhu(SquareNearByFragment fragment, boolean isGezhu) {
        fragment.isGezhu = isGezhu;
        // serviceAdapter is created in onCreateView, so this must not run before the view has been
        // built.
        fragment.serviceAdapter.setGezhu(isGezhu);
    }

    public static void accessShowPopup(SquareNearByFragment fragment, View v, List<PopupItem> popups, Object obj) {
        fragment.showPopup(v, popups, obj);
    }

    public static void accessDeleteItem(SquareNearByFragment fragment, String apiPath, int id) {
        fragment.deleteItem(apiPath, id);
    }

    /** Ends a load: a refresh or a load-more is no longer in flight, and a short page is the last. */
    public static void finishLoad(SquareNearByFragment fragment, boolean noMoreData) {
        fragment.refreshing = false;
        fragment.loadingMore = false;
        // Stays set until a refresh resets it in loadData.
        fragment.noMoreData = noMoreData;
        fragment.footerView.setVisibility(View.GONE);
    }

    public static SquareNearByFragment newInstance(Bundle args) {
        SquareNearByFragment fragment = new SquareNearByFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every onCreateView, even when the cached root view is reused; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        // The root view is built once and reused when the view is recreated
        if (rootView == null) {
            Bundle args = getArguments();
            if (null != args) {
                // Integer.parseInt throws NumberFormatException if "geziId" is absent or not a
                // number.
                geziId = Integer.parseInt(args.getString("geziId"));
                isGezhu = args.getBoolean("isGezhu", false);
            }
            rootView = inflater.inflate(R.layout.fragment_square_list, container, false);
            context = getActivity();
            ButterKnife.bind(this, rootView);
            hintMessage.setText(R.string.square_no_content);

            // The footer gets no parent here, and it is added to the ListView before setAdapter
            // below, an order that older ListView versions require.
            footerView = getLayoutInflater(savedInstanceState).inflate(R.layout.view_list_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.loading);
            footerMessage = (TextView) footerView.findViewById(R.id.message);
            footerReloadButton = (Button) footerView.findViewById(R.id.footerReload);
            serviceListView.addFooterView(footerView);

            // Starts empty; rows arrive later through the request callbacks.
            serviceAdapter = new ServiceAdapter(context, new JSONArray(), new JSONArray());
            serviceAdapter.setGezhu(isGezhu);
            serviceListView.setAdapter(serviceAdapter);
            serviceListView.setDivider(new ColorDrawable(Color.WHITE));
            serviceListView.setDividerHeight(DensityUtils.dp2px(8.0F));

            ViewGroup.LayoutParams params = categoryListView.getLayoutParams();
            // Fixed 42dp height for the one-row horizontal category strip.
            params.height = DensityUtils.dp2px(42.0F);
            categoryListView.setLayoutParams(params);
            categories = new ArrayList<CategoryInfo>();
            categoryAdapter = new CategoryAdapter(context, categories, CategoryAdapter.DEFAULT_TYPE);
            categoryListView.setAdapter(categoryAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryListView.setLayoutManager(mLayoutManager);

            // Everything stays hidden except the loading dots until the first response arrives.
            footerView.setVisibility(View.GONE);
            hideContentViews();
            pageIndex = 0;
            noMoreData = false;
            loadingMore = false;
            showLoading();

            setListeners();

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Runs each time the view is created, including when a cached root view is returned, so
        // every re-show starts a fresh first-page load with the loading indicator.
        loadData(TYPE_REFRESH, true);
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
        EventBus.getDefault().unregister(this);
        // Detach the cached root view so it can be attached again later
        try {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    public void onEvent(EventMessage event) {
        // Other event types are ignored, and so is a refresh event that arrives while a refresh is
        // in flight; otherwise the owner flag from the event reaches the adapter before the
        // reload.
        if (EventType.TYPE_REFRESH == event.type && !refreshing) {
            isGezhu = event.isGezhu;
            serviceAdapter.setGezhu(isGezhu);
            loadData(TYPE_REFRESH, true);
        }
    }

    private void setListeners() {
        cellStatusErrorNetwork.setOnClickListener(new ErrorNetworkClickListener(this));
        cellStatusErrorServer.setOnClickListener(new ErrorServerClickListener(this));
        serviceListView.setOnScrollListener(new ServiceScrollListener(this));
        serviceAdapter.setCallback(new ServiceAdapterCallback(this));
        categoryAdapter.setCallback(new CategoryAdapterCallback(this));
    }

    /**
     * Empties and refills the same list object the category adapter was given, so
     * notifyDataSetChanged shows the new contents.
     */
    private void bindCategories(JSONArray cats) {
        categories.clear();
        int count = cats.size();
        for (int i = 0; i < count; ++i) {
            CategoryInfo category = new CategoryInfo();
            JSONObject catObj = cats.getJSONObject(i);
            if (catObj.containsKey("catId")) {
                category.setCatId(catObj.getIntValue("catId"));
            }
            if (catObj.containsKey("catName")) {
                category.setCatName(catObj.getString("catName"));
            }
            categories.add(category);
        }
        // Needs at least one category, because get(0) throws IndexOutOfBoundsException on an empty
        // array; for categories with catId 5 then 7, the filter becomes 5 and position 0 is
        // highlighted.
        catId = categories.get(0).getCatId();
        categoryListView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        categoryAdapter.setSelectedPosition(0);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Example: a refresh sets pageIndex to 0 and sends offset 0; two later load-mores raise it to
     * 1 and then 2, sending offsets 20 and 40 with pageSize 20.
     */
    private void loadData(final int type, boolean showLoading) {
        if (showLoading) {
            serviceListView.setVisibility(View.GONE);
            showLoading();
        }
        // A refresh is not blocked by one already in flight, and it clears the error cells and the
        // end-of-data flag before requesting the first page.
        if (type == TYPE_REFRESH) {
            cellStatusErrorNetwork.setVisibility(View.GONE);
            cellStatusErrorServer.setVisibility(View.GONE);
            refreshing = true;
            pageIndex = 0;
            noMoreData = false;
        }

        if (type == TYPE_LOAD_MORE) {
            // Stops a second load-more while one is pending, and stops any load-more after the
            // last page has been reached.
            if (loadingMore || noMoreData) {
                return;
            }
            footerMessage.setText(getString(R.string.text_loading));
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerMessage.setVisibility(View.VISIBLE);
            footerReloadButton.setVisibility(View.GONE);
            loadingMore = true;
            pageIndex++;
        }
        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        if (catId != Integer.MAX_VALUE) {
            params.put("catId", catId);
        }
        int pageSize = 20;
        params.put("pageSize", pageSize);
        params.put("offset", pageSize * pageIndex);

        ApiClient api = ApiClient.getInstance();
        // The callback receives the load type, so it can tell a first-page result from an appended
        // page.
        api.request("1.0/gezi/yp/gets", params, null, new ServiceListCallback(this, type));
    }

    private void showPopup(View v, List<PopupItem> popups, final Object obj) {
        // Built on first use and reused after that; only the callback and items change from call
        // to call.
        if (itemPopup == null) {
            itemPopup = new ItemPopupWindow(getActivity(), 0);
        }
        // idx is the number of popup items, passed along to the callback together with the tapped
        // object.
        final int idx = popups.size();
        itemPopup.setCallback(new PopupItemCallback(this, idx, obj));
        itemPopup.setItems(popups);
        // Calling again while the popup is showing closes it instead of opening it.
        if (itemPopup.isShowing()) {
            itemPopup.dismiss();
        } else {
            itemPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The endpoint path comes from the caller, and each delete sends the square id together with
     * the item id; DeleteCallback handles the result.
     */
    private void deleteItem(final String apiPath, int id) {
        // A true canBack is passed along with the "deleting" message.
        showProgress(getString(R.string.text_deleting), true);
        JSONObject params = new JSONObject();
        params.put("geziId", geziId);
        params.put("id", id);
        Log.d("params", geziId + "-" + id);
        ApiClient api = ApiClient.getInstance();
        api.request(apiPath, params, null, new DeleteCallback(this));
    }

    private void hideContentViews() {
        categoryListView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        serviceListView.setVisibility(View.GONE);
    }

    /**
     * No null check here, unlike hideLoading; any exception is caught and printed.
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
            // The bound view can be null if no view has been bound yet, and the callbacks may call
            // this through accessHideLoading.
            if (cellStatusDotLoading != null) {
                cellStatusDotLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void showProgress(final String message, final boolean canBack) {
        // The dialog is created on first use and reused after that; the methods are synchronized
        // on the fragment.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showProgress(message, canBack);
    }

    public synchronized void dismissProgress() {
        // Does nothing if showProgress has never been called.
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }
}
