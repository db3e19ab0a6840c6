/*
 * Handles the picker's page requests. On success it appends the page to activity.serviceItems,
 * refreshes the adapter and decides from the page size whether more pages exist; on error it steps
 * the page counter back and toasts the message.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PickServiceActivity;

import java.util.ArrayList;

/**
 * A page of the user's services for the service picker. With none at all, the empty view offers
 * to publish one; a failed next page can be loaded again by scrolling.
 */
public class PickServiceLoadCallback implements LegacyApiClient.LegacyCallback {
    final PickServiceActivity activity;

    public PickServiceLoadCallback(PickServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList page = (ArrayList) result;
        activity.loading = false;
        activity.hideLoadingView();
        // A page shorter than PAGE_SIZE ends paging: with PAGE_SIZE 20, a page of 7 sets
        // noMoreData, while a full page of 20 leaves it false.
        activity.noMoreData = page.size() < PickServiceActivity.PAGE_SIZE;
        activity.serviceItems.addAll(page);
        activity.adapter.notifyDataSetChanged();
        // Tests the whole list, not the page, so an empty later page never shows the empty view
        // once items exist.
        if (activity.serviceItems.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyText.setOnClickListener(new ServiceToggleClickListener(this));
            activity.publishButton.setOnClickListener(new ServiceOpenClickListener(this));
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.loading = false;
        activity.hideLoadingView();
        // Stepping page back makes the next request ask for the failed page again; page 0 stays at
        // 0.
        if (activity.page > 0) {
            activity.page--;
        }
        ToastUtil.show(exception.getMessage());
    }
}
