/*
 * Drives a home screen with a row of category tabs, a drop-down panel holding the same categories,
 * and two pagers that switch between a plaza view and a location-based near view. The view tree is
 * inflated and wired once and then cached in rootView for later onCreateView calls. The separate
 * listener and callback classes are given this fragment and reach its private state through the
 * static helpers at the end. Category data arrives through CategoryLoadCallback and is passed to
 * addCategoryItems, which builds both the tab row and the panel and then selects tab 0. The
 * selected tab index, the expanded flag and the near-loaded flag are shared state that all of
 * these paths read and change.
 */
package com.jaldavia.shz.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.WebActivity;
import com.jaldavia.shz.adapter.CategoryPagerAdapter;
import com.kg.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.WidthAnimation;
import unnamed.CategoryExpandToggleListener;
import unnamed.CityChangeReceiver;
import unnamed.NoOpClickListener;
import unnamed.SwitchViewsClickListener;
import unnamed.GuideDismissClickListener;
import unnamed.HomeLocateOffClickListener;
import unnamed.CategoryLoadCallback;
import unnamed.CategoryTabClickListener;
import unnamed.SubCategoryClickListener;
import unnamed.CollapseCategoryClickListener;
import unnamed.TouchConsumeListener;
import unnamed.PlazaPageChangeListener;
import unnamed.CityPickClickListener;
import unnamed.HomeSearchClickListener;
import unnamed.PlazaTypeClickListener;
import unnamed.NearTypeClickListener;
import unnamed.ScanClickListener;
import unnamed.EventPoster;
import unnamed.Visibility;
import unnamed.Category;
import unnamed.LegacyItemApi;
import unnamed.Logger;
import unnamed.StringUtils2;

public class HomeFragment extends BaseFragment {

	private static final int TYPE_PLAZA = 1;
	private static final int TYPE_NEAR = 2;

	/**
	 * rowOffsetX and rowOffsetY are the running position for the next button in the expanded
	 * panel; they are set only in onCreateView and keep growing across calls to
	 * layoutCategoryButton.
	 */
	public int rowOffsetY;
	public int rowOffsetX;
	public int itemSpacingY;
	/**
	 * A value of -1 means no tab is selected yet, which selectCategoryIndex treats as having no
	 * previous button to re-enable or animate from.
	 */
	public int selectedCategoryIndex = -1;
	public boolean categoryExpanded = false;

	/**
	 * maxRowWidth is the screen width less 15dp on each side, in pixels; it sets where
	 * layoutCategoryButton wraps to a new row.
	 */
	int maxRowWidth;
	int itemSpacingX;
	int rowHeight;
	RotateAnimation expandIconAnimation;
	RotateAnimation collapseIconAnimation;

	@Bind(R.id.head_zuobiao_value) public TextView zuobiaoValue;
	@Bind(R.id.iconExpand) public TextView iconExpand;
	@Bind(R.id.cellCategory) public RelativeLayout cellCategory;
	@Bind(R.id.cellCategoryContent) public LinearLayout cellCategoryContent;
	@Bind(R.id.scrollViewCategory) public HorizontalScrollView scrollViewCategory;
	@Bind(R.id.viewTrackBar) public View viewTrackBar;
	@Bind(R.id.cellContent) public RelativeLayout cellContent;
	@Bind(R.id.plazaViewPagerServices) public ViewPager plazaViewPagerServices;
	@Bind(R.id.cellExpandCategoryContent) public RelativeLayout cellExpandCategoryContent;
	@Bind(R.id.viewExpandCategoryMask) public View viewExpandCategoryMask;
	@Bind(R.id.type_plaza_group) public View typePlazaGroup;
	@Bind(R.id.type_near_group) public View typeNearGroup;
	@Bind(R.id.nearViewPagerServices) public ViewPager nearViewPagerServices;
	@Bind(R.id.barcode_scanner_icon) public TextView barcodeScannerIcon;

	private LinearLayout networkErrorCell;
	private LinearLayout serverErrorCell;
	private LinearLayout loadingCell;
	private TextView errorServerText;
	private View rootView;

	/** 广场是否选中(或者附近二者必选其一) */
	private boolean plazaSelected = true;
	/** 广场和附近的当前选中类型 */
	private int currentType = TYPE_PLAZA;
	/** 是否初始化过附近数据 */
	private boolean nearLoaded = false;
	/** 加载动画 */
	private AnimationDrawable loadingAnimation;

