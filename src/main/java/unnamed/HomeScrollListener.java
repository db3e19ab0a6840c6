/*
 * Starts the next-page load when scrolling stops at the bottom. The footer's visibility is the
 * only sign that a load is already running.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.kg.famous.FamousHomeFragment;

/**
 * Reaching the end of the famous list loads its next page, one at a time: the footer shows while
 * a page loads.
 */
public class HomeScrollListener implements AbsListView.OnScrollListener {
    final FamousHomeFragment fragment;

    public HomeScrollListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View footer = FamousHomeFragment.getFooterView(fragment);
        // For example, 20 rows plus the footer give a count of 21, so the load starts once
        // position 20 is visible.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && footer.getVisibility() != View.VISIBLE) {
            // Shown before the request, so idle events that arrive meanwhile fail the visibility
            // check and start no second load.
            footer.setVisibility(View.VISIBLE);
            FamousHomeFragment.accessLoadNextPage(fragment);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
