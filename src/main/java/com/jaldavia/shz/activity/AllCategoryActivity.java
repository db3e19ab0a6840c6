/*
 * Shows a two-pane service-category screen: on create it binds views with ButterKnife, attaches
 * back and search click listeners, and requests every category from the 1.0/category/getAll
 * endpoint with AllCategoryLoadCallback handling the reply. Category results fill the scene list,
 * and the first category's children fill the service-category list, with that category's id handed
 * to its adapter. Each pane keeps one backing list that is cleared and refilled in place, so each
 * adapter is created once and afterwards only notified. Static forwarders expose private members
 * so the separate listener and callback objects can reload, read state or push new lists.
 */
package com.jaldavia.shz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kg.framework.BaseLoadActivity;
import com.kg.http.model.ServiceCateDo;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllCategoryBackClickListener;
import unnamed.AllCategoryLoadCallback;
import unnamed.AllCategorySceneClickListener;
import unnamed.AllCategorySearchClickListener;
import unnamed.ApiClient;
import unnamed.ListLoadingHelper;
import unnamed.SceneListAdapter;
import unnamed.ServiceCateAdapter;
import unnamed.ServiceCategory;

/**
 * 服务分类页
 */

public class AllCategoryActivity extends BaseLoadActivity {

    @BindView(R.id.rootView)
    public ViewGroup mRootView;

    @BindView(R.id.contentLayout)
    public ViewGroup mContentView;

    @BindView(R.id.backButton)
    public View backButton;

    @BindView(R.id.searchBar)
    public ViewGroup searchBar;

    @BindView(R.id.cateListView)
    public ListView cateListView;

    @BindView(R.id.sceneListView)
    public ListView sceneListView;

    /**
     * Backing list for the scene adapter; the same instance is kept across reloads, so the adapter
     * sees every refill without being rebuilt.
     */
    private List<ServiceCategory> categoryList;
    private ServiceCateAdapter cateAdapter;
    private SceneListAdapter sceneAdapter;
    private List<ServiceCateDo> serviceCateList;

    // Accessors for the listener and callback classes
    public static ListLoadingHelper getLoadingHelper(AllCategoryActivity activity) {
        return activity.loadingViewHelper;
    }

    /**
     * Takes a raw List and forwards it unchecked, so callers must pass ServiceCategory elements or
     * showCategories fails when it reads them.
     */
    public static void applyCategories(AllCategoryActivity activity, List list) {
        activity.showCategories(list);
    }

    public static void applyServiceCates(AllCategoryActivity activity, List list, String categoryId) {
        activity.showServiceCates(list, categoryId);
    }

    public static Activity activityOf(AllCategoryActivity activity) {
        return activity.getActivity();
    }

    public static void reloadCategories(AllCategoryActivity activity) {
        activity.loadCategoriesData();
    }

    public static ListLoadingHelper loadingHelperOf(AllCategoryActivity activity) {
        return activity.loadingViewHelper;
    }

    public static SceneListAdapter getSceneAdapter(AllCategoryActivity activity) {
        return activity.sceneAdapter;
    }

    public static List getCategoryList(AllCategoryActivity activity) {
        return activity.categoryList;
    }

    /**
     * ButterKnife.bind must run before bindListeners and loadCategoriesData, because both
     * dereference the bound view fields, which are null until binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_category);

        ButterKnife.bind(this);

        bindListeners();

        loadCategoriesData();
    }

    private void loadCategoriesData() {
        loadingViewHelper.showLoadingFor(mRootView, mContentView);
        JSONObject param = new JSONObject();
        param.put("own", false);
        ApiClient.getInstance().request("1.0/category/getAll", param, ServiceCategory.class, new AllCategoryLoadCallback(this));
    }

    private void showCategories(List<ServiceCategory> categories) {
        // Created lazily, then cleared and refilled rather than replaced, because the scene
        // adapter was constructed over this very instance; a null result just empties it.
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        categoryList.clear();
        if (categories != null) {
            categoryList.addAll(categories);
        }

        // The first call builds the adapter and attaches the item listener; later calls only
        // notify, so the listener is set exactly once.
        if (sceneAdapter == null) {
            sceneAdapter = new SceneListAdapter(this, categoryList);
            sceneListView.setAdapter(sceneAdapter);

            sceneListView.setOnItemClickListener(new AllCategorySceneClickListener(this));
        } else {
            sceneAdapter.notifyDataSetChanged();
        }
        // Preselects the first category and shows its children: results [A, B] leave A highlighted
        // and A's children on the right, while an empty result leaves the right list as it was.
        if (!categoryList.isEmpty()) {
            sceneAdapter.setSelectedPosition(0);
            showServiceCates(categoryList.get(0).getChildren(), categoryList.get(0).getCatId());
        }
    }

    private void showServiceCates(List<ServiceCateDo> serviceCates, String categoryId) {
        if (serviceCateList == null) {
            serviceCateList = new ArrayList<>();
        }
        serviceCateList.clear();
        // Null or empty children leave serviceCateList empty, which clears the right list on the
        // next draw.
        if (serviceCates != null && serviceCates.size() > 0) {
            serviceCateList.addAll(serviceCates);
        }

        // The category id is set before setAdapter on first use and before notifying afterwards,
        // so rows always render against the current id.
        if (cateAdapter == null) {
            cateAdapter = new ServiceCateAdapter(this, serviceCateList);
            cateAdapter.setCategoryId(categoryId);
            cateListView.setAdapter(cateAdapter);
        } else {
            cateAdapter.setCategoryId(categoryId);
            cateAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new AllCategoryBackClickListener(this));
        searchBar.setOnClickListener(new AllCategorySearchClickListener(this));
    }
}
