/*
 * Only wires its three entries to listeners in unnamed, each of which is given the activity; the
 * page keeps no state of its own and loads nothing. The publish and review entries use two
 * separate listener classes.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;

import com.jaldavia.shz.R;

import unnamed.EarnContactsClickListener;
import unnamed.EarnMcoinNoOpClickListener;
import unnamed.EarnMcoinNoOpListener;

/**
 * Ways to earn M-coins (route mcoin/earn, from the coin overview): inviting contacts opens the
 * invite intro (route earn_mcoin_contacts_intro); publishing and reviewing only explain themselves.
 */
public class EarnMcoinActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_mcoin);
        configureHeader(R.string.earn_mcoin_title, true);
        findViewById(R.id.earn_mcoin_contacts).setOnClickListener(new EarnContactsClickListener(this));
        findViewById(R.id.earn_mcoin_publish).setOnClickListener(new EarnMcoinNoOpClickListener(this));
        findViewById(R.id.earn_mcoin_judge).setOnClickListener(new EarnMcoinNoOpListener(this));
    }
}
