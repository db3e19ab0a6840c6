/*
 * Shows the red papers available for one seller in a full-width window pinned to the bottom of the
 * screen. The seller id comes from the intent's "sellerId" extra, and the activity finishes at
 * once when that id is missing. onCreate binds the views, sizes the window, shows a loading view
 * and posts the id to the available-list endpoint through a RedPapersCallback that holds this
 * activity. Results come back through the static onRedPapersLoaded and onRequestFailed entry
 * points. Error display is skipped while the stopped flag, set in onStop and cleared in onResume,
 * is true.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kg.framework.BaseLoadActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ErrorInfo;
import unnamed.ListLoadingHelper;
import unnamed.RedPaperItem;
import unnamed.RedPaperItemListener;
import unnamed.RedPapersAdapter;
import unnamed.RedPapersCallback;

public class GetRedPapersActivity extends BaseLoadActivity {

    public @BindView(R.id.loading_and_error_layout) RelativeLayout mLoadingAndErrorLayout;
    public @BindView(R.id.red_papers_layout) RelativeLayout mRedPacketsLayout;
    public @BindView(R.id.red_papers_list) ListView mRedPacketsList;
    public @BindView(R.id.btn_done) FontTextView mBtnDone;

    /**
     * Taken from the intent in onCreate; the request is only sent when this is non-empty.
     */
    private String sellerId;
    /**
     * True from onStop until the next onResume; showError returns early while it is set.
     */
    private boolean stopped = false;

    // Entry points used by the request callback and the item listener
    public static ListLoadingHelper getLoadingViewHelper(GetRedPapersActivity activity) {
        return activity.loadingViewHelper;
    }

    public static void onRequestFailed(GetRedPapersActivity activity, ErrorInfo errorInfo) {
        activity.showError(errorInfo);
    }

    public static void onRedPapersLoaded(GetRedPapersActivity activity, List list) {
        activity.showRedPapers(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_red_papers);
        ButterKnife.bind(this);
        Bundle extra = getIntent().getExtras();
        // A null extras bundle gives a null id, which the emptiness check below treats the same as
        // an empty string.
        sellerId = extra != null ? extra.getString("sellerId") : null;
        if (TextUtils.isEmpty(sellerId)) {
            finish();
        } else {
            initWindow();
            requestRedPapers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void handleClose(View view) {
        finish();
    }

    private void initWindow() {
        // Full width with content height, then bottom gravity, so the window looks like a sheet
        // rising from the bottom of the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setTitle("");
        // Shown before the request is sent, so it stays visible until a callback replaces it.
        loadingViewHelper.showLoading(mLoadingAndErrorLayout);
    }

    private void requestRedPapers() {
        JSONObject request = new JSONObject();
        request.put("sellerId", sellerId);

        // The response is parsed as RedPaperItem; the callback keeps this activity so it can reach
        // the entry points above.
        ApiClient.getInstance().request("1.3/h5/redpack/coupon/availableList", request, RedPaperItem.class, new RedPapersCallback(this));
    }

    private void showRedPapers(List<RedPaperItem> redPapers) {
        // A null or empty result returns without setting an adapter, so the list stays as it was.
        if (redPapers == null || redPapers.size() == 0)
            return;

        RedPapersAdapter redPapersAdapter = new RedPapersAdapter(this, redPapers);

        // The listener gets both the activity and the adapter, so item actions can update the
        // shown list.
        redPapersAdapter.setListener(new RedPaperItemListener(this, redPapersAdapter));
        mRedPacketsList.setAdapter(redPapersAdapter);
    }

    private void showError(ErrorInfo errorInfo) {
        // Prevents error views from being added while the activity is closing or not visible.
        if (isFinishing() || (stopped))
            return;

        loadingViewHelper.hideLoading();

        // Code 100001 selects the network-error view; any other code shows the generic load error,
        // plus the server's message when there is one.
        if (errorInfo.getCode() == 100001) {
            loadingViewHelper.showNetworkError((ViewGroup) this.mLoadingAndErrorLayout, null);
        } else {
            loadingViewHelper.showLoadError(mLoadingAndErrorLayout, null);

            if (!TextUtils.isEmpty(errorInfo.getMessage()))
                loadingViewHelper.showMessage(errorInfo.getMessage());
        }
    }

}
