/*
 * Loads more comments once scrolling comes to rest with the list's last position on screen;
 * nothing happens while the scroll is still moving.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.CommentListFragment;

public class CommentListScrollListener implements AbsListView.OnScrollListener {
    final CommentListFragment fragment;

    public CommentListScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { // 滚动状态改变的时候
        if (scrollState == SCROLL_STATE_IDLE) {
            // Positions are zero-based, so with 30 entries the last visible position must be 29;
            // checking only at idle means a fling past the end fires once it stops.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // 是最后一个Item
                fragment.loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 滚动中
    }
}
