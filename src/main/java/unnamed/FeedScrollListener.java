/*
 * Scroll handler for the posts list with two jobs. Each scroll-state change posts a PlaybackEvent
 * on the default EventBus saying whether the list is idle at its top. Each scroll with the last
 * row in view triggers the next page load and marks the fragment as loading.
 */
package unnamed;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * The posts page's scrolling: the last row in sight asks for the next page (one request at a time,
 * none once the pages ran out), and a stop tells the detail whether the list is at its top.
 */
public class FeedScrollListener implements AbsListView.OnScrollListener {
    final ServiceDetailDynamicFragment fragment;

    public FeedScrollListener(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PlaybackEvent event = new PlaybackEvent();
        // Any state other than idle reports false, so subscribers see atTop as true only after the
        // list has stopped at its top.
        event.setAtTop(scrollState == SCROLL_STATE_IDLE && ServiceDetailDynamicFragment.checkListAtTop(fragment, view));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // triggerLoadNextPage runs before setLoading(true), so the loading flag is set only
            // after the next-page call has been made.
            ServiceDetailDynamicFragment.triggerLoadNextPage(fragment);
            ServiceDetailDynamicFragment.setLoading(fragment, true);
        }
    }
}
