/*
 * Retry action for the error view of the single-comment load; it asks the comment activity to load
 * the first page again.
 */
package unnamed;

class OrderCommentFirstRetryCallback implements RetryDialogs.RetryAction {
    final OrderCommentFirstPageCallback callback;

    OrderCommentFirstRetryCallback(OrderCommentFirstPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        callback.activity.loadFirstPage();
    }
}
