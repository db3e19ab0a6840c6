/*
 * Lets the user pick a video from the device media store, or record one, and keeps the chosen file
 * path for the confirm action. onCreate shows a loading view over the grid and starts loader 256.
 * onLoadFinished passes the cursor to loadVideos, which rebuilds the list, gives it to the adapter
 * and destroys the loader. The adapter reports back through VideoSelectListener. A selection
 * stores the path and enables confirm. The record entry opens the recorder with request code 35,
 * and a successful result from it goes straight back to this screen's caller.
 */
package com.jaldavia.shz.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmClickListener;
import unnamed.VideoListAdapter;
import unnamed.VideoListAdapter.VideoItem;
import unnamed.ListLoadingHelper;
import unnamed.Navigator;
import unnamed.ToastUtil;

public class PickVideoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, VideoListAdapter.VideoSelectListener {

	private static final String[] VIDEO_PROJECTION = { MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
			MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME };

	@Bind(R.id.rootView)
	ViewGroup rootView;
	@Bind(R.id.videoGrid)
	GridView videoGrid;
	@Bind(R.id.selectedVideo)
	TextView selectedVideo;
	@Bind(R.id.confirmButton)
	Button confirmButton;
	@Bind(R.id.bottomLayout)
	ViewGroup bottomLayout;

	private ListLoadingHelper gridController;

	private List<VideoItem> videos = new ArrayList<VideoItem>(); // 视频列表
	/**
	 * Path of the last selected video; it stays null until onVideoSelected runs, and
	 * getSelectedPath exposes it.
	 */
	private String selectedPath;
	private VideoListAdapter videoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_video);
		ButterKnife.bind(this);
		configureHeader(R.string.title_activity_pick_video, true);

		videoAdapter = new VideoListAdapter(this);
		videoAdapter.setVideoSelectListener(this);
		// Confirm starts disabled, and only onVideoSelected enables it.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		gridController = new ListLoadingHelper(LayoutInflater.from(this));
		gridController.showLoadingFor(rootView, videoGrid);
		getLoaderManager().initLoader(256, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The filter keeps files larger than 10 * 1024 = 10240 bytes. The sort on modification
		// date gives no direction, which SQL treats as ascending, so the oldest files come first.
		CursorLoader loader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.SIZE + ">" + 10 * 1024,
				null, MediaStore.Video.Media.DATE_MODIFIED);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		loadVideos(loader, (Cursor) cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled recordings are ignored and the picker stays open. A
		// successful recording finishes this screen with the recorder's data as its own result.
		if (35 == requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	public void loadVideos(Loader<Cursor> loader, Cursor cursor) {
		Log.d("PickVideoActivity", "onLoadFinished");
		gridController.hideLoading(videoGrid);

		bottomLayout.setVisibility(View.VISIBLE);

		// Clearing first keeps a reload from duplicating items. Index 0 always holds an item with
		// no id, path or name set, so a null or empty cursor still yields a one-item list.
		videos.clear();
		VideoItem cameraVideo = new VideoItem();
		videos.add(cameraVideo);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The DATA column index is found once; the _ID and DISPLAY_NAME indexes are found
				// again for every row.
				int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				do {
					String videoPath = cursor.getString(dataColumn);
					VideoItem video = new VideoItem();
					video.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
					video.setPath(videoPath);
					video.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
					Log.d("PickVideoActivity", "Video path:" + videoPath);
					videos.add(video);
				} while (cursor.moveToNext());
			}
		}

		videoGrid.setAdapter(videoAdapter);
		videoAdapter.setVideos(videos);
		videoAdapter.notifyDataSetChanged();
		// Destroying loader 256 after the first delivery stops further callbacks, so later media
		// changes do not refresh the grid.
		getLoaderManager().destroyLoader(256);
	}

	@Override
	public void onRecordVideoClick() {
		Navigator.getInstance().openForResult("recordVideo", null, 35, this);
	}

	@Override
	public void onVideoSelected(String videoPath, String videoName) {
		ToastUtil.show("已选择：" + videoPath);
		selectedVideo.setText(videoName);
		selectedPath = videoPath;
		confirmButton.setEnabled(true);
	}

	public static String getSelectedPath(PickVideoActivity pickVideoActivity) {
		return pickVideoActivity.selectedPath;
	}
}
