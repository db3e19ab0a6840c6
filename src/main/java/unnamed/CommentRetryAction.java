/*
 * Retry action for a failed first comment load; it calls loadComments again through the parent
 * callback's activity.
 */
package unnamed;

class CommentRetryAction implements RetryDialogs.RetryAction {
    final CommentLoadCallback parent;

    CommentRetryAction(CommentLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.activity.loadComments();
    }
}
