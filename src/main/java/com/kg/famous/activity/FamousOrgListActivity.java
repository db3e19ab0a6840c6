/*
 * Shows a paged list of organisation scenes in its own screen, with pull-to-refresh and a loading
 * footer. onCreate sets the layout and action bar, creates the loading helper, finds the views,
 * binds the listeners and loads the first page, in that order, since each step uses what the one
 * before it set up. reloadData fetches page zero of the organisation scene list and loadNextPage
 * fetches later pages. Both use callback objects built with this activity, which can reach the
 * private methods through the public static accessors. showOrgData replaces the rows, and
 * appendScenes extends them in place.
 */
package com.kg.famous.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kg.framework.BaseLoadActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CollectionUtils;
import unnamed.FamousScene;
import unnamed.FamousSceneListResult;
import unnamed.ListLoadingHelper;
import unnamed.OrgListCallback;
import unnamed.OrgListItemClickListener;
import unnamed.OrgListNextPageCallback;
import unnamed.OrgListRefreshListener;
import unnamed.OrgListScrollListener;
import unnamed.OrgSceneAdapter;
import unnamed.R;

public class FamousOrgListActivity extends BaseLoadActivity {

  private ViewGroup rootView;
  private SwipeRefreshLayout refreshLayout;
  private ListView listView;
  private View emptyView;
  private ViewGroup footerView;
  private TextView footerMessageView;
  private ProgressBar footerLoading;
  private Button footerReloadButton;

  private ListLoadingHelper loadingHelper;

  private OrgSceneAdapter orgAdapter;

  private List<FamousScene> orgScenes;

  private String orgTypeId;

  /**
   * Zero-based page number: reloadData sets it to 0 and loadNextPage raises it before each
   * request.
   */
  private int pageIndex = 0;

  // 供外部回调类访问内部状态
  public static void accessReloadData(FamousOrgListActivity activity) {
    activity.reloadData();
  }

  public static void accessLoadNextPage(FamousOrgListActivity activity) {
    activity.loadNextPage();
  }

  public static void accessShowOrgData(FamousOrgListActivity activity, FamousSceneListResult result) {
    activity.showOrgData(result);
  }

  /**
   * Unlike accessShowOrgData, this one takes the scene list itself rather than a whole result.
   */
  public static void accessAppendScenes(FamousOrgListActivity activity, List<FamousScene> scenes) {
    activity.appendScenes(scenes);
  }

  public static ListLoadingHelper getLoadingHelper(FamousOrgListActivity activity) {
    return activity.loadingHelper;
  }

  public static ViewGroup getRootView(FamousOrgListActivity activity) {
    return activity.rootView;
  }

  public static ListView getListView(FamousOrgListActivity activity) {
    return activity.listView;
  }

  public static SwipeRefreshLayout getRefreshLayout(FamousOrgListActivity activity) {
    return activity.refreshLayout;
  }

  public static ViewGroup getFooterView(FamousOrgListActivity activity) {
    return activity.footerView;
  }

  public static String getOrgTypeId(FamousOrgListActivity activity) {
    return activity.orgTypeId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_famous_org_list);

    initActionBarWithResId(R.id.kg_action_bar, R.string.title_activity_famous_org, true, false);

    // Created before reloadData, which calls showLoadingFor on it.
    loadingHelper = new ListLoadingHelper(getLayoutInflater());

    bindViews();

    bindListeners();

    reloadData();
  }

  private void bindViews() {
    rootView = (ViewGroup) findViewById(R.id.root_view);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    listView = (ListView) findViewById(R.id.list_view_famous_org);
    emptyView = findViewById(R.id.view_kongkongruye_group);

    // The footer is attached but hidden; refreshList hides it and removes it from the list after a
    // page is appended.
    footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_list_footer, null);
    footerLoading = (ProgressBar) footerView.findViewById(R.id.loading);
    footerMessageView = (TextView) footerView.findViewById(R.id.message);
    footerReloadButton = (Button) footerView.findViewById(R.id.footerReload);
    listView.addFooterView(footerView);
    listView.setFooterDividersEnabled(false);
    footerView.setVisibility(View.GONE);
  }

  private void bindListeners() {
    listView.setOnItemClickListener(new OrgListItemClickListener(this));

    listView.setOnScrollListener(new OrgListScrollListener(this));
    refreshLayout.setOnRefreshListener(new OrgListRefreshListener(this));
  }

  /**
   * Clears and refills orgScenes in place, so the adapter built on the first call over this same
   * list only needs to be notified. A null or empty scene list leaves the rows empty, and
   * orgTypeId takes each result's type id.
   */
  private void showOrgData(FamousSceneListResult result) {
    orgTypeId = result.getTypeId();

    if (orgScenes == null) {
      orgScenes = new ArrayList<>();
    }

    orgScenes.clear();

    if(CollectionUtils.isNotEmpty(result.getFamousSceneVoList())){
      orgScenes.addAll(result.getFamousSceneVoList());
    }

    if (orgAdapter == null) {
      orgAdapter = new OrgSceneAdapter(getActivity(), orgScenes);
      listView.setAdapter(orgAdapter);
    } else {
      orgAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Shows the loading state over the whole rootView and restarts paging at 0 before requesting the
   * first page.
   */
  private void reloadData() {
    loadingHelper.showLoadingFor(rootView, listView);

    pageIndex = 0;

    ApiClient.getInstance().request("1.0/famous/getOrganSceneList", buildPageParams(), FamousSceneListResult.class,
        new OrgListCallback(this));
  }

  /**
   * The increment comes first, so going from pageIndex 0 to 1 requests offset 20.
   */
  private void loadNextPage() {
    pageIndex++;

    ApiClient.getInstance().request("1.0/famous/getOrganSceneList", buildPageParams(), FamousSceneListResult.class,
        new OrgListNextPageCallback(this));
  }


  /**
   * orgScenes is created only in showOrgData, so a first page must have been shown before any
   * append. A null or empty page adds nothing but still refreshes.
   */
  private void appendScenes(List<FamousScene> scenes) {
    if (CollectionUtils.isNotEmpty(scenes)) {
      orgScenes.addAll(scenes);
    }

    refreshList();
  }

  /**
   * Refreshes the rows, then hides the footer and removes it from the list; this class does not
   * add it back afterwards.
   */
  private void refreshList() {
    if (orgAdapter == null) {
      orgAdapter = new OrgSceneAdapter(this, orgScenes);
      listView.setAdapter(orgAdapter);
    } else {
      orgAdapter.notifyDataSetChanged();
    }

    footerView.setVisibility(View.GONE);
    listView.removeFooterView(footerView);
  }

  /**
   * Page size and offset are sent as strings, with the offset equal to pageIndex times 20. For
   * example, pageIndex 2 gives "40".
   */
  private JSONObject buildPageParams() {
    JSONObject pageParams = new JSONObject();
    pageParams.put("pageSize", "20");
    pageParams.put("offset", "" + (pageIndex * 20));
    return pageParams;
  }

}
