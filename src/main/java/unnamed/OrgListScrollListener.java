/*
 * Starts loading the next page of organisations once scrolling stops with the last item visible.
 * The footer's visibility is the loading flag it shares with OrgListNextPageCallback: the footer
 * is shown before the load starts, and no load starts while it is visible.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.kg.famous.activity.FamousOrgListActivity;

/**
 * Reaching the end of the organisations loads their next page, one at a time: the footer shows
 * while a page loads.
 */
public class OrgListScrollListener implements AbsListView.OnScrollListener {
    final FamousOrgListActivity activity;

    public OrgListScrollListener(FamousOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View footer = FamousOrgListActivity.getFooterView(activity);
        // With a count of 20, a last visible position of 19 or more triggers a load, but only
        // after the scroll has come to rest.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && footer.getVisibility() != View.VISIBLE) {
            footer.setVisibility(View.VISIBLE);
            FamousOrgListActivity.accessLoadNextPage(activity);
        }
    }

    /**
     * Positions are checked only when scrolling stops, not during it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
