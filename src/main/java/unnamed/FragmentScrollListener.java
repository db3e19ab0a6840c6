/*
 * Scroll handler that loads more comments only when scrolling stops, never mid-scroll.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;

/**
 * Loads the next page of the message board when scrolling stops at the last row.
 */
public class FragmentScrollListener implements AbsListView.OnScrollListener {
    final MsgBoardListFragment fragment;

    public FragmentScrollListener(MsgBoardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs once per stop. It calls loadComments(false) when the list is idle and the
        // last visible position equals count - 1, for example position 19 of 20 items.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.loadComments(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
