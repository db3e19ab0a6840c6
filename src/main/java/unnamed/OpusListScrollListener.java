/*
 * Scroll listener that asks the opus list activity for more items when the last item comes into
 * view while the list moves down.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.OpusListActivity;

public class OpusListScrollListener implements AbsListView.OnScrollListener {

    private int lastFirstVisibleItem;
    private boolean pendingLoad;
    final OpusListActivity activity;

    public OpusListScrollListener(OpusListActivity activity) {
        this.activity = activity;
        this.pendingLoad = false;
        this.lastFirstVisibleItem = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Equal positions also count as moving down, so scroll events within the same first row
        // still qualify.
        boolean down = lastFirstVisibleItem <= firstVisibleItem;
        lastFirstVisibleItem = firstVisibleItem;

        // load more when scrolling down to the end of the list
        if (totalItemCount <= (firstVisibleItem + visibleItemCount) && down) {
            OpusListActivity.loadOpusList(activity);
        }
    }
}
