/*
 * Starts loading the next discover page when the staggered list's scroll state becomes 0 with its
 * last position visible. The load-more progress and text are shown before loadDiscover is called
 * with false, the flag that the refresh and retry buttons pass as true.
 */
package unnamed;

import android.view.View;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverScrollListener implements PLA_AbsListView.OnScrollListener {
    final DiscoverFragment fragment;

    public DiscoverScrollListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // Positions are zero-based, so with 40 entries the last visible position must be 39.
        if (scrollState == 0 &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            // 是最后一个Item
            DiscoverFragment.getLoadMoreProgress(fragment).setVisibility(View.VISIBLE);
            DiscoverFragment.getLoadMoreText(fragment).setVisibility(View.VISIBLE);
            DiscoverFragment.loadDiscover(fragment, null, false);
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动中
    }
}
