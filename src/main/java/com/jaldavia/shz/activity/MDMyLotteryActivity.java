/*
 * Places the lottery list fragment in the lottery_content container, below a titled header with a
 * back button.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MDMyLotteryListFragment;

/**
 * My lotteries (route myLottery): the list page (MDMyLotteryListFragment) under the header.
 */
public class MDMyLotteryActivity extends BaseActivity {

    public ViewGroup contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_my_lottery);
        ButterKnife.bind(this);
        configureHeader(R.string.my_lottery_title, true);
        // Only the first creation adds the fragment; after a recreation the fragment manager
        // restores the existing one, so it is not swapped for a fresh instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.lottery_content, new MDMyLotteryListFragment()).commit();
        }
    }
}
