/*
 * Shows the detail of one feed entry, chosen by the "feedId" intent extra. onCreate sets the
 * layout, binds the view fields and reads the extras. Every onResume calls loadFeed, which shows a
 * loading view over rootView and asks FeedService for the entry, passing a FeedLoadCallback built
 * on this activity. renderFeed fills in the formatted text, then picks a media panel (images,
 * voice, live video or video) from the item's publish type and hides the other panels. The two
 * static methods at the end give outside classes access to rootView and let them start a new load.
 */
package com.jaldavia.shz.activity;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.FeedLoadCallback;
import unnamed.FeedImageGridAdapter;
import unnamed.ContentFormatter;
import unnamed.DynamicAdditionalInfo;
import unnamed.DynamicItem;
import unnamed.FeedService;
import unnamed.CollectionUtils;
import unnamed.TimeUtil;
import unnamed.ImageUrlUtil;
import unnamed.AppConfig;

public class TimelineCheckResultActivity extends BaseActivity {

    /**
     * Comes from the "feedId" extra; stays null when the intent carries no extras, and loadFeed
     * then passes null to FeedService.
     */
    public String feedId;
    String feedType;


    @Bind(R.id.rootView)
    LinearLayout rootView;


    boolean hasRendered = false;
    boolean hasLoaded = false;

    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.descTextView)
    TextView descTextView;
    @Bind(R.id.itemImageView)
    SimpleDraweeView itemImageView;

    @Bind(R.id.textItemTagView)
    TextView textItemTagView;

    @Bind(R.id.itemServiceTypeView)
    TextView itemServiceTypeView;
    @Bind(R.id.isMcoinView)
    TextView isMcoinView;

    @Bind(R.id.itemStockTV)
    TextView itemStockTV;

    @Bind(R.id.servicePriceViewGroup)
    View servicePriceViewGroup;
    @Bind(R.id.promotionTagView)
    View promotionTagView;
    @Bind(R.id.priceView)
    TextView priceView;
    @Bind(R.id.oriPriceView)
    TextView oriPriceView;


    @Bind(R.id.earnestViewGroup)
    View earnestViewGroup;
    @Bind(R.id.earnestValue)
    TextView earnestValue;
    @Bind(R.id.finalPayAmountView)
    TextView finalPayAmountView;
    @Bind(R.id.itemSkuTitle)
    TextView itemSkuTitle;
    @Bind(R.id.itemSkuViewGroup)
    RelativeLayout itemSkuViewGroup;


    @Bind(R.id.cellPhotoInfo)
    ViewGroup cellPhotoInfo;
    @Bind(R.id.singleImage)
    SimpleDraweeView singleImage;
    @Bind(R.id.imageGridView)
    GridView imageGridView;

    @Bind(R.id.videoCellInfo)
    ViewGroup videoCellInfo;
    @Bind(R.id.coverImageView)
    SimpleDraweeView coverImageView;
    @Bind(R.id.videoPlayButton)
    ViewGroup videoPlayButton;

    @Bind(R.id.liveVideoGroup)
    ViewGroup liveVideoGroup;
    @Bind(R.id.videoTimeView)
    TextView videoTimeView;

    @Bind(R.id.feedContentView)
    TextView feedContentView;

    @Bind(R.id.voiceViewGroup)
    ViewGroup voiceViewGroup;
    @Bind(R.id.voiceTimeSpan)
    TextView voiceTimeSpan;

    /**
     * Taken from ContentFormatter.getInstance() in onCreate; renderFeed uses it, so rendering
     * before onCreate would fail on a null field.
     */
    private ContentFormatter contentFormatter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // id in the content view and fails on any that is missing.
        setContentView(R.layout.activity_timeline_check_result);
        configureHeader(R.string.title_activity_official_notify, true);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.feedType = extras.getString("type");
            this.feedId = extras.getString("feedId");
        }

        contentFormatter = ContentFormatter.getInstance();
        initViews();
    }

    private void initViews() {
    }


    @Override
    public void onResume() {
        // The feed is loaded again on every resume, including when the user returns from another
        // screen, so the view always shows a fresh fetch rather than saved state.
        super.onResume();
        loadFeed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    void loadFeed() {
        // The loading view covers rootView while the request is running.
        showLoadingView(rootView);


        // The callback receives this activity, so it can reach the activity through the static
        // accessors below.
        FeedService.getFeedDetail(feedId, new FeedLoadCallback(this));
    }

    /**
     * Expects the view fields to be bound, that is, to be called after onCreate. Each call sets
     * visibility on the panels again, so a new item replaces the previous layout.
     */
    public void renderFeed(DynamicItem feed) {
        feedContentView.setText(contentFormatter.format(feed.getContent(), 20));


        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Usable width is the screen width minus twice the value that AppConfig.dpToPx returns for
        // 3.0, truncated to int. For example, if that value is 9 on a 1080-pixel screen, the width
        // is 1080 - 18 = 1062.
        int width = (int) (point.x - AppConfig.dpToPx(3.0F, this) * 2.0F);

        // Integer division drops the remainder: 1062 / 3 gives 354-pixel columns, and 1061 / 3
        // gives 353. This same cell size is passed to the grid adapter.
        int cellWiget = width / 3;
        imageGridView.setColumnWidth(cellWiget);






        DynamicAdditionalInfo additionalInfo = feed.getAdditionalInfo();
        if (additionalInfo != null) {
            // A switch on a String throws NullPointerException when getPublishType returns null,
            // so a null type is not routed to the default branch.
            switch (additionalInfo.getPublishType()) {
                case "0":
                    cellPhotoInfo.setVisibility(View.VISIBLE);
                    voiceViewGroup.setVisibility(View.GONE);
                    videoCellInfo.setVisibility(View.GONE);

                    // Copying the URLs into a new list turns a null or empty source into an empty
                    // list, which the checks below handle.
                    List<String> imgUrls = new LinkedList<>();
                    if (additionalInfo != null && CollectionUtils.isNotEmpty(additionalInfo.getImageUrls())) {
                        imgUrls.addAll(additionalInfo.getImageUrls());
                    }
                    if (CollectionUtils.isEmpty(imgUrls)) {//没图就不显示
                        imageGridView.setVisibility(View.GONE);
                        singleImage.setVisibility(View.GONE);
                    } else if (imgUrls.size() == 1) {//一图大图
                        // A single image is requested at the full computed width and shown in
                        // place of the grid.
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(imgUrls.get(0), width));
                        if (uri != null) {
                            singleImage.setImageURI(uri);
                        } else {
                            singleImage.setImageURI((Uri) null);
                        }
                        imageGridView.setVisibility(View.GONE);
                        singleImage.setVisibility(View.VISIBLE);
                    } else {//多图，最多取上限张数
                        // Multiple images are capped at FeedImageGridAdapter.MAX_COUNT; with 12
                        // URLs and a cap of 9, only the first 9 are shown. subList is a view
                        // backed by imgUrls, not a copy.
                        List<String> imgUrls2 = imgUrls.subList(0, Math.min(FeedImageGridAdapter.MAX_COUNT, imgUrls.size()));
                        imageGridView.setAdapter(new FeedImageGridAdapter(this, imgUrls2, cellWiget));
                        singleImage.setVisibility(View.GONE);
                        imageGridView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":
                    cellPhotoInfo.setVisibility(View.GONE);
                    voiceViewGroup.setVisibility(View.VISIBLE);
                    // The voice panel shows only the duration text, formatted by TimeUtil from
                    // getAudioLength.
                    voiceTimeSpan.setText(TimeUtil.formatDuration(additionalInfo.getAudioLength()));
                    liveVideoGroup.setVisibility(View.GONE);
                    break;
                case "2":
                    cellPhotoInfo.setVisibility(View.GONE);
                    voiceViewGroup.setVisibility(View.GONE);
                    videoCellInfo.setVisibility(View.VISIBLE);
                    liveVideoGroup.setVisibility(View.VISIBLE);
                    // Type "2" shows the live group and the start time, and hides the play button;
                    // type "3" below does the reverse.
                    videoPlayButton.setVisibility(View.GONE);


                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        coverImageView.setImageURI((Uri) null);
                        coverImageView.setVisibility(View.GONE);
                    } else {
                        // The cover is requested at coverImageView's current width, which Android
                        // reports as 0 until the view has been laid out.
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getVideoPic(), coverImageView.getWidth()));
                        coverImageView.setImageURI(uri);
                        coverImageView.setVisibility(View.VISIBLE);
                    }

                    // The start time is displayed as the raw string supplied by the item, without
                    // any formatting.
                    videoTimeView.setText(additionalInfo.getStartTime());

                    break;
                case "3":
                    cellPhotoInfo.setVisibility(View.GONE);
                    voiceViewGroup.setVisibility(View.GONE);
                    videoCellInfo.setVisibility(View.VISIBLE);
                    liveVideoGroup.setVisibility(View.GONE);
                    videoPlayButton.setVisibility(View.VISIBLE);


                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        coverImageView.setImageURI((Uri) null);
                        coverImageView.setVisibility(View.GONE);
                    } else {
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getVideoPic(), coverImageView.getWidth()));
                        coverImageView.setImageURI(uri);
                        coverImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any other type string hides the photo, video and voice panels, which leaves only
                // the text content visible.
                default:
                    cellPhotoInfo.setVisibility(View.GONE);
                    videoCellInfo.setVisibility(View.GONE);
                    voiceViewGroup.setVisibility(View.GONE);
                    break;
            }
        } else {
            cellPhotoInfo.setVisibility(View.GONE);
            videoCellInfo.setVisibility(View.GONE);
            voiceViewGroup.setVisibility(View.GONE);
        }
    }

    // Accessors used by the callback and listener classes
    public static ViewGroup getRootView(TimelineCheckResultActivity activity) {
        // Static access to the bound root layout, which the loading view covers.
        return activity.rootView;
    }

    public static void loadFeedFor(TimelineCheckResultActivity activity) {
        // Triggers the same reload that onResume performs.
        activity.loadFeed();
    }
}
