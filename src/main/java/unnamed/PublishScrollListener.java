/*
 * Triggers paging of the published-services list when the user reaches the last row while moving
 * down.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishScrollListener implements AbsListView.OnScrollListener {
    final ServiceListPublishActivity activity;
    private boolean loading;
    private int lastFirstVisible;

    public PublishScrollListener(ServiceListPublishActivity activity) {
        this.activity = activity;
        loading = false;
        lastFirstVisible = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Downward movement, meaning a larger first visible index, arms loading; upward movement
     * disarms it, and an unchanged index leaves it as it was.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 上箭头
        if (lastFirstVisible < firstVisibleItem) {
            loading = true;
        }
        // 下箭头
        if (lastFirstVisible > firstVisibleItem) {
            loading = false;
        }
        lastFirstVisible = firstVisibleItem;
        // All rows are shown up to the last one when first plus visible equals total; e.g. first
        // 35, visible 5 and total 40 calls loadMore if loading is armed.
        if (totalItemCount == firstVisibleItem + visibleItemCount) {
            if (loading) {
                ServiceListPublishActivity.loadMore(activity);
            }
        }
    }
}
