/*
 * Asks the fragment for the next page of services when scrolling stops with the last row visible.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPaidServiceFragment;

/**
 * Asks for the next page once the list comes to rest at its last row.
 */
public class PaidServiceScrollListener implements AbsListView.OnScrollListener {

    final PublishBindMyPaidServiceFragment fragment;

    public PaidServiceScrollListener(PublishBindMyPaidServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check keeps an empty list from matching: there both the last visible position
        // and count minus one are -1. This listener does not check whether a load is running or
        // paging has ended; it calls loadData on every such stop.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.loadData(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
