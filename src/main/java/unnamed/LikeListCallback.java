/*
 * Applies a page of liked services to ServiceListLikeActivity by writing its fields directly.
 * Success ends the loading state, marks the end of data on a short page, and either replaces or
 * extends the rows. It then shows the empty view or the list. Failure branches on retryCount: zero
 * gives a full-screen login or error state, and any other value is lowered by one and reported in
 * the list footer.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceListLikeActivity;

import java.util.ArrayList;

public class LikeListCallback implements LegacyApiClient.LegacyCallback {
    final ServiceListLikeActivity activity;

    public LikeListCallback(ServiceListLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.isLoading = false;
        activity.hideLoading();
        activity.loadingView.setVisibility(View.GONE);
        ArrayList dataList = (ArrayList) result;

        // A page of 20 counts as full; e.g. 12 results set noMoreData, while exactly 20 leave it
        // unchanged.
        if (dataList.size() < 20) {
            activity.noMoreData = true;
        }

        // The clear happens only on refresh and before addAll, so a refresh replaces the old rows
        // instead of stacking the new page under them.
        if (activity.isRefreshing) {
            activity.isRefreshing = false;
            activity.items.clear();
            activity.mSwipeRefreshLayout.setRefreshing(false);
        }

        activity.items.addAll(dataList);

        activity.adapter.notifyDataSetChanged();

        // Emptiness is checked after merging, so an empty page that follows earlier pages still
        // shows the list.
        if (activity.items.size() == 0) {
            activity.cellLikeEmpty.setVisibility(View.VISIBLE);
            activity.emptyLikeText.setText(activity.getString(R.string.profile_empty_like_myself));
        } else {
            activity.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.isLoading = false;
        activity.hideLoading();
        activity.loadingView.setVisibility(View.GONE);
        // A retryCount of 0 selects the whole-screen failure state; any other value goes to the
        // footer path.
        if (activity.retryCount == 0) {
            activity.mSwipeRefreshLayout.setRefreshing(false);
            // 第一页请求失败 显示访问失败UI
            if (exception != null && exception.getCode() == 100001) {
                activity.showLoginState(activity.rootView);
                activity.setLoginListener(new LoginRetryClickListener(this));
            } else {
                activity.showErrorState(activity.rootView);
                // A null exception falls back to the server error string resource.
                activity.showErrorMessage(exception != null ? exception.getMessage() : activity.getResources().getString(R.string.error_server_500));
                activity.setRetryListener(new RetryClickListener(this));
            }
        } else {
            // Each footer failure lowers retryCount by one.
            activity.retryCount--;
            if (exception != null) {
                if (100001 == exception.getCode()) {
                    // For code 100001 the footer text is cleared instead of showing the message.
                    activity.footerError.setText("");
                } else {
                    activity.footerError.setText(exception.getMessage() + "");
                }
            } else {
                activity.footerError.setText("发生一个未知错误，点击重试");
            }
            activity.footerError.setVisibility(View.VISIBLE);
            // Progress and footerView are hidden, leaving only the tappable error text in the
            // footer.
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.GONE);
            // 点击错误页面重新加载
            activity.footerError.setOnClickListener(new EmptyRetryClickListener(this));
        }
    }
}
