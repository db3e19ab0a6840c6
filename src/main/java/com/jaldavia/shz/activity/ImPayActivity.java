/*
 * Shows the activity_im_pay layout and binds its avatar and reward button fields; onCreate sets no
 * listeners or data on them.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontButton;

public class ImPayActivity extends BaseActivity {

	@Bind(R.id.avatar)
	SimpleDraweeView avatar;

	@Bind(R.id.rewardButton)
	FontButton rewardButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_pay);
		ButterKnife.bind(this);

	}
}
