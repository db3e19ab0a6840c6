/*
 * Reads geziId from the intent and shows one page at a time in squareContent. Each page is built
 * fresh with geziId in its arguments, and the tab labels mark which page is shown.
 */
package com.jaldavia.kg.square.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.StarFragment;
import com.kg.framework.BaseActivity;

import unnamed.SquareTabClickListener;

/**
 * A square ("格子"), route square/:geziId: its experts (StarFragment) and the services near it
 * (SquareNearByFragment), one page at a time under two tabs.
 */
public class MDMySquareActivity extends BaseActivity {

    public TextView tabStar;
    public TextView tabNearBy;

    String geziId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_my_square);
        ButterKnife.bind(this);
        geziId = getIntent().getStringExtra("geziId");
        tabStar.setOnClickListener(new SquareTabClickListener(this, 0));
        tabNearBy.setOnClickListener(new SquareTabClickListener(this, 1));
        // On recreation the fragment manager restores the page that was shown, so the first page
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            showPage(0);
        }
    }

    public void showPage(int index) {
        Bundle args = new Bundle();
        args.putString("geziId", geziId);
        // replace discards the previous page, so switching tabs rebuilds a page from scratch. Any
        // index other than 0 gives the near-by page.
        Fragment page = index == 0 ? StarFragment.newInstance(args) : SquareNearByFragment.newInstance(args);
        tabStar.setSelected(index == 0);
        tabNearBy.setSelected(index == 1);
        getSupportFragmentManager().beginTransaction().replace(R.id.squareContent, page).commit();
    }
}
