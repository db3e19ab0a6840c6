/*
 * Turns one refresh response into updates on MoneyCoinDetailFragment, reaching the fragment's
 * views and adapter only through its static accessors. parent supplies both the fragment and the
 * detailType used in the log. Every call, success or error, first stops the swipe spinner. On
 * success a non-empty list replaces the adapter items and onDataLoaded follows; the empty and
 * error cases leave the adapter untouched.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

import java.util.List;

/**
 * Handles the result of a refresh request; it replaces the adapter data rather than appending to
 * it.
 */
class MoneyDetailRefreshCallback implements LegacyApiClient.LegacyCallback {

    final MoneyDetailRefreshListener parent;

    MoneyDetailRefreshCallback(MoneyDetailRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast is unchecked, so a non-list result throws ClassCastException.
        List fundList = (List) data;

        // update UI
        MoneyCoinDetailFragment.getSwipeRefresh(parent.fragment).setRefreshing(false);
        // On an empty result the old adapter data stays and the empty view is shown; onDataLoaded
        // is not called.
        if (fundList.size() == 0) {
            MoneyCoinDetailFragment.showEmptyView(parent.fragment, MoneyCoinDetailFragment.getEmptyIcon
                    (parent.fragment), MoneyCoinDetailFragment.getEmptyText(parent.fragment));
        } else {
            // set data
            MoneyCoinDetailFragment.getAdapter(parent.fragment).setItems(fundList);
            // Notified after setItems so the list redraws from the new items.
            MoneyCoinDetailFragment.getAdapter(parent.fragment).notifyDataSetChanged();

            MoneyCoinDetailFragment.onDataLoaded(parent.fragment);
        }
    }

    @Override
    public void onError(ApiException err) {
        // The page number is read from the fragment when the error arrives.
        Log.e(MoneyCoinDetailFragment.class.getName(), "req money detail fail, detailType=" + parent.detailType
                + ", page=" + MoneyCoinDetailFragment.getPage(parent.fragment) + ", " +
                err.toString());
        // The spinner stops on error as well, and the current list stays as it was.
        MoneyCoinDetailFragment.getSwipeRefresh(parent.fragment).setRefreshing(false);
        DialogUtils.showCenteredToast(err.toString());
    }
}
