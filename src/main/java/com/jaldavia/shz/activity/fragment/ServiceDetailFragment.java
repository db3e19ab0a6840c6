/*
 * Shows a service item's details: a square looping image banner with page dots, the description
 * text, rows of scope name and value pairs, and an optional voice clip with a countdown.
 * onCreateView builds the view once from the "ServiceItem" argument through setupAdBanner and
 * bindServiceItem. ServiceScrollView scroll reports become one reused PlaybackEvent posted on
 * EventBus. Voice playback shares countDownTimer, playing and mediaIntent among
 * VoicePlayClickListener, which starts and stops PlayMediaService and the timer, and stopVoice,
 * onPause and onCountDownFinish, which end it. BannerAdapter pads the images with one page at each
 * end, and PageChangeListener jumps off a padding page to its real twin once scrolling stops.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kg.core.fragment.BaseFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.PopupPhotoAdapter;
import com.jaldavia.shz.adapter.ServiceDetailPhotoViewPageAdapter;
import com.jaldavia.shz.media.PlayMediaService;
import com.jaldavia.shz.view.CycleViewPager;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.view.ServiceScrollView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import unnamed.AppConfig;
import unnamed.AlbumItemClickListener;
import unnamed.BannerClickListener;
import unnamed.BannerImageClickListener;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ImageSizeUtils;
import unnamed.ImageUrlUtil;
import unnamed.ScopeItem;
import unnamed.PlaybackEvent;
import unnamed.ServiceItem;
import unnamed.VoiceCountDownTimer;

public class ServiceDetailFragment extends BaseFragment implements ServiceScrollView.ServiceScrollListener, VoiceCountDownTimer.CountDownListener {
    @BindView(R.id.adViewLayout)
    public ViewGroup adViewLayout;
    @BindView(R.id.adViewpager)
    public CycleViewPager adViewPager;
    @BindView(R.id.service_detail_desc)
    public TextView detailDesc;
    @BindView(R.id.circle_dot_layout)
    public ViewGroup dotLayout;
    @BindView(R.id.item_scope)
    public LinearLayout itemScope;
    @BindView(R.id.root)
    public ServiceScrollView root;
    @BindView(R.id.voicePlayAnim)
    public ImageView voicePlayAnim;
    @BindView(R.id.voicePlayButton)
    public IconTextView voicePlayButton;
    @BindView(R.id.voicePlayView)
    public View voicePlayView;
    @BindView(R.id.voiceTimeSpan)
    public TextView voiceTimeSpan;
    private View contentView;
    private boolean isSnapShot = false;
    private PopupWindow albumPopup;
    private LayoutInflater inflater;
    /**
     * One dot per real image, indexed like the images; filled by createDots.
     */
    private View[] dots;
    private String itemId;
    private VoiceCountDownTimer countDownTimer;
    private boolean multiSku;
    /**
     * Flipped on every play button click and cleared by stopVoice, stopPlayback and
     * onCountDownFinish.
     */
    private boolean playing = false;
    /**
     * A single instance is changed and reposted each time, so receivers see its current atTop
     * value.
     */
    private PlaybackEvent stateEvent = new PlaybackEvent();
    private ServiceItem serviceItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (contentView == null) {
            //封装播放类
            mediaIntent = new Intent(getActivity(), PlayMediaService.class);
            contentView = inflater.inflate(R.layout.fragment_service_detail_details, container,
                    false);
            ButterKnife.bind(this, contentView);

            this.inflater = inflater;

            Bundle argBundle = getArguments();
            if (argBundle != null) {
                // setupAdBanner and bindServiceItem read this item's fields directly, so the
                // fragment needs a "ServiceItem" argument.
                this.serviceItem = (ServiceItem) (argBundle.getSerializable("ServiceItem") == null ? null
                        : argBundle.getSerializable("ServiceItem"));
                this.itemId = argBundle.getString("itemId") == null ? "" : argBundle
                        .getString("itemId");
                this.isSnapShot = argBundle.getBoolean("isSnapShot", false);
            }
            // Makes the banner square at screen width, e.g. 1080 × 1080 px on a 1080 px wide
            // screen.
            ViewGroup.LayoutParams layoutParams = this.adViewPager.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = (getResources().getDisplayMetrics().widthPixels);
                layoutParams.height = (getResources().getDisplayMetrics().widthPixels);
                this.adViewPager.setLayoutParams(layoutParams);
            }
            setupAdBanner(this.serviceItem);
            bindServiceItem(this.serviceItem);
            this.root.setOnScrollListener(this);
        } else {
            // A reused view is reported as at the top, which matches the scrollTo(0, 0) done in
            // onPause.
            this.stateEvent.setAtTop(true);
            EventBus.getDefault().post(this.stateEvent);
        }
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the scroll and stops any voice clip so audio does not go on after the fragment is
        // paused.
        this.root.scrollTo(0, 0);
        stopVoice();
    }

    private void bindServiceItem(ServiceItem item) {
        // True only when getMultiSku() returns exactly 1.
        multiSku = item.getMultiSku() == 1;
        AppConfig.getInstance().getUserId().equals(item.getUserId());
        if (!TextUtils.isEmpty(item.getContent()))
            this.detailDesc.setText(item.getContent());
        else
            this.detailDesc.setText("暂无内容~");
        if (item.getItemScope() != null && item.getItemScope().size() != 0) {
            for (ScopeItem scope : item.getItemScope()) {
                // Each scope becomes one inflated row: child 0 shows the name, child 1 the value.
                LinearLayout itemView = (LinearLayout) this.inflater.inflate(R.layout.service_detail_item_scope, null);
                ((TextView) itemView.getChildAt(0)).setText(scope.getName() + "");
                ((TextView) itemView.getChildAt(1)).setText(scope.getValue() + "");
                this.itemScope.addView(itemView);
            }
        }
        //播放语音
        if (!TextUtils.isEmpty(item.getAudioUrl())) {
            // The length is in seconds (the timer multiplies it by 1000), shown with a trailing
            // quote mark, e.g. 12 becomes 12".
            this.voiceTimeSpan.setText(item.getAudioLength() + "\"");
            this.voicePlayView.setVisibility(View.VISIBLE);
            this.voicePlayView.setOnClickListener(new VoicePlayClickListener(getActivity(), item));
        }
    }

    public static ServiceDetailFragment newInstance(Bundle bundle) {
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    void setupAdBanner(ServiceItem item) {
        // No images hides the whole banner. One image hides the dots and passes false to
        // setScanScroll, while more images pass true.
        if (CollectionUtils.isEmpty(item.getImages())) {
            this.adViewLayout.setVisibility(View.GONE);
        } else {
            if (item.getImages().size() == 1) {
                this.dotLayout.setVisibility(View.GONE);
                this.adViewPager.setScanScroll(false);
            } else {
                this.adViewPager.setScanScroll(true);
            }
            BannerClickListener bannerClickListener = new BannerClickListener(this, item);
            new ServiceDetailPhotoViewPageAdapter(getActivity(), item.getImages()).setOnPhotoClickListener(bannerClickListener);
            BannerAdapter adapter = new BannerAdapter(getActivity(), item.getImages(), item);
            this.adViewPager.setAdapter(adapter);
            // The listener comes first, so it hears the move to item 1. Position 0 is a padding
            // page, so item 1 is the first real image.
            this.adViewPager.setOnPageChangeListener(new PageChangeListener());
            this.adViewPager.setCurrentItem(1);
            this.adViewLayout.setVisibility(View.VISIBLE);
            // Subtracting the two padding pages gives one dot per real image, e.g. 3 images make
            // an adapter count of 5 and 3 dots.
            createDots(adapter.getCount() - 2);
            selectDot(0);
        }
    }

    /**
     * Each dot is a 6 × 6 dp view with 2 dp side margins, appended to dotLayout, so calling this
     * twice would add a second row of dots.
     */
    private void createDots(int count) {
        this.dots = new View[count];
        for (int i = 0; i < count; i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F));
            lp.setMargins(DensityUtils.dp2px(2.0F), 0, DensityUtils.dp2px(2.0F), 0);
            dot.setBackgroundResource(R.drawable.circle_dot);
            this.dotLayout.addView(dot, lp);
            this.dots[i] = dot;
        }
    }

    /**
     * Out-of-range indexes, including any index when there are no dots, are ignored. Otherwise
     * every dot is reset before the chosen one gets the brand background.
     */
    private void selectDot(int index) {
        if ((index < 0) || (index >= this.dots.length))
            return;
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i].setBackgroundResource(R.drawable.circle_dot);
        }
        this.dots[index].setBackgroundResource(R.drawable.circle_brand_a);
    }

    /**
     * Builds a new focusable popup on every call, listing all images, and centres it on the
     * activity's service_detail_body_root_view. The background drawable is set because PopupWindow
     * needs one to close on outside touches on older Android versions.
     */
    private void showAlbumPopup(ServiceItem item) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View modalView = inflater.inflate(R.layout.album_list, null);
        ListView listView = ((ListView) modalView.findViewById(R.id.album_list));
        listView.setAdapter(new PopupPhotoAdapter(getActivity(), item.getImages()));
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        this.albumPopup = new PopupWindow(modalView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.albumPopup.setBackgroundDrawable(new BitmapDrawable());
        this.albumPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        this.albumPopup.showAtLocation(
                (View) getActivity().findViewById(R.id.service_detail_body_root_view),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onScrolled(int dy) {
        if (dy == 0) {
            this.stateEvent.setAtTop(true);
        } else {
            this.stateEvent.setAtTop(false);
        }
        EventBus.getDefault().post(this.stateEvent);
    }

    /**
     * Remembers the last selected page and corrects it once the pager is idle (state 0). Example
     * with 3 images, pages 0 to 4: settling on 4, a copy of the first image, jumps to 1 and
     * selects dot 0. Settling on 0, a copy of the last image, jumps to 3 and selects dot 2. Any
     * other page selects dot position − 1. Jumps are made without animation so the swap cannot be
     * seen.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int currentPosition;

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (arg0 == 0) {
                if (this.currentPosition == ServiceDetailFragment.this.adViewPager.getAdapter().getCount() - 1) {
                    ServiceDetailFragment.this.adViewPager.setCurrentItem(1, false);
                    ServiceDetailFragment.this.selectDot(0);
                } else if (this.currentPosition == 0) {
                    ServiceDetailFragment.this.adViewPager.setCurrentItem(
                            ServiceDetailFragment.this.adViewPager.getAdapter().getCount() - 2,
                            false);
                    ServiceDetailFragment.this.selectDot(ServiceDetailFragment.this.adViewPager
                            .getAdapter().getCount() - 3);
                } else {
                    ServiceDetailFragment.this.selectDot(this.currentPosition - 1);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            this.currentPosition = arg0;
        }
    }

    /**
     * Page count is images + 2. Page 0 shows the last image, page size + 1 shows the first, and
     * page p shows image p − 1. For 3 images, pages 0 to 4 show images 2, 0, 1, 2, 0.
     */
    public class BannerAdapter extends PagerAdapter {

        /**
         * Page views are cached by pager position and never evicted; destroyItem only detaches
         * them, so instantiateItem can reattach the same view.
         */
        protected SparseArray<View> views;
        public ServiceItem serviceItem;
        Context context;
        List<String> images;
        LayoutInflater inflater;
        private int screenWidth;

        public BannerAdapter(Context context, ArrayList<String> images, ServiceItem serviceItem) {
            this.serviceItem = serviceItem;
            this.views = new SparseArray<View>();
            this.context = context;
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            this.images = images;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public int getCount() {
            return this.images.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            int pos = ((arg1 == 0) ? (this.images.size() - 1)
                    : ((arg1 == (this.images.size() + 1)) ? 0 : arg1 - 1));
            View view = this.views.get(arg1);
            if (view == null) {
                view = createPageView(pos);
                this.views.put(arg1, view);
            }
            // Removing before adding keeps a cached view from being added to the container twice.
            arg0.removeView(view);
            arg0.addView(view);
            return view;
        }

        private View createPageView(int i) {
            String url = this.images.get(i);
            SimpleDraweeView iv = new SimpleDraweeView(this.context);
            // Only the width from the computed size is used, to request a suitably sized image
            // URL; the view itself is always screen width square.
            int[] size = ImageSizeUtils.getImageSize(this.screenWidth,
                    url);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    this.screenWidth, this.screenWidth);
            iv.setLayoutParams(params);
            iv.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(url,
                    size[0])));
            iv.setOnClickListener(new BannerImageClickListener(this));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Plays or stops the voice clip, choosing by the button text: the play icon means start,
     * anything else means stop.
     */
    class VoicePlayClickListener implements View.OnClickListener {
        private Context context;
        private ServiceItem serviceItem;

        public VoicePlayClickListener(Context context, ServiceItem serviceItem) {
            this.context = context;
            this.serviceItem = serviceItem;
        }

        @Override
        public void onClick(View v) {
            // A timer bound to another time label is discarded first, so a fresh one is built for
            // this view below.
            if (countDownTimer != null) {
                if (!countDownTimer.isBoundTo(voiceTimeSpan)) {
                    stopPlayback();
                }
            }

            AnimationDrawable drawable = (AnimationDrawable) voicePlayAnim.getBackground();

            if (countDownTimer == null) {
                // Counts down the clip length in one-second ticks, e.g. 12 s gives 12000 ms.
                countDownTimer = new VoiceCountDownTimer(context,
                        serviceItem.getAudioLength() * 1000L, 1000L, voicePlayButton,
                        voiceTimeSpan, drawable);
                countDownTimer.setListener(ServiceDetailFragment.this);
            }
            if (!context.getResources().getString(R.string.icon_play).equals(voicePlayButton.getText())) {
                // Stop branch: stops the service, cancels and resets the timer and halts the
                // animation, but keeps the timer for the next click.
                context.stopService(mediaIntent);
                countDownTimer.cancel();
                countDownTimer.reset();
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            } else {
                // Start branch: shows the pause icon, passes the URL as "INTENT_MEDIA_PLAY" and
                // starts the service, timer and animation.
                voicePlayButton.setText(context.getResources().getString(R.string.icon_pause));
                mediaIntent.putExtra("INTENT_MEDIA_PLAY", serviceItem.getAudioUrl());
                context.startService(mediaIntent);
                countDownTimer.start();
                if (!drawable.isRunning()) {
                    drawable.start();
                }
            }

            // Toggled after either branch, so it follows the button state only while each click
            // hits one of the two branches in turn.
            playing = !playing;
        }

        /**
         * Same teardown as stopVoice but uses this listener's context: the timer is dropped, and
         * the service is stopped only if playing was set.
         */
        public void stopPlayback() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.reset();
                countDownTimer = null;
                if (playing) {
                    playing = !playing;
                    context.stopService(mediaIntent);
                }
            }
        }
    }

    private Intent mediaIntent;

    /**
     * Does nothing when no timer exists. Otherwise it cancels, resets and drops the timer, so the
     * next click builds a new one.
     */
    public void stopVoice() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.reset();
            countDownTimer = null;
            if (playing) {
                playing = !playing;
                getActivity().stopService(mediaIntent);
            }
        }
    }

    /**
     * VoiceCountDownTimer完成回调
     */
    @Override
    public void onCountDownFinish() {
        if (playing) {
            playing = false;
        }
    }

    /**
     * Static accessors that let separate listener classes reach the album popup and open it for an
     * item.
     */
    public static PopupWindow getAlbumPopup(ServiceDetailFragment fragment) {
        return fragment.albumPopup;
    }

    public static void showAlbumOf(ServiceDetailFragment fragment, ServiceItem value) {
        fragment.showAlbumPopup(value);
    }
}
