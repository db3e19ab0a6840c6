/*
 * Watches DynamicNewsListFragment's list and calls loadNextPage whenever the last row is on screen
 * and the end flag is not set. Changes of scroll state are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.DynamicNewsListFragment;

/**
 * Asks for the next page when the list is scrolled to its last row, until the last page came.
 */
public class DynamicNewsScrollListener implements AbsListView.OnScrollListener {

    final DynamicNewsListFragment fragment;

    public DynamicNewsScrollListener(DynamicNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows, first visible 15 and 5 visible gives 20 >= 20, so it loads. An empty list
        // never triggers, so the first page is asked for elsewhere.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !DynamicNewsListFragment.isEndReached(fragment)) {
            DynamicNewsListFragment.loadNextPage(fragment);
        }
    }
}
