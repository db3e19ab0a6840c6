/*
 * Runs after a comment is posted and selects row 1 of the comment list, but only when the list is
 * scrolled past its first row.
 */
package unnamed;

import com.jaldavia.shz.activity.ServiceDetailActivity;

class ScrollToTopRunnable implements Runnable {
    final CommentSubmitCallback callback;

    ScrollToTopRunnable(CommentSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // At position 0 nothing changes, so a list already at the top is left alone.
        if (ServiceDetailActivity.getCommentListView(callback.owner.activity).getFirstVisiblePosition() > 0) {
            ServiceDetailActivity.getCommentListView(callback.owner.activity).setSelection(1);
        }
    }
}
