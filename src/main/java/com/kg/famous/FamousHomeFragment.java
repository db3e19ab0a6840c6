/*
 * Builds the famous-home screen: a single list whose rows are home scenes, with a header that
 * holds a people grid and an organisation list, and a footer for paging. onCreateView inflates,
 * looks up and wires the views only while rootView is still null. After that it calls reloadData,
 * which resets paging and sends a scene-list request plus a request for page zero of the theme
 * scene list. Results arrive through callback and listener objects built with this fragment, and
 * the public static accessors let other classes reach the private show and append methods and the
 * views. pageIndex is the shared paging state, and buildPageParams turns it into request offsets.
 */
package com.kg.famous;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kg.core.fragment.BaseFragment;
import com.jaldavia.shz.view.MyGridView;
import com.jaldavia.shz.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyJoinClickListener;
import unnamed.FamousScene;
import unnamed.FamousSceneListResult;
import unnamed.FamousUser;
import unnamed.HomeItemClickListener;
import unnamed.HomeRefreshListener;
import unnamed.HomeScrollListener;
import unnamed.ListLoadingHelper;
import unnamed.NextPageCallback;
import unnamed.OrgItemClickListener;
import unnamed.PeopleAdapter;
import unnamed.PeopleItemClickListener;
import unnamed.R;
import unnamed.ApiClient;
import unnamed.CollectionUtils;
import unnamed.HomeSceneAdapter;
import unnamed.OrgSceneAdapter;
import unnamed.SceneListCallback;
import unnamed.ShowAllClickListener;
import unnamed.ThemeSceneCallback;

public class FamousHomeFragment extends BaseFragment {

  private ViewGroup rootView;
  private ViewGroup contentView;

  private SwipeRefreshLayout refreshLayout;

  private ListView listView;

  private View headerView;
  private View dapaiHeadView;
  private View orgHeadView;
  private View peopleCategoryView;

  /** 空空如也 */
  private View emptyView;

  private View applyJoinView;

  private ViewGroup footerView;
  private TextView footerMessageView;
  private ProgressBar footerLoading;
  private Button footerReloadButton;

  private TextView homeNameView;

  private HomeSceneAdapter homeAdapter;

  /**
   * Backing list for homeAdapter: it is created once and then cleared, refilled or extended in
   * place, so the adapter built on it keeps seeing the same list object.
   */
  private List<FamousScene> homeScenes;

  private TextView showAllView;

  private ListLoadingHelper loadingHelper;

  private String themeId;

  /**
   * Set from the type id of the latest home result; other classes read it through getSceneTypeId.
   */
  private String sceneTypeId;

  private List<FamousUser> famousUsers;

  private String peopleTypeId;

  private TextView peopleNameView;

  private PeopleAdapter peopleAdapter;

  /**
   * Zero-based page number for the theme scene list: reloadData sets it to 0 and loadNextPage
   * raises it before each next-page request.
   */
  private int pageIndex = 0;

  private MyGridView peopleGridView;

  private TextView orgNameView;

  private OrgSceneAdapter orgAdapter;

  private List<FamousScene> orgScenes;

  private MyListView orgListView;

  private String orgTypeId;

  // 供外部回调类访问内部状态
  public static void accessReloadData(FamousHomeFragment fragment) {
    fragment.reloadData();
  }

  public static void accessLoadNextPage(FamousHomeFragment fragment) {
    fragment.loadNextPage();
  }

  public static void accessShowHomeScenes(FamousHomeFragment fragment, FamousSceneListResult result) {
    fragment.showHomeScenes(result);
  }

  public static void accessShowPeopleData(FamousHomeFragment fragment, FamousSceneListResult result) {
    fragment.showPeopleData(result);
  }

  public static void accessShowOrgData(FamousHomeFragment fragment, FamousSceneListResult result) {
    fragment.showOrgData(result);
  }

  public static void accessAppendHomeScenes(FamousHomeFragment fragment, FamousSceneListResult result) {
    fragment.appendHomeScenes(result);
  }

  /**
   * The getters below return the fragment's own view and field references, so callers act directly
   * on these views rather than on copies.
   */
  public static ListLoadingHelper getLoadingHelper(FamousHomeFragment fragment) {
    return fragment.loadingHelper;
  }

  public static ViewGroup getContentView(FamousHomeFragment fragment) {
    return fragment.contentView;
  }

  public static ListView getListView(FamousHomeFragment fragment) {
    return fragment.listView;
  }

  public static SwipeRefreshLayout getRefreshLayout(FamousHomeFragment fragment) {
    return fragment.refreshLayout;
  }

