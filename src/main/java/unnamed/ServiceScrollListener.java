/*
 * Watches the square's service list, and once scrolling stops with the last row in view, it asks
 * the fragment for the next page.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * Reaching the footer of the service list loads the next page.
 */
public class ServiceScrollListener implements AbsListView.OnScrollListener {
    final SquareNearByFragment fragment;

    public ServiceScrollListener(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling settles; for example, with 21 rows a last visible position
        // of 20 triggers the load, while 19 does not.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            SquareNearByFragment.accessLoadData(fragment, 1, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
