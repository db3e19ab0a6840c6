/*
 * Drives one of three onboarding pages, chosen by the "type" argument set in newInstance.
 * "guide_page_1" cycles five service categories with icon animations. "guide_page_2" slides an
 * arrow beneath three icons while swapping a picture, and "guide_page_3" plays a bundled video.
 * onCreateView inflates and wires the chosen page once and caches the view; onStart resets that
 * page's state and starts either a Timer that fires every two seconds (pages 1 and 2) or video
 * playback (page 3), and onStop cancels the timer or stops playback. The handler, timer tasks and
 * animation listeners are separate classes, and they reach this fragment's private state and its
 * startIconAnimations, advanceArrow and showGuidePage methods only through the static accessors.
 */
package com.jaldavia.shz.activity.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ArrowAnimationListener;
import unnamed.ArrowLayoutListener;
import unnamed.DensityUtils;
import unnamed.FadeOutAnimationListener;
import unnamed.FirstIconAnimationListener;
import unnamed.GuidePageHandler;
import unnamed.GuidePageOneTimerTask;
import unnamed.GuidePageTwoTimerTask;
import unnamed.GuidePageVideoCompletionListener;
import unnamed.SecondIconAnimationListener;

public class GuidePageFragment extends Fragment {

    /**
     * Starts as an empty string rather than null, so the equals checks in the lifecycle methods
     * never see null before onCreateView reads the argument; an unknown type matches no branch.
     */
    private String pageType = "";
    private View rootView;
    private Handler handler;

    private VideoView videoView;
    private String videoUri;

    private Timer timer;

    /**
     * Stays negative until the first increment; startIconAnimations does nothing while it is below
     * zero, and onStart puts it back to -1.
     */
    private int animationRound = -1;

    private List<Drawable> featureDrawables;
    private List<Drawable> categoryDrawables;

    /**
     * Titles are kept in step by index with categoryDrawables and categoryIcons, which both hold
     * five entries in the same order.
     */
    private String[] categoryTitles = {"咨询服务", "占卜服务", "手绘服务", "签名设计", "陪聊陪玩"};
    private List<Drawable> categoryIcons;

    private AnimationSet fadeOutAnimation;
    private AnimationSet firstIconAnimation;
    private AnimationSet secondIconAnimation;

    /**
     * The three visible images and their three copies are filled with the same first three
     * category pictures by updateCategoryImages.
     */
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView firstImageCopy;
    private ImageView secondImageCopy;
    private ImageView thirdImageCopy;
    private TextView categoryTitle;
    private ImageView categoryIcon;

    /**
     * Horizontal positions of the three feature icons; they are written only through the static
     * setters and are read to place or animate the arrow.
     */
    private int firstIconOffset;
    private int secondIconOffset;
    private int thirdIconOffset;

    private View guideArrow;
    /**
     * Extra horizontal shift added to every icon offset when placing the arrow, also written only
     * through a static setter.
     */
    private int arrowOffset;

    /**
     * Ticks taken by the arrow on page 2; advanceArrow increments it before using it modulo the
     * number of feature pictures, and onStart sets it back to 0.
     */
    private int switchCount = 0;

    /**
     * Captured once from guideArrow so that showGuidePage can change leftMargin and assign the
     * same object back.
     */
    private RelativeLayout.LayoutParams arrowLayoutParams;

    private ImageView pictureContainer;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; the page
     * type arrives through the arguments Bundle instead.
     */
    public GuidePageFragment() {

    }

    // accessors used by the handler, timer tasks and listeners
    public static int incrementAnimationRound(GuidePageFragment fragment) {
        // Post-increment, so the value returned is the one before the step; for example, with the
        // field at -1 the call returns -1 and leaves it at 0.
        return fragment.animationRound++;
    }

    /**
     * Each of the offset setters stores the value and returns it unchanged, so a caller can assign
     * and use it in a single expression.
     */
    public static int setArrowOffset(GuidePageFragment fragment, int arrowOffset) {
        fragment.arrowOffset = arrowOffset;
        return arrowOffset;
    }

    public static int setFirstIconOffset(GuidePageFragment fragment, int firstIconOffset) {
        fragment.firstIconOffset = firstIconOffset;
        return firstIconOffset;
    }

    public static void runIconAnimations(GuidePageFragment fragment) {
        fragment.startIconAnimations();
    }

    public static int setSecondIconOffset(GuidePageFragment fragment, int secondIconOffset) {
        fragment.secondIconOffset = secondIconOffset;
        return secondIconOffset;
    }

    public static void moveArrowToNext(GuidePageFragment fragment) {
        fragment.advanceArrow();
    }

