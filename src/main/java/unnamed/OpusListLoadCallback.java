/*
 * Handles a page of works for OpusListActivity, sharing the activity's loading flag, list, adapter
 * and views. Both outcomes first clear loading and hide the loading view so another request can
 * start. The retry, reload and empty-view listeners receive this callback as their argument.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusListActivity;

import java.util.List;

/**
 * A page of works: added to the list; a short page is the last. No works at all shows the empty
 * view (a tap asks again); an error of the first page shows the error view with retry, a later
 * one a toast.
 */
public class OpusListLoadCallback implements LegacyApiClient.LegacyCallback {

    final OpusListActivity activity;

    public OpusListLoadCallback(OpusListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        activity.loading = false;
        activity.hideLoadingView();
        List<OpusItem> page = (List<OpusItem>) result;
        activity.opusList.addAll(page);
        // If PAGE_SIZE were 20, a page of 7 sets noMoreData to true. A full page of 20, or an
        // empty page, sets it to false.
        activity.noMoreData = !page.isEmpty() && page.size() < OpusListActivity.PAGE_SIZE;
        activity.adapter.notifyDataSetChanged();
        boolean empty = activity.opusList.isEmpty();
        activity.opusListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty view gets a fresh listener on every success, whether it is shown or not.
        activity.emptyView.setOnClickListener(new OpusListEmptyClickListener(this));
    }

    @Override
    public void onError(ApiException exception) {
        activity.loading = false;
        activity.hideLoadingView();
        if (activity.opusList.isEmpty()) {
            activity.errorText.setText(exception.getMessage());
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.setOnClickListener(new OpusListRetryClickListener(this));
            activity.reloadButton.setOnClickListener(new OpusListReloadClickListener(this));
        } else {
            ToastUtil.show(exception.getMessage());
        }
    }
}
