/*
 * Loads the next page of order search results when the list stops scrolling at its end.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.OrderSearchResultActivity;

/**
 * 滚动到底自动加载的监听
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final OrderSearchResultActivity activity;

    public LoadMoreScrollListener(OrderSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Fires only once scrolling is idle with the last row shown. With 20 rows, last
            // visible position 19 equals 20 - 1, so loadOrders(false) is called. onScroll does
            // nothing.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                activity.loadOrders(false);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
