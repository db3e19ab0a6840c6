package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * The gender (extra "gender", "M" or "F"), the current one checked; a tap saves the one chosen.
 */
public class ChooseGender extends BaseActivity {

    public View maleCheck;
    public View femaleCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_choose_gender, true);
        String gender = getIntent().getStringExtra("gender");
        maleCheck.setVisibility("M".equals(gender) ? View.VISIBLE : View.INVISIBLE);
        femaleCheck.setVisibility("F".equals(gender) ? View.VISIBLE : View.INVISIBLE);
    }

    public void choose(String gender) {
        ProfileDataActivity.saveField(this, "gender", gender);
    }
}
