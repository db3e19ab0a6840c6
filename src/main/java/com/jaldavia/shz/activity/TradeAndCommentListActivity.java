/*
 * Hosts two fragment tabs over the same itemId, labelled with the sell and rating counts from the
 * extras. It then selects the tab that type names. Both fragments get the same args bundle, so
 * each receives the id as a string.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.CommentListFragment;
import com.jaldavia.shz.activity.fragment.TradeListFragment;

import unnamed.TabChangeListener;

/**
 * A service's trades (tab "0") and ratings (tab "1"), route "tradeAndCommentList" {itemId,
 * sellCount, evaluationCount, type}: type picks the tab shown first.
 */
public class TradeAndCommentListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_and_comment_list);
        configureHeader(R.string.tab_title_trade, true);
        Bundle extras = getIntent().getExtras();
        Bundle args = new Bundle();
        // getLong gives 0 when the extra is missing; the id is passed on as its decimal string.
        args.putString("itemId", String.valueOf(extras.getLong("itemId")));
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(getString(R.string.tab_trade_count, extras.getInt("sellCount"))),
                TradeListFragment.class, args);
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(getString(R.string.tab_comment_count, extras.getInt("evaluationCount"))),
                CommentListFragment.class, args);
        // type is a tab index: 0 selects trades and 1 ratings, in the order the tabs are added
        // above.
        tabHost.setCurrentTab(extras.getInt("type"));
    }
}
