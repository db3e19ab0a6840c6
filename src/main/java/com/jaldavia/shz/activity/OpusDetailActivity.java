/*
 * Shows the images and text of one opus, picked by the "orderNo" extra, in attachment mode or
 * check mode. onCreate picks the mode and title, attaches a grid adapter built on the images list,
 * and starts an OpusApi request whose callback wraps this activity. showOpusInfo fills that shared
 * list and the description text. In check mode it also shows either the share button or an edit
 * button.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OpusShareClickListener;
import unnamed.OpusEditClickListener;
import unnamed.OpusDetailCallback;
import unnamed.ImageGridAdapter;
import unnamed.OpusContent;
import unnamed.OpusInfo;
import unnamed.OpusApi;
import unnamed.CollectionUtils;

public class OpusDetailActivity extends BaseActivity {

	@Bind(R.id.textDesc)
	TextView textDesc;
	@Bind(R.id.gridViewImages)
	GridView gridViewImages;
	@Bind(R.id.share_bottom_view)
	Button shareView;

	ImageGridAdapter adapter;

	public String orderNo = "";
	public OpusInfo opusInfo;

	int type = 1; //0: check, 1: attachment
	
	public ArrayList<String> images = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opus_check);
		ButterKnife.bind(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderNo = bundle.getString("orderNo");
			// Without extras the mode stays 1; with extras, any "type" value other than "1" gives
			// 0.
			type = "1".equals(bundle.getString("type")) ? 1 : 0;
		}
		if (type == 1) {
			configureHeader(R.string.title_activity_attachment, true, false);
		}
		else {
			configureHeader(R.string.title_activity_opus_check, true, false);
			textDesc.setVisibility(View.VISIBLE);
		}

		adapter = new ImageGridAdapter(this, images);
		gridViewImages.setAdapter(adapter);

		shareView.setOnClickListener(new OpusShareClickListener(this));
		rightButton.setOnClickListener(new OpusEditClickListener(this));

		loadOpusDetail();
	}

	void loadOpusDetail() {
		OpusApi.getOpusDetail(orderNo, type, new OpusDetailCallback(this));
	}

	public void showOpusInfo(OpusInfo info) {

		if (info == null) {
			return;
		}

		OpusContent content = info.getContext();

		if (content != null) {

			List<String> images = content.getImages();
			if (CollectionUtils.isNotEmpty(images)) {
				// The adapter was built on this field list, so appending to it and notifying
				// redraws the grid. The local list shadows the field, so "this." is needed.
				// Repeated calls add to the images already shown.
				this.images.addAll(images);
				adapter.notifyDataSetChanged();
			}

			textDesc.setText(content.getText());
		}

		// In check mode isEdit decides the action: 1 shows the right header button labelled "编辑",
		// and any other value shows the share button.
		if (type == 0) {
			if (info.getIsEdit() != 1) {
				shareView.setVisibility(View.VISIBLE);
			}
			if (info.getIsEdit() == 1) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText("编辑");
			}
		}
	}

}
