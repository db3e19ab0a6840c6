/*
 * Scroll listener for StarFragment's list. It checks only when scrolling stops, then asks for the
 * next page without refresh.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * Reaching the last row of the star list loads the next page.
 */
public class StarScrollListener implements AbsListView.OnScrollListener {
    final StarFragment fragment;

    public StarScrollListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, getCount() - 1 is 19, so the load runs when row 19 is visible at rest.
        // Each later stop at the bottom calls loadStars again.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            StarFragment.accessLoadStars(fragment, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
