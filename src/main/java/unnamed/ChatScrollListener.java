/*
 * Loads earlier chat messages once the message list comes to rest scrolled exactly to its top.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
            View fv = view.getChildAt(0);
            // Position 0 alone is also true while the first row is partly scrolled off; getTop()
            // == 0 confirms the row's top edge is flush, so a fling that stops mid-row loads
            // nothing.
            if (fv != null && view.getFirstVisiblePosition() == 0 && fv.getTop() == 0) {
                ChatActivity.loadEarlierMessages(activity);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
