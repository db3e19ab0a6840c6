/*
 * Swipe-to-refresh listener that reloads the comment list by calling refreshComments;
 * CommentRefreshCallback later stops the spinner.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.CommentListActivity;

public class CommentListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CommentListActivity activity;

    public CommentListRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshComments();
    }
}
