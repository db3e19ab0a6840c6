/*
 * Keeps a stored comment row in view when the watched area's size values change. It scrolls the
 * list to the position and offset that the activity saved.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CommentListActivity;

public class CommentScrollPositionListener implements OnScrollChangedListener {

    final CommentListActivity activity;
    final View anchorView;

    public CommentScrollPositionListener(CommentListActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // when the area shrinks, keep the selected comment just above the anchor view
        if (oldl != 0 && oldt != 0 && t <= oldt) {
            // The check above skips the first pass, where the old values are 0, and any growth.
            // For example, t=800, anchor height 100 and stored offset 150 give 550, the distance
            // from the list top at which the stored position is placed.
            int offset = t - anchorView.getHeight() - CommentListActivity.getScrollOffset(activity);
            CommentListActivity.getListView(activity).smoothScrollToPositionFromTop(CommentListActivity.getScrollPosition(activity), offset);
        }
    }
}
