/*
 * Acts only when scrolling comes to rest, so a fling to the bottom asks once rather than on every
 * scroll callback.
 */
package unnamed;

import android.widget.AbsListView;

import com.kg.famous.view.FamousDetailsActivity;

/**
 * Reaching the end of the scene's people fetches the next page, unless one is on its way.
 */
public class FamousDetailsScrollListener implements AbsListView.OnScrollListener {
    final FamousDetailsActivity activity;

    public FamousDetailsScrollListener(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, a last visible index of 19 passes because 19 >= 20 - 1; the presenter's
        // loading flag holds back a second request while one is out.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && !((FamousDetailsPresenter) FamousDetailsActivity.getPresenter(activity)).isLoading()) {
            FamousDetailsActivity.loadNextPage(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