	/**
	 * Registered with the local broadcast manager on every onCreateView and unregistered in
	 * onDestroyView.
	 */
	private BroadcastReceiver locationReceiver = new CityChangeReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set-up runs only when no view is cached yet; later calls reuse the same tree with its
		// listeners and bound fields as they were.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);

			networkErrorCell = (LinearLayout) rootView.findViewById(R.id.cellStatusErrorNetwork);
			serverErrorCell = (LinearLayout) rootView.findViewById(R.id.cellStatusErrorServer);
			loadingCell = (LinearLayout) rootView.findViewById(R.id.cellStatusLoading);
			errorServerText = (TextView) serverErrorCell.findViewById(R.id.textStatusErrorServer);

			// ButterKnife fills the @Bind fields here, so none of them can be used before this
			// line.
			ButterKnife.bind(this, rootView);

			((TextView) iconExpand).setTypeface(AppConfig.getInstance().getIconTypeface());

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			maxRowWidth = size.x;
			itemSpacingX = (int) AppConfig.dpToPx(10.0f, getActivity());
			itemSpacingY = (int) AppConfig.dpToPx(15.0f, getActivity());
			rowHeight = (int) AppConfig.dpToPx(30.0f, getActivity());
			rowOffsetX = 0;
			rowOffsetY = itemSpacingY;
			// Worked example: a 1080px screen at density 3 gives maxRowWidth 1080 - 2*45 = 990,
			// with spacing 30px by 45px and a row height of 90px.
			maxRowWidth = (int) (maxRowWidth - AppConfig.dpToPx(15.0f, getActivity()) * 2);

			// Expanding turns the icon from 0 to 180 degrees and collapsing turns it from 180 to
			// 360; setFillAfter keeps the final angle, so the two animations alternate cleanly.
			expandIconAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			expandIconAnimation.setDuration(300);
			expandIconAnimation.setFillAfter(true);

			collapseIconAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			collapseIconAnimation.setDuration(300);
			collapseIconAnimation.setFillAfter(true);

			iconExpand.setOnClickListener(new CategoryExpandToggleListener(this));
			viewExpandCategoryMask.setOnClickListener(new CollapseCategoryClickListener(this));
			cellExpandCategoryContent.setOnTouchListener(new TouchConsumeListener(this));
			plazaViewPagerServices.setOnPageChangeListener(new PlazaPageChangeListener(this));

			// 切换城市
			rootView.findViewById(R.id.head_zuobiao_group).setOnClickListener(new CityPickClickListener(this));

			// 点击跳转到搜索界面
			rootView.findViewById(R.id.head_search_icon).setOnClickListener(new HomeSearchClickListener(this));

			// 广场和附近
			TextView indexTypePlaza = (TextView) rootView.findViewById(R.id.index_type_plaza);
			TextView indexTypeNear = (TextView) rootView.findViewById(R.id.index_type_near);
			indexTypePlaza.setOnClickListener(new PlazaTypeClickListener(this, indexTypePlaza, indexTypeNear));
			indexTypeNear.setOnClickListener(new NearTypeClickListener(this, indexTypeNear, indexTypePlaza));

			// 更新引导页显示状态
			updateGuideVisibility();

