/*
 * Loads the next page of the fund list when the user scrolls down to the end of the list. It
 * requests the fragment's current page and page size from FundApi, and MoneyDetailLoadMoreCallback
 * later clears the loading flag and hides the footer. The fragment's flags, last position, page
 * and footer view are state shared with the refresh listener and the callback.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

public class MoneyDetailScrollListener implements AbsListView.OnScrollListener {

    final int detailType;
    final MoneyCoinDetailFragment fragment;

    public MoneyDetailScrollListener(MoneyCoinDetailFragment fragment, int detailType) {
        this.fragment = fragment;
        this.detailType = detailType;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both guards return before lastPosition is updated, so while a load runs the stored
        // position keeps its earlier value.
        if (!MoneyCoinDetailFragment.canLoadMore(this.fragment)) {
            return;
        }
        if (MoneyCoinDetailFragment.isLoading(this.fragment)) {
            return;
        }

        // Example: the last position is 3 and the first visible item is 5, with 10 visible and 15
        // in total. Scrolling is forward and 15 > 15 is false, so a load starts. With a total of
        // 20, or with a first visible item of 2, it returns.
        boolean scrollNext = (MoneyCoinDetailFragment.getLastPosition(this.fragment) < firstVisibleItem);
        MoneyCoinDetailFragment.setLastPosition(this.fragment, firstVisibleItem);
        if (totalItemCount > firstVisibleItem + visibleItemCount || !scrollNext) {
            // not the last item
            return;
        }

        // load more
        MoneyCoinDetailFragment.setLoadingMore(this.fragment, true);
        MoneyCoinDetailFragment.getLoadMoreView(this.fragment).setVisibility(View.VISIBLE);
        MoneyCoinDetailFragment.onLoadMoreStarted(this.fragment);
        FundApi.getFundList(detailType, MoneyCoinDetailFragment.getPage(this.fragment),
                MoneyCoinDetailFragment.getPageSize(this.fragment),
                new MoneyDetailLoadMoreCallback(this));
    }
}
