/*
 * Shows a swipeable three-page guide with a circle indicator and an open button. The guide is
 * skipped when AppConfig holds a non-empty "mobile" value or "passed_guide_page" is true: the
 * "signin" route then opens with action "main" and the activity finishes. The open button's
 * OpenViewClickListener receives this activity and calls the static logGuideEventFor, which logs a
 * type 6 event with eid "91001" and the given poid.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kg.framework.BaseActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.GuidePageFragment;
import com.jaldavia.shz.adapter.GuidePageFragmentAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.LogEvent;
import unnamed.Logger;
import unnamed.OpenViewClickListener;
import unnamed.Navigator;

public class GuidePageActivity extends BaseActivity {
    public @BindView(R.id.rootLayout) ViewGroup rootLayout;
    public @BindView(R.id.bottomLayout) LinearLayout bottomLayout;
    public @BindView(R.id.guideIndicator) CirclePageIndicator guideIndicator;
    public @BindView(R.id.guideViewPager) ViewPager guideViewPager;
    public @BindView(R.id.openView) TextView openView;

    private GuidePageFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;

    // Entry point used by the open button's click listener
    public static void logGuideEventFor(GuidePageActivity activity, String poid) {
        activity.logGuideEvent(poid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobile = AppConfig.getInstance().getString("mobile");
        // Either condition is enough on its own: a stored mobile value or the guide flag both send
        // the user straight to sign-in.
        if((mobile.length() > 0) || AppConfig.getInstance().getBoolean("passed_guide_page", false)){
            Bundle extras = new Bundle();
            extras.putString("action", "main");
            Navigator.getInstance().open("signin", extras, this);
            // finish() does not end onCreate, so the layout, pages and listeners below are still
            // set up before the activity closes.
            finish();
        }

        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        initPages();
        initListeners();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initPages() {


        // The fragments are kept in display order and keyed by their page names; the adapter and
        // the indicator both follow this order.
        fragments = new ArrayList();
        fragments.add(GuidePageFragment.newInstance("guide_page_1"));
        fragments.add(GuidePageFragment.newInstance("guide_page_2"));
        fragments.add(GuidePageFragment.newInstance("guide_page_3"));

        pagerAdapter = new GuidePageFragmentAdapter(getSupportFragmentManager(), fragments);
        guideViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, because the other two pages are
        // never more than two positions away.
        guideViewPager.setOffscreenPageLimit(2);
        guideIndicator.setViewPager(guideViewPager);
    }

    private void initListeners() {
        openView.setOnClickListener(new OpenViewClickListener(this));

    }

    private void logGuideEvent(String poid){
        // Any exception while the event is built or logged is printed and swallowed, so a logging
        // failure cannot crash the click handler.
        try {
            LogEvent evt = new LogEvent();
            evt.setType(6);

            evt.setEid("91001");
            evt.setPoid(poid);

            // publish
            Logger.log(evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