			// 加载数据
			resetViews();
		}

		// Runs on every call, not only the first, so the scan listener is attached again each
		// time.
		if (barcodeScannerIcon != null) {
			barcodeScannerIcon.setOnClickListener(new ScanClickListener(this));
		}
		// A cached view can still be attached to an earlier container, and a view may have only
		// one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		LocalBroadcastManager.getInstance(SHZApplication.getInstance()).registerReceiver(locationReceiver, new IntentFilter("LocationManager.ACTION_LOCATION"));

		return rootView;
	}

	void updateGuideVisibility() {
		String guide = AppConfig.getInstance().getString("guide_index");
		View guideGroup = rootView.findViewById(R.id.guide_group);
		// The guide stays hidden only when the stored value equals its own key. Any other value,
		// including none, shows it and posts the matching Visibility event.
		if ("guide_index".equals(guide)) {
			guideGroup.setVisibility(View.GONE);
			EventPoster.postMessage(Visibility.GONE);
		} else {
			guideGroup.setVisibility(View.VISIBLE);
			EventPoster.postMessage(Visibility.VISIBLE);
			guideGroup.setOnClickListener(new NoOpClickListener(this));

			View guideSearch = rootView.findViewById(R.id.guide_search);
			View guidePublish = rootView.findViewById(R.id.guide_publish);
			guideSearch.setOnClickListener(new SwitchViewsClickListener(this, guideSearch, guidePublish));
			guidePublish.setOnClickListener(new GuideDismissClickListener(this, guidePublish, guideGroup));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(SHZApplication.getInstance()).unregisterReceiver(locationReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeScreen");
		// The saved index is cleared first so the equality guard in selectCategoryIndex does not
		// return early. The track bar then animates again from x 0 to that tab.
		if (currentType == TYPE_PLAZA && selectedCategoryIndex != -1) {
			// 重新进入平台选择列表
			int index = selectedCategoryIndex;
			selectedCategoryIndex = -1;
			selectCategoryIndex(index);
		}

		Logger.log(4, getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeScreen");

		Logger.log(5, getClass().getName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 40 returns the extras "name" and "code". Both are stored as strings in
		// AppConfig, so refreshNearServicesView and updateCityLabel read the new city.
		if (requestCode == 40) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String city = bundle.getString("name");
				zuobiaoValue.setText("[" + city + "]");
				int cityCode = bundle.getInt("code");
				AppConfig.getInstance().putString("select_city_code", String.valueOf(cityCode));
				AppConfig.getInstance().putString("select_city_name", city);
				if (currentType == TYPE_PLAZA) {
					// 平台
					loadServices(false);
				} else {
					// 更换地址，清空附近数据
					nearLoaded = false;
					// Clearing nearLoaded lets refreshNearServicesView build the near pager again
					// for the new city.
					refreshNearServicesView();

					if (currentType == TYPE_PLAZA) {
						// 平台
						loadServices(false);
					} else {
						// 附近
						// 更换地址，清空附近数据
						nearLoaded = false;
						refreshNearServicesView();
					}
				}

			}
		} else if (requestCode == 60 && resultCode == Activity.RESULT_OK && data != null) {
			String result = data.getStringExtra("result");
			Intent intent = new Intent();
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("url", result);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides the content, error and type groups and shows the spinner. Calling updateCityLabel then
	 * starts a category load.
	 */
	public void resetViews() {
		cellCategory.setVisibility(View.GONE);
		cellContent.setVisibility(View.GONE);

		networkErrorCell.setVisibility(View.GONE);
		serverErrorCell.setVisibility(View.GONE);
		typePlazaGroup.setVisibility(View.GONE);
		typeNearGroup.setVisibility(View.GONE);
		showLoading();

		updateCityLabel(null);
	}

	/**
	 * Only the emptiness of cityName matters; its text is never shown. An empty or null value
	 * gives the fixed label "全国". Otherwise the stored selected city name is used, or the located
	 * city when that name is blank.
	 */
	public void updateCityLabel(String cityName) {
		String city = "全国";
		if (!TextUtils.isEmpty(cityName)) {
			city = AppConfig.getInstance().getString("select_city_name");
			if (StringUtils2.isBlank(city)) {
				city = SHZApplication.getInstance().getLocationService().getLocation().getCityName();
			}
		}
		zuobiaoValue.setText("[" + city + "]");
		loadServices(false);
	}

	private void refreshNearServicesView() {
		hideLoadingView();
		networkErrorCell.setVisibility(View.GONE);
		serverErrorCell.setVisibility(View.GONE);
		View locateOffLayout = rootView.findViewById(R.id.type_near_locate_off);
		TextView labelTextView = (TextView) rootView.findViewById(R.id.type_near_locate_label);

		// 定位城市的code
		String locationCityCode = SHZApplication.getInstance().getLocationService().getLocation().getCityCode();
		// 选中城市的code
		String selectCityCode = AppConfig.getInstance().getString("select_city_code");

		if (AppConfig.isLocationEnabled(getActivity())) {
			// 定位开启
			if (TextUtils.isEmpty(locationCityCode) || !(locationCityCode.equals(selectCityCode) || TextUtils.isEmpty(selectCityCode))) {
				nearViewPagerServices.setVisibility(View.GONE);
				locateOffLayout.setVisibility(View.VISIBLE);
				labelTextView.setText("选择城市和定位所在城市不一致，无法显示身边哦");
			} else {
				// The pager adapter is created once per nearLoaded cycle; later calls with
				// matching cities leave the existing pager untouched.
				if (!nearLoaded) {
					nearLoaded = true;
					// 初始化集合
					nearViewPagerServices.setVisibility(View.VISIBLE);
					locateOffLayout.setVisibility(View.GONE);

					ArrayList<Category> services = new ArrayList<Category>();
					Category catModel = new Category();
					catModel.setCatId(-2);
					services.add(catModel);
					nearViewPagerServices.setAdapter(new CategoryPagerAdapter(getFragmentManager(), services));
				}
			}
		} else {
			// 未开启定位
			nearViewPagerServices.setVisibility(View.GONE);
			locateOffLayout.setVisibility(View.VISIBLE);
			labelTextView.setText("未开启定位，点击设置");
			locateOffLayout.setOnClickListener(new HomeLocateOffClickListener(this));
		}
	}

	private void loadServices(boolean fromRefresh) {
		LegacyItemApi.getCategories(fromRefresh, new CategoryLoadCallback(this));
	}

	private void addCategoryItems(ArrayList<Category> serviceModels) {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Each category gets two buttons: one in the horizontal tab row and one placed in the
		// expanded panel. Both carry the list position i as their tag.
		for (int i = 0; i < serviceModels.size(); i++) {
			Category serviceModel = serviceModels.get(i);
			Button button = (Button) inflater.inflate(R.layout.item_category, cellCategoryContent, false);

			button.setText(serviceModel.getCatName());
			button.setTag(i);
			button.setOnClickListener(new CategoryTabClickListener(this));

			cellCategoryContent.addView(button);

			Button button2 = (Button) inflater.inflate(R.layout.item_expand_category, cellExpandCategoryContent, false);

			button2.setText(serviceModel.getCatName());
			button2.setTag(i);
			layoutCategoryButton(button2);
			button2.setOnClickListener(new SubCategoryClickListener(this));

			cellExpandCategoryContent.addView(button2);
		}

		// Measuring with zero specs means UNSPECIFIED, which gives the panel's natural height.
		// Shifting the panel up by that height moves it out of view above its normal position.
		cellExpandCategoryContent.measure(0, 0);
		cellExpandCategoryContent.setTranslationY(-cellExpandCategoryContent.getMeasuredHeight());

		// Needs at least one category, because selectCategoryIndex reads child 0 of the tab row.
		selectCategoryIndex(0);
	}

	private void layoutCategoryButton(Button button) {
		button.measure(0, 0);
		int buttonWidth = button.getMeasuredWidth();

		// Worked example with maxRowWidth 990, spacing 30 and 45, and row height 90: three 300px
		// buttons sit at x 0, 330 and 660 on y 45. The fourth button gives 990 + 300 > 990, so it
		// wraps to x 0 and y 45 + 90 + 45 = 180.
		if (rowOffsetX + buttonWidth > maxRowWidth) {
			rowOffsetX = 0;
			rowOffsetY = rowOffsetY + rowHeight + itemSpacingY;
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
		layoutParams.setMargins(rowOffsetX, rowOffsetY, 0, 0);
		button.setLayoutParams(layoutParams);

		rowOffsetX = rowOffsetX + buttonWidth + itemSpacingX;
	}

	private void switchPlazaPageIndex(int index) {
		// If the pager already shows this page, neither the pager nor the track bar changes.
		if (plazaViewPagerServices.getCurrentItem() != index) {
			plazaViewPagerServices.setCurrentItem(index);
			selectCategoryIndex(index);
		}
	}

	private void selectCategoryIndex(int index) {
		if (index == selectedCategoryIndex) {
			return;
		}

		int fromX = 0;
		// The previously selected tab is enabled again, and its left edge becomes the start of the
		// track bar's slide.
		if (selectedCategoryIndex > -1) {
			Button button = (Button) cellCategoryContent.getChildAt(selectedCategoryIndex);
			button.setEnabled(true);

			fromX = button.getLeft();
		}

		Button button = (Button) cellCategoryContent.getChildAt(index);
		// The disabled state marks the current tab.
		button.setEnabled(false);

		int toX = button.getLeft();

		// On the first selection, before layout, the button may be unmeasured and getLeft is still
		// 0. So it is measured to give the bar a width, and tab 0 uses a fixed 20dp start.
		if (selectedCategoryIndex == -1 && button.getMeasuredWidth() == 0) {
			int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			button.measure(wSpec, hSpec);

			if (index == 0) {
				toX = (int) AppConfig.dpToPx(20.0f, getActivity());
			} else {
				toX = button.getLeft();
			}
		}

		selectedCategoryIndex = index;

		// Scrolls so the chosen tab sits 30dp from the left edge of the row. Selecting a tab also
		// collapses the drop-down panel.
		scrollViewCategory.smoothScrollTo(button.getLeft() - (int) AppConfig.dpToPx(30.0f, getActivity()), 0);
		setExpanded(false);

		// Over 300ms the bar slides from fromX to toX while WidthAnimation is given the new tab's
		// measured width. Fill-after keeps the bar in its final place.
		AnimationSet animationSet = new AnimationSet(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(fromX - 0, toX - 0, 0, 0);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);

		WidthAnimation widthAnimation = new WidthAnimation(viewTrackBar, button.getMeasuredWidth());
		widthAnimation.setDuration(300);
		widthAnimation.setFillAfter(true);
		animationSet.addAnimation(widthAnimation);

		animationSet.setFillAfter(true);
		viewTrackBar.startAnimation(animationSet);
	}

	private void setExpanded(boolean expanded) {
		// Asking for the current state does nothing, so the icon is not rotated twice in the same
		// direction.
		if (expanded == categoryExpanded) {
			return;
		}

		TranslateAnimation translateAnimation;
		if (expanded) {
			categoryExpanded = true;
			translateAnimation = new TranslateAnimation(0, 0, -cellExpandCategoryContent.getMeasuredHeight(), 0);

			// The mask is shown together with the panel, and both are hidden together on collapse.
			viewExpandCategoryMask.setVisibility(View.VISIBLE);
			iconExpand.startAnimation(expandIconAnimation);

			cellExpandCategoryContent.setVisibility(View.VISIBLE);
		} else {
			categoryExpanded = false;
			translateAnimation = new TranslateAnimation(0, 0, 0, -cellExpandCategoryContent.getMeasuredHeight());

			viewExpandCategoryMask.setVisibility(View.GONE);
			iconExpand.startAnimation(collapseIconAnimation);

			cellExpandCategoryContent.setVisibility(View.GONE);
		}

		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
	}

	private void showLoading() {
		try {
			loadingCell.setVisibility(View.VISIBLE);
			// Each call loads a new animation drawable into the field that hideLoadingView stops.
			// Any exception here is caught and printed, so the call never throws.
			loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_animation);
			ImageView loadingImageView = (ImageView) loadingCell.findViewById(R.id.loadingImageAnimation);
			loadingImageView.setBackgroundDrawable(loadingAnimation);
			loadingAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideLoadingView() {
		try {
			// Only loadingCell is null-checked. Any exception from stopping the animation is
			// caught and printed.
			if (loadingCell != null) {
				loadingCell.setVisibility(View.GONE);
				loadingAnimation.stop();
				loadingAnimation = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static helpers below take the fragment explicitly and give the listener and callback
	 * classes access to its private fields and methods.
	 */
	public static void setCategoryExpanded(HomeFragment fragment, boolean expanded) {
		fragment.setExpanded(expanded);
	}

	public static void setPlazaSelected(HomeFragment fragment, boolean selected) {
		fragment.plazaSelected = selected;
	}

	public static boolean isPlazaSelected(HomeFragment fragment) {
		return fragment.plazaSelected;
	}

	public static void hideLoading(HomeFragment fragment) {
		fragment.hideLoadingView();
	}

	public static LinearLayout getNetworkErrorCell(HomeFragment fragment) {
		return fragment.networkErrorCell;
	}

	public static LinearLayout getServerErrorCell(HomeFragment fragment) {
		return fragment.serverErrorCell;
	}

	public static TextView getErrorServerText(HomeFragment fragment) {
		return fragment.errorServerText;
	}

	public static int getCurrentType(HomeFragment fragment) {
		return fragment.currentType;
	}

	public static void setCurrentType(HomeFragment fragment, int type) {
		fragment.currentType = type;
	}

	public static void addCategoryButtons(HomeFragment fragment, ArrayList<Category> categories) {
		fragment.addCategoryItems(categories);
	}

	/**
	 * The boxed index is unboxed on the call, so it must not be null.
	 */
	public static void switchPlazaPage(HomeFragment fragment, Integer index) {
		fragment.switchPlazaPageIndex(index);
	}

	public static void selectCategory(HomeFragment fragment, int index) {
		fragment.selectCategoryIndex(index);
	}

	public static void refreshNearServices(HomeFragment fragment) {
		fragment.refreshNearServicesView();
	}
}