  public static ViewGroup getFooterView(FamousHomeFragment fragment) {
    return fragment.footerView;
  }

  public static String getSceneTypeId(FamousHomeFragment fragment) {
    return fragment.sceneTypeId;
  }

  public static String getOrgTypeId(FamousHomeFragment fragment) {
    return fragment.orgTypeId;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Because rootView is kept in a field, a later view creation returns the same hierarchy
    // without inflating it again or binding listeners a second time.
    if (rootView == null) {
      rootView = (ViewGroup) inflater.inflate(R.layout.fragment_famous_home, container, false);

      contentView = (ViewGroup) rootView.findViewById(R.id.layout_content_view);

      refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

      listView = (ListView) rootView.findViewById(R.id.list_view_famous_home);
      // The header is inflated without a parent and added to the list, so the people grid, the
      // organisation list and their title views are found through headerView, not rootView.
      headerView = inflater.inflate(R.layout.list_head_famous_home, null);
      listView.addHeaderView(headerView);
      listView.setHeaderDividersEnabled(false);

      dapaiHeadView = rootView.findViewById(R.id.layout_head_dapai);
      orgHeadView = rootView.findViewById(R.id.layout_head_famous_org);
      peopleCategoryView = rootView.findViewById(R.id.layout_head_famous_people_category);
      emptyView = rootView.findViewById(R.id.view_kongkongruye_group);
      applyJoinView = rootView.findViewById(R.id.applyJoinContainer);

      // The footer is attached now but hidden; refreshHomeList hides it again and detaches it
      // after a page is appended.
      footerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.view_list_footer, null);
      footerLoading = (ProgressBar) footerView.findViewById(R.id.loading);
      footerMessageView = (TextView) footerView.findViewById(R.id.message);
      footerReloadButton = (Button) footerView.findViewById(R.id.footerReload);
      listView.addFooterView(footerView);
      listView.setFooterDividersEnabled(false);
      footerView.setVisibility(View.GONE);

      showAllView = (TextView) headerView.findViewById(R.id.tv_show_all_famous_org);
      peopleGridView = (MyGridView) headerView.findViewById(R.id.grid_view_famous_people);

      orgListView = (MyListView) headerView.findViewById(R.id.list_view_famous_org);

      // Must follow the lookups above, since the listeners are set on those header and root views.
      bindListeners();

      // Created before reloadData below, which calls showLoadingFor on it.
      loadingHelper = new ListLoadingHelper(inflater);
    }

    // Runs on every call, including when the cached rootView is returned, so each view creation
    // starts a fresh first-page load.
    reloadData();

    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Each listener object gets this fragment, and this method is called only from the first-run
   * block of onCreateView, so each view is given its listener once.
   */
  private void bindListeners() {
    applyJoinView.setOnClickListener(new ApplyJoinClickListener(this));

    peopleGridView.setOnItemClickListener(new PeopleItemClickListener(this));

    orgListView.setOnItemClickListener(new OrgItemClickListener(this));

    listView.setOnItemClickListener(new HomeItemClickListener(this));
    listView.setOnScrollListener(new HomeScrollListener(this));

    refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

    showAllView.setOnClickListener(new ShowAllClickListener(this));
  }

  /**
   * Replaces the home rows with the result's scenes. A null or empty scene list leaves the rows
   * empty and hides the people category view. The adapter is created and set on the list the first
   * time and only notified after that. The title view is looked up lazily and shows the result's
   * type name.
   */
  private void showHomeScenes(FamousSceneListResult result) {
    sceneTypeId = result.getTypeId();

    if (homeScenes == null) {
      homeScenes = new ArrayList<>();
    }

    homeScenes.clear();

    if (CollectionUtils.isNotEmpty(result.getFamousSceneVoList())) {
      homeScenes.addAll(result.getFamousSceneVoList());
    }

    if (CollectionUtils.isNotEmpty(homeScenes)) {
      peopleCategoryView.setVisibility(View.VISIBLE);
    } else {
      peopleCategoryView.setVisibility(View.GONE);
    }

    if (homeAdapter == null) {
      homeAdapter = new HomeSceneAdapter(getActivity(), homeScenes);
      listView.setAdapter(homeAdapter);
    } else {
      homeAdapter.notifyDataSetChanged();
    }

    if (homeNameView == null) {
      homeNameView = (TextView) headerView.findViewById(R.id.tv_famous_home_name);
    }

    homeNameView.setText(result.getTypeName());
  }