    public static int setThirdIconOffset(GuidePageFragment fragment, int thirdIconOffset) {
        fragment.thirdIconOffset = thirdIconOffset;
        return thirdIconOffset;
    }

    /**
     * Null until the first onCreateView, which creates the handler only once for the life of the
     * fragment object.
     */
    public static Handler getHandler(GuidePageFragment fragment) {
        return fragment.handler;
    }

    public static VideoView getVideoView(GuidePageFragment fragment) {
        return fragment.videoView;
    }

    public static void showGuidePageAt(GuidePageFragment fragment, int index) {
        fragment.showGuidePage(index);
    }

    public static View getGuideArrow(GuidePageFragment fragment) {
        return fragment.guideArrow;
    }

    public static int getSwitchCount(GuidePageFragment fragment) {
        return fragment.switchCount;
    }

    /**
     * Hands out the live list under the raw List type rather than a copy, so changes made by
     * callers affect this fragment; it is null on any page that did not build it.
     */
    public static List getFeatureDrawables(GuidePageFragment fragment) {
        return fragment.featureDrawables;
    }

    public static int getAnimationRound(GuidePageFragment fragment) {
        return fragment.animationRound;
    }

    public static List getCategoryDrawables(GuidePageFragment fragment) {
        return fragment.categoryDrawables;
    }

    public static ImageView getFirstImage(GuidePageFragment fragment) {
        return fragment.firstImage;
    }

    public static ImageView getFirstImageCopy(GuidePageFragment fragment) {
        return fragment.firstImageCopy;
    }

    public static String[] getCategoryTitles(GuidePageFragment fragment) {
        return fragment.categoryTitles;
    }

    public static TextView getCategoryTitle(GuidePageFragment fragment) {
        return fragment.categoryTitle;
    }

    public static List getCategoryIcons(GuidePageFragment fragment) {
        return fragment.categoryIcons;
    }

    public static ImageView getCategoryIcon(GuidePageFragment fragment) {
        return fragment.categoryIcon;
    }

    public static ImageView getSecondImage(GuidePageFragment fragment) {
        return fragment.secondImage;
    }

    public static ImageView getSecondImageCopy(GuidePageFragment fragment) {
        return fragment.secondImageCopy;
    }

    public static ImageView getThirdImage(GuidePageFragment fragment) {
        return fragment.thirdImage;
    }

    public static ImageView getThirdImageCopy(GuidePageFragment fragment) {
        return fragment.thirdImageCopy;
    }

