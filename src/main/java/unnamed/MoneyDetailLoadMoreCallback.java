/*
 * Handles the reply to a paged fund-list request started by MoneyDetailScrollListener, and reaches
 * the fragment through that listener. It clears the loading flag first so that a later scroll can
 * request again. A non-empty page is appended to the adapter, while an empty page marks the list
 * as exhausted. On every outcome the load-more footer is hidden.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

import java.util.List;

class MoneyDetailLoadMoreCallback implements LegacyApiClient.LegacyCallback {

    /**
     * The listener that made the request; only its fragment field is read here.
     */
    final MoneyDetailScrollListener parent;

    MoneyDetailLoadMoreCallback(MoneyDetailScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        // This must run before anything else, because MoneyDetailScrollListener returns early
        // while the loading flag is set.
        MoneyCoinDetailFragment.setLoadingMore(this.parent.fragment, false);
        List fundList = (List) data;
        // An empty page ends paging: hasMore stays false until MoneyDetailRefreshListener sets it
        // true again.
        if (fundList.size() == 0) {
            // no more data
            MoneyCoinDetailFragment.setHasMore(this.parent.fragment, false);
            MoneyCoinDetailFragment.getLoadMoreView(this.parent.fragment).setVisibility(View.GONE);
        } else {
            MoneyCoinDetailFragment.getAdapter(this.parent.fragment).appendItems(fundList);
            MoneyCoinDetailFragment.getAdapter(this.parent.fragment).notifyDataSetChanged();
            MoneyCoinDetailFragment.getLoadMoreView(this.parent.fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException err) {
        MoneyCoinDetailFragment.setLoadingMore(this.parent.fragment, false);
        DialogUtils.showCenteredToast(err.toString());
        // Tells the fragment the load failed, after the error text has been toasted.
        MoneyCoinDetailFragment.onLoadMoreFailed(this.parent.fragment);
        MoneyCoinDetailFragment.getLoadMoreView(this.parent.fragment).setVisibility(View.GONE);
    }
}