  /**
   * Only the first scene in the result supplies users: with scenes [A, B] the grid shows A's
   * famous users and ignores B. If there are no scenes, or A has no users, the grid is cleared.
   * peopleTypeId and the title take the result's type id and name.
   */
  private void showPeopleData(FamousSceneListResult result) {
    peopleTypeId = result.getTypeId();

    if (famousUsers == null) {
      famousUsers = new ArrayList<>();
    }

    famousUsers.clear();

    if (CollectionUtils.isNotEmpty(result.getFamousSceneVoList())
        && CollectionUtils.isNotEmpty(result.getFamousSceneVoList().get(0).getFamousUser())) {
      famousUsers.addAll(result.getFamousSceneVoList().get(0).getFamousUser());
    }

    if (peopleGridView == null) {
      peopleGridView = (MyGridView) headerView.findViewById(R.id.grid_view_famous_people);
    }

    if (peopleAdapter == null) {
      peopleAdapter = new PeopleAdapter(getActivity(), famousUsers);
      peopleGridView.setAdapter(peopleAdapter);

    } else {
      peopleAdapter.notifyDataSetChanged();
    }

    if (peopleNameView == null) {
      peopleNameView = (TextView) headerView.findViewById(R.id.tv_famous_people_name);
    }

    peopleNameView.setText(result.getTypeName());
  }

  /**
   * Same refill-in-place pattern as showHomeScenes, applied to the organisation list inside the
   * header. orgTypeId is taken from the result and exposed through getOrgTypeId.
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

    if (orgListView == null) {
      orgListView = (MyListView) headerView.findViewById(R.id.list_view_famous_org);
    }

    if (orgAdapter == null) {
      orgAdapter = new OrgSceneAdapter(getActivity(), orgScenes);
      orgListView.setAdapter(orgAdapter);
    } else {
      orgAdapter.notifyDataSetChanged();
    }

    if (orgNameView == null) {
      orgNameView = (TextView) headerView.findViewById(R.id.tv_famous_org_name);
    }

    orgNameView.setText(result.getTypeName());
  }



  /**
   * Shows the loading state over contentView and restarts paging at 0. It then issues the
   * scene-list request and the first theme-page request, each with its own callback.
   */
  private void reloadData() {
    loadingHelper.showLoadingFor(contentView, listView);

    pageIndex = 0;

    loadSceneList();

    // The response is parsed as FamousSceneListResult and handed to a ThemeSceneCallback holding
    // this fragment.
    ApiClient.getInstance().request("1.0/famous/getThemeSceneList", buildPageParams(), FamousSceneListResult.class,
        new ThemeSceneCallback(this));
  }

  private void loadSceneList() {
    // Sends an empty JSON body and passes null as the result class, unlike the theme requests.
    JSONObject requestObj = new JSONObject();
    ApiClient.getInstance().request("1.0/famous/sceneList", requestObj, null, new SceneListCallback(this));
  }

  /**
   * pageIndex is raised before the params are built, so the first call after a reload asks for
   * offset 20.
   */
  private void loadNextPage() {
    pageIndex++;

    ApiClient.getInstance().request("1.0/famous/getThemeSceneList", buildPageParams(), FamousSceneListResult.class,
        new NextPageCallback(this));
  }

  /**
   * Adds the page's scenes to the end of homeScenes. That list is created only in showHomeScenes,
   * so a first page must have been shown before any append.
   */
  private void appendHomeScenes(FamousSceneListResult result) {
    if (CollectionUtils.isNotEmpty(result.getFamousSceneVoList())) {
      homeScenes.addAll(result.getFamousSceneVoList());
    }

    refreshHomeList();
  }

  /**
   * Shows the appended rows. It also hides the footer and removes it from the list, and nothing in
   * this class adds the footer back.
   */
  private void refreshHomeList() {
    if (homeAdapter == null) {
      homeAdapter = new HomeSceneAdapter(getActivity(), homeScenes);
      listView.setAdapter(homeAdapter);
    } else {
      homeAdapter.notifyDataSetChanged();
    }

    footerView.setVisibility(View.GONE);
    listView.removeFooterView(footerView);
  }

  /**
   * Both values are sent as strings: a page size of 20 and an offset of pageIndex times 20. For
   * example, pageIndex 3 gives offset "60".
   */
  private JSONObject buildPageParams() {
    JSONObject pageParams = new JSONObject();
    pageParams.put("pageSize", "20");
    pageParams.put("offset", "" + (pageIndex * 20));
    return pageParams;
  }
}