    /**
     * Use this factory to create the fragment; onCreateView reads the "type" key it stores, so a
     * fragment built another way has no page type to read.
     */
    public static GuidePageFragment newInstance(String pageType) {
        GuidePageFragment guidePageFragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", pageType);
        guidePageFragment.setArguments(bundle);
        return guidePageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built only once; when the framework asks again, the cached rootView is
        // returned with its listeners and the objects built by the init method kept.
        if (rootView == null) {

            if (handler == null) {
                handler = new GuidePageHandler(GuidePageFragment.this);
            }

            // Requires the arguments set by newInstance. The value has to be one of the three
            // known page names for any layout to be inflated.
            pageType = getArguments().getString("type");

            // Any other type inflates nothing, so rootView stays null and the fragment shows no
            // view.
            if (pageType.equals("guide_page_1")) {
                rootView = inflater.inflate(R.layout.fragment_guide_page_one, container, false);
                initCategoryPage(rootView);
            } else if (pageType.equals("guide_page_2")) {
                rootView = inflater.inflate(R.layout.fragment_guide_page_two, container, false);
                initFeaturePage(rootView);
            } else if (pageType.equals("guide_page_3")) {
                rootView = inflater.inflate(R.layout.fragment_guide_page_three, container, false);
                initVideoPage(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Page 1 first restores the starting pictures, because earlier animation rounds may have
        // changed them, and resets the round counter before the timer begins.
        if (pageType.equals("guide_page_1")) {
            animationRound = -1;
            updateCategoryImages();
            // A cancelled Timer cannot be scheduled again, so each onStart creates a new one; the
            // task first runs after 2000 ms and then every 2000 ms on the Timer's own thread.
            timer = new Timer();
            timer.schedule(new GuidePageOneTimerTask(GuidePageFragment.this), 2000, 2000);
        } else if (pageType.equals("guide_page_2")) {
            switchCount = 0;
            timer = new Timer();
            timer.schedule(new GuidePageTwoTimerTask(GuidePageFragment.this), 2000, 2000);
        } else if (pageType.equals("guide_page_3")) {
            // videoUri is set only by initVideoPage, so the check keeps playback from starting
            // without a source.
            if (!TextUtils.isEmpty(videoUri)) {
                videoView.setVideoURI(Uri.parse(videoUri));
                videoView.start();
            }
        }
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
    public void onStop() {
        super.onStop();

        // Only pages 1 and 2 own a timer; the null checks cover an onStop that comes before any
        // onStart has created one.
        if (pageType.equals("guide_page_1")) {
            if (timer != null) {
                timer.cancel();
            }
        } else if (pageType.equals("guide_page_2")) {
            if (timer != null) {
                timer.cancel();
            }
        } else if (pageType.equals("guide_page_3")) {
            // stopPlayback releases the player, which is why onStart sets the URI again before
            // calling start each time.
            videoView.stopPlayback();
        }
    }

    // videoView
    private void initVideoPage(View view) {
        videoView = (VideoView) view.findViewById(R.id.myVideoView);
        // Builds an android.resource URI from the app's package name and the numeric id of the raw
        // video resource, so playback reads the video from the APK.
        videoUri = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.guide_video;
        videoView.setOnCompletionListener(new GuidePageVideoCompletionListener(GuidePageFragment.this));
    }

    // featurePage
    private void initFeaturePage(View view) {
        // Three pictures are loaded in order; advanceArrow uses the list size as its modulus and
        // showGuidePage reads indices 0 to 2 from it.
        featureDrawables = new ArrayList<>();
        featureDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_connoisseur));
        featureDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_expert));
        featureDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_famous));


        View iconHangJia = view.findViewById(R.id.iconHangJia);
        View iconZhuanJia = view.findViewById(R.id.iconZhuanJia);
        View iconMingJia = view.findViewById(R.id.iconMingJia);
        pictureContainer = (ImageView) view.findViewById(R.id.picContainer);
        guideArrow = view.findViewById(R.id.guideArrow);

        arrowLayoutParams = (RelativeLayout.LayoutParams)guideArrow.getLayoutParams();

        // The listener is attached to the first icon and is handed all three icons; icon positions
        // exist only after layout, and the offsets it feeds through the setters are needed before
        // the arrow can be placed.
        iconHangJia.getViewTreeObserver().addOnGlobalLayoutListener(new ArrowLayoutListener(GuidePageFragment.this, iconHangJia, iconZhuanJia, iconMingJia));
    }

    private void advanceArrow() {
        switchCount++;

        // With three pictures the count cycles 1, 2, 0, so after a reset the first tick moves the
        // arrow to the second icon and every third tick brings it back to the first.
        switch (switchCount % featureDrawables.size()) {
            case 0 : {
                // The translation is relative to where the arrow is laid out now. With
                // firstIconOffset 40, arrowOffset 10 and a current left of 150, the delta is -100,
                // so the arrow is drawn at 50, which equals arrowOffset plus the icon offset.
                int offset = firstIconOffset - guideArrow.getLeft() + arrowOffset;
                animateArrowTo(offset);
                break;
            }
            case 1 : {
                int offset = secondIconOffset - guideArrow.getLeft() + arrowOffset;
                animateArrowTo(offset);
                break;
            }
            case 2 : {
                int offset = thirdIconOffset - guideArrow.getLeft() + arrowOffset;
                animateArrowTo(offset);
                break;
            }
        }
    }

    /**
     * Slides only along x, from the current position by offset pixels over 500 ms; the end of the
     * slide goes to an ArrowAnimationListener.
     */
    private void animateArrowTo(int offset) {
        TranslateAnimation arrowAnim = new TranslateAnimation(0, offset, 0, 0);
        arrowAnim.setAnimationListener(new ArrowAnimationListener(GuidePageFragment.this));
        arrowAnim.setDuration(500);
        // Keeps the arrow drawn at its end point after the animation, even though its layout
        // position has not changed.
        arrowAnim.setFillAfter(true);

        guideArrow.startAnimation(arrowAnim);
    }

    // change drawables
    private void showGuidePage(int index) {
        // Changes the picture and sets the arrow's real left margin to arrowOffset plus the chosen
        // icon offset, the same point the slide in advanceArrow aimed for; any index outside 0 to
        // 2 changes nothing.
        switch (index) {
            case 0 : {
                pictureContainer.setImageDrawable(featureDrawables.get(0));
                arrowLayoutParams.leftMargin = arrowOffset + firstIconOffset;
                guideArrow.setLayoutParams(arrowLayoutParams);
                break;
            }
            case 1 : {
                pictureContainer.setImageDrawable(featureDrawables.get(1));
                arrowLayoutParams.leftMargin = arrowOffset + secondIconOffset;
                guideArrow.setLayoutParams(arrowLayoutParams);
                break;
            }
            case 2 : {
                pictureContainer.setImageDrawable(featureDrawables.get(2));
                arrowLayoutParams.leftMargin = arrowOffset + thirdIconOffset;
                guideArrow.setLayoutParams(arrowLayoutParams);
                break;
            }
        }
    }

    // categoryPage
    private void initCategoryPage(View view) {
        // Five pictures and five icons follow the order of categoryTitles, so one index selects a
        // matching picture, icon and title.
        categoryDrawables = new ArrayList<>();
        categoryDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_consultation));
        categoryDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_divination));
        categoryDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_paint));
        categoryDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_autograph));
        categoryDrawables.add(getActivity().getResources().getDrawable(R.drawable.pic_guide_play_with));

        categoryIcons = new ArrayList<>();
        categoryIcons.add(getActivity().getResources().getDrawable(R.drawable.icon_consultation));
        categoryIcons.add(getActivity().getResources().getDrawable(R.drawable.icon_divination));
        categoryIcons.add(getActivity().getResources().getDrawable(R.drawable.icon_paint));
        categoryIcons.add(getActivity().getResources().getDrawable(R.drawable.icon_autograph));
        categoryIcons.add(getActivity().getResources().getDrawable(R.drawable.icon_play_with));

        categoryIcon = (ImageView) view.findViewById(R.id.categoryIcon);

        categoryTitle = (TextView) view.findViewById(R.id.categoryTitle);
        firstImage = (ImageView) view.findViewById(R.id.image1);
        secondImage = (ImageView) view.findViewById(R.id.image2);
        thirdImage = (ImageView) view.findViewById(R.id.image3);

        firstImageCopy = (ImageView) view.findViewById(R.id.imageCopy1);
        secondImageCopy = (ImageView) view.findViewById(R.id.imageCopy2);
        thirdImageCopy = (ImageView) view.findViewById(R.id.imageCopy3);

        // Fills the views at once so the page shows the first three categories before any timer
        // tick.
        updateCategoryImages();

        // Grows the view by 10.3 percent, pivoting on its horizontal center and its top edge, so
        // it grows downward and to both sides.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.103f, 1, 1.103f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);

        // DensityUtils.dpToPx converts density-independent units into pixels, so the 12, 10 and 8
        // drops look the same on any screen density.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(12));
        translateAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);

        TranslateAnimation firstIconTranslate = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(10));
        TranslateAnimation secondIconTranslate = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(8));

        // Moves the first image down 12 dp over 500 ms while fading it out over 300 ms;
        // setFillAfter(false) returns the image to its normal place and full opacity once the set
        // ends.
        fadeOutAnimation = new AnimationSet(true);
        fadeOutAnimation.addAnimation(translateAnimation);
        fadeOutAnimation.addAnimation(alphaAnimation);
        fadeOutAnimation.setFillAfter(false);
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(GuidePageFragment.this));

        firstIconAnimation = new AnimationSet(true);
        // The same scaleAnimation object is added to both icon sets, so its settings are shared
        // between the two.
        firstIconAnimation.addAnimation(scaleAnimation);
        firstIconAnimation.addAnimation(firstIconTranslate);
        // Setting a duration on an AnimationSet applies it to every child, so the scale and the
        // drop both take 500 ms.
        firstIconAnimation.setDuration(500);
        firstIconAnimation.setFillAfter(true);
        firstIconAnimation.setAnimationListener(new FirstIconAnimationListener(GuidePageFragment.this));

        secondIconAnimation = new AnimationSet(true);
        secondIconAnimation.addAnimation(scaleAnimation);
        secondIconAnimation.addAnimation(secondIconTranslate);
        secondIconAnimation.setDuration(500);
        secondIconAnimation.setFillAfter(true);
        secondIconAnimation.setAnimationListener(new SecondIconAnimationListener(GuidePageFragment.this));
    }

    /**
     * Puts the first three pictures into both the visible images and the copies, and shows the
     * title and icon at index 0; it runs at setup and on every onStart.
     */
    private void updateCategoryImages() {
        firstImage.setImageDrawable(categoryDrawables.get(0));
        secondImage.setImageDrawable(categoryDrawables.get(1));
        thirdImage.setImageDrawable(categoryDrawables.get(2));
        firstImageCopy.setImageDrawable(categoryDrawables.get(0));
        secondImageCopy.setImageDrawable(categoryDrawables.get(1));
        thirdImageCopy.setImageDrawable(categoryDrawables.get(2));
        categoryTitle.setText(categoryTitles[0]);
        categoryIcon.setImageDrawable(categoryIcons.get(0));
    }

    // start animation
    private void startIconAnimations() {
        // Skips the animation while animationRound is below zero, which after a reset lasts until
        // the counter has been incremented past -1.
        if (animationRound < 0) {
            return;
        }

        firstImage.startAnimation(fadeOutAnimation);
        secondImage.startAnimation(firstIconAnimation);
        thirdImage.startAnimation(secondIconAnimation);
    }
}
