/*
 * Triggers category paging as the list nears its end. Each onScroll compares the first visible
 * position with the previous one to track direction. It asks the fragment for the next page when
 * the last row on screen is the list's last row and the user is scrolling down.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

public class CategoryScrollListener implements AbsListView.OnScrollListener {
    final CategoryFragment fragment;

    private boolean scrollingDown;
    private int lastFirstVisibleItem;

    public CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
        this.scrollingDown = false;
        this.lastFirstVisibleItem = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // don't need
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Equal positions leave the direction unchanged.
        if (lastFirstVisibleItem < firstVisibleItem) {
            scrollingDown = true;
        }
        if (lastFirstVisibleItem > firstVisibleItem) {
            scrollingDown = false;
        }
        lastFirstVisibleItem = firstVisibleItem;
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // For example, first 15 plus 5 visible gives 20 of 20 total, so a downward scroll loads
        // the next page; this repeats on each onScroll while the end stays in view.
        if (totalItemCount == lastInScreen && scrollingDown) {
            CategoryFragment.loadNextPage(fragment);
        }
    }
}
