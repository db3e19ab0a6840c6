/*
 * Shows a list of stars under a header that holds up to two nearby shops, and pages the star list
 * in steps of ten. onCreateView inflates the layout once and keeps it, builds the header and wires
 * listeners to separate callback classes. Those classes reach private state through the static
 * access methods. onActivityCreated requests shops at once from a known location, or else asks for
 * a location first and marks the fragment as waiting. Star loading is guarded by isLoading and
 * hasNoMore, while onEvent, registered only between onResume and onPause, updates follow flags or
 * reloads shops.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.adapter.ShopAdapter;
import com.jaldavia.shz.adapter.StarAdapter;
import com.kg.core.fragment.BaseFragment;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.StarLocationCallback;
import unnamed.FollowCallback;
import unnamed.StarListCallback;
import unnamed.GuidePopupListener;
import unnamed.StarScrollListener;
import unnamed.StoreGroupClickListener;
import unnamed.ProfessionClickListener;
import unnamed.ArrowClickListener;
import unnamed.StarAdapterCallback;
import unnamed.ProfessionPopupDismissListener;
import unnamed.ProfessionSelectListener;
import unnamed.ShopListCallback;
import unnamed.AttentionEvent;
import unnamed.BaseEvent;
import unnamed.RefreshEvent;
import unnamed.EventType;
import unnamed.Star;
import unnamed.GeoPoint;
import unnamed.Profession;
import unnamed.Shop;
import unnamed.FocusApi;
import unnamed.StarListApi;
import unnamed.ShopListApi;
import unnamed.CollectionUtils;
import unnamed.ListLoadingHelper;
import unnamed.LocationHelper;
import unnamed.ProfessionPopup;
import unnamed.GuidePopup;
import unnamed.EventCenter;

public class StarFragment extends BaseFragment  {

    private static final String TAG = "StarFragment";

    /**
     * Stars per page; buildStarParams multiplies it by pageIndex to get the offset, so pageIndex 2
     * asks from offset 20.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.rootLayout) public ViewGroup rootLayout;
    @Bind(R.id.starListView) public ListView starListView;

    /**
     * Read from the "geziId" argument in onCreateView and sent with every shop and star request.
     */
    public String geziId;

    private View contentView;
    public TextView starTitleView;
    public TextView updateTimeView;
    public TextView totalProfessionView;

    ViewGroup storeGroup; //店铺信息大模块
    public TextView storeCountView;
    ListView shopListView;

    View arrowActionView;
    public TextView arrowIconView;

    /**
     * Optional filter: when empty, buildStarParams leaves occupationId out of the star query.
     */
    public String occupationId;
    private ShopAdapter shopAdapter;
    private StarAdapter starAdapter;
    private ListLoadingHelper loadingHelper;
    /**
     * While true, loadStars returns without sending a request; it is cleared from outside through
     * setLoading.
     */
    private boolean isLoading = false;//是否正在读取数据

    @Bind(R.id.dataEmptyView)
    ViewGroup noMsgView;
    @Bind(R.id.dataEmptyTextView)
    TextView noMsgTextView;
    View noDataTipView;
    /**
     * Zero-based page counter, reset to 0 on refresh and raised by one for each further page.
     */
    private int pageIndex;
    /**
     * Once true, non-refresh loads stop before any request; only a refresh clears it.
     */
    private boolean hasNoMore; //是否已没有更多数据可以拉取

    GuidePopup guidePopup;

    public GeoPoint location;
    /**
     * Set when onActivityCreated has to wait for a location before requesting shops; read and
     * changed by the outside callbacks through the static accessors.
     */
    private boolean waitingForLocation = false;

    /**
     * showShops replaces this with at most its first two entries.
     */
    public List<Shop> shops = new LinkedList<>();
    public List<Star> stars = new LinkedList<>();
    public List<Profession> professions = new LinkedList<>();

    private ProfessionPopup professionPopup;
    private LocationHelper locationManager;

    // 供外部回调类访问内部状态
    public static void accessFollow(StarFragment fragment, Star star, int position){
        fragment.follow(star, position);
    }

    public static void accessRequestShops(StarFragment fragment, GeoPoint location){
        fragment.requestShops(location);
    }

    public static boolean isWaitingForLocation(StarFragment fragment){
        return fragment.waitingForLocation;
    }

    /**
     * Each setter here returns the value it stores.
     */
    public static boolean setWaitingForLocation(StarFragment fragment, boolean waiting){
        fragment.waitingForLocation = waiting;
        return waiting;
    }

    public static StarAdapter getStarAdapter(StarFragment fragment){
        return fragment.starAdapter;
    }

    public static void accessLoadStars(StarFragment fragment, boolean refresh){
        fragment.loadStars(refresh);
    }

    public static ListLoadingHelper getLoadingHelper(StarFragment fragment){
        return fragment.loadingHelper;
    }

    public static boolean setLoading(StarFragment fragment, boolean loading){
        fragment.isLoading = loading;
        return loading;
    }

    public static boolean setHasNoMore(StarFragment fragment, boolean noMore){
        fragment.hasNoMore = noMore;
        return noMore;
    }

    /**
     * The bundle must carry "geziId", because onCreateView reads it from the arguments.
     */
    public static StarFragment newInstance(Bundle bundle){
        StarFragment fragment = new StarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in contentView, so a later onCreateView after onDestroyView
        // reuses the same tree, bindings, header and listeners instead of building them again.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.fragment_star, null);
            // Binding must come first, because initHeaderViews adds the header to the bound
            // starListView.
            ButterKnife.bind(this, contentView);
            initHeaderViews(savedInstanceState);
            geziId = getArguments().getString("geziId");
            loadingHelper = new ListLoadingHelper(inflater);
            // Needs storeGroup, arrowActionView, totalProfessionView and starAdapter, which
            // initHeaderViews has just set.
            bindListeners();
        }
        return contentView;
    }

    void initHeaderViews(Bundle bundle){
        // These views are looked up in the separately inflated header, not in contentView.
        View headerView = getLayoutInflater(bundle).inflate(R.layout.fragment_star_header, null);

        noDataTipView = headerView.findViewById(R.id.noDataTipView);

        storeGroup = (ViewGroup)headerView.findViewById(R.id.star_store_group);
        storeCountView = (TextView)headerView.findViewById(R.id.star_store_count);

        starTitleView = (TextView)headerView.findViewById(R.id.starTitleView);//大标题
        updateTimeView = (TextView)headerView.findViewById(R.id.updateTimeView);//更新时间
        totalProfessionView = (TextView)headerView.findViewById(R.id.totalProfessionView);//总共多少职业

        arrowActionView = headerView.findViewById(R.id.star_arrow_action);
        arrowIconView = (TextView)headerView.findViewById(R.id.star_arrow_icon); //向上向下箭头图标

        shopListView = (ListView)headerView.findViewById(R.id.shopListView);

        // The header is added before setAdapter and becomes the list's first row, so list
        // positions run one ahead of indexes in stars.
        starListView.addHeaderView(headerView);
        starAdapter = new StarAdapter(getActivity(), stars);
        starListView.setAdapter(starAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationManager = SHZApplication.getInstance().getLocationHelper();
        location = locationManager.getLocation();
        // A missing location, or one whose longitude is not above zero, counts as unknown. In that
        // case waitingForLocation is set and locate is called with locationListener; otherwise
        // shops are requested straight away.
        if(null == location || !(location.getLongitude() > 0d)){
            waitingForLocation = true;
            requestLocation();
        } else {
            requestShops(location);
        }
    }

    void requestLocation(){
        locationManager.locate(locationListener);
    }

    // 定位器
    private LocationHelper.LocationCallback locationListener = new StarLocationCallback(this);

    @Override
    public void onResume() {
        super.onResume();
        showGuideTip();
        // Events arrive only while the fragment is resumed, since onPause unregisters it.
        EventCenter.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaching the cached contentView from its old parent lets the next onCreateView
            // return it again. Any exception is printed and ignored so super.onDestroyView still
            // runs.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    void bindListeners(){
        starListView.setOnScrollListener(new StarScrollListener(this));
        starListView.setCacheColorHint(0);
        storeGroup.setOnClickListener(new StoreGroupClickListener(this));
        totalProfessionView.setOnClickListener(new ProfessionClickListener(this));
        arrowActionView.setOnClickListener(new ArrowClickListener(this));
        starAdapter.setListener(new StarAdapterCallback(this));
    }

    /**
     * 显示职业列表(Tips)
     */
    public void showProfessionPopup(View parent){
        // The arrow switches to its collapse icon before the popup is shown or dismissed.
        arrowIconView.setText(R.string.icon_arrow_collapse);
        if (professionPopup == null){
            professionPopup = new ProfessionPopup(getActivity());
        }

        // The professions list and both listeners are set on every call, so the single reused
        // popup always reflects current data.
        professionPopup.setProfessions(professions);
        professionPopup.setOnDismissListener(new ProfessionPopupDismissListener(this));
        professionPopup.setOnSelectListener(new ProfessionSelectListener(this));
        // Toggles: a call while the popup is showing dismisses it.
        if(professionPopup.isShowing()){
            professionPopup.dismiss();
        } else {
            professionPopup.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 50);
        }
    }

    /**
     * 构建查询店铺列表参数
     */
    JSONObject buildShopParams(GeoPoint location){
        JSONObject client = new JSONObject();
        // With a null location only geziId is sent, and geziId is put in even when it is null.
        if(null != location){
            client.put("cityCode", location.getCityCode());
            client.put("longitude", location.getLongitude());
            client.put("latitude", location.getLatitude());
        }
        client.put("geziId", geziId);
        return client;
    }

    /**
     * 构建查询达人列表参数
     */
    JSONObject buildStarParams(){
        JSONObject client = new JSONObject();
        // Concatenation sends geziId as a string here, unlike buildShopParams.
        client.put("geziId", "" + geziId);
        client.put("pageSize", PAGE_SIZE);
        // For example, pageIndex 3 gives offset 30.
        client.put("offset", pageIndex * PAGE_SIZE);
        if(!TextUtils.isEmpty(occupationId)){
            client.put("occupationId", occupationId);
        }
        return client;
    }

    /**
     * 请求店铺数据
     */
    private void requestShops(GeoPoint location){
        ShopListApi.requestShops(buildShopParams(location), new ShopListCallback(this));
    }

    /**
     * 关注达人
     */
    private void follow(final Star star, final int position) {
        FocusApi.focus(star.getUserId(), new FollowCallback(this, star, position));
    }

    private void loadStars(final boolean refresh) {
        // A call while a request is in flight is ignored.
        if(isLoading){
            return;
        }
        isLoading = true;
        // Refresh shows the loading view over rootLayout, empties stars and restarts at page 0.
        if(refresh){
            loadingHelper.showLoadingFor(rootLayout, rootLayout);
            stars.clear();

            pageIndex = 0;
            hasNoMore = false;
        } else {
            // When no pages remain, the flag taken just above is released before returning;
            // otherwise every later load would stay blocked.
            if(hasNoMore){
                isLoading = false;
                return;
            }
            // pageIndex moves before the parameters are built, so going from page 0 asks for
            // offset 10.
            pageIndex++;
        }

        // StarListCallback receives the refresh flag along with the fragment.
        StarListApi.requestStars(buildStarParams(), new StarListCallback(this, refresh));
    }

    /**
     * 显示店铺信息
     */
    public void showShops(){
        // Keeps at most two shops: with five, shops becomes the first two and a new ShopAdapter
        // replaces any earlier one. With no entries, the shop list is left as it was.
        if(CollectionUtils.isNotEmpty(shops)){
            int size = Math.min(2, shops.size());
            shops = shops.subList(0, size);

            shopAdapter = new ShopAdapter(getActivity(), shops);
            shopListView.setAdapter(shopAdapter);
        }
    }

    public void notifyStarsChanged(){
        starAdapter.notifyDataSetChanged();
    }

    /**
     * 首次进入时显示引导浮层
     */
    private void showGuideTip(){
        try {
            // The guide appears only while the "square_first_in" setting is true (default true)
            // and the fragment is attached. The popup is built once and then reused.
            if(AppConfig.getInstance().getBoolean("square_first_in", true) && getActivity()!=null){
                if(guidePopup == null){
                    guidePopup = new GuidePopup(getActivity(), 0);
                    guidePopup.setListener(new GuidePopupListener(this));
                }

                // The popup is not shown again while already showing or over a finishing activity.
                // Any exception is printed and swallowed.
                if(!guidePopup.isShowing() && !getActivity().isFinishing()){
                    guidePopup.show(contentView);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(BaseEvent event) {
        if (event instanceof AttentionEvent) {
            AttentionEvent tmp = (AttentionEvent) event;
            // For a follow-user event, every star with the matching user id is marked followed,
            // then the list is redrawn. A matching refresh event requests shops again with the
            // last stored location.
            if (EventType.TYPE_ATTENTION_USER == tmp.type&& CollectionUtils.isNotEmpty(stars)) {
                for (Star star : stars) {
                    if(null != star && star.getUserId().equals(tmp.userId)){
                        star.setFocused(true);
                    }
                }
                starAdapter.notifyDataSetChanged();
            }
        } else if (event instanceof RefreshEvent) {
            RefreshEvent tmp = (RefreshEvent)event;
            if(EventType.TYPE_REFRESH == tmp.type){
                requestShops(location);
            }
        }
    }

}
