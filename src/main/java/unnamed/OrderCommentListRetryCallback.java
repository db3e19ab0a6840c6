/*
 * Retry action for the comment list error view; it makes the activity reload the first page.
 */
package unnamed;

class OrderCommentListRetryCallback implements RetryDialogs.RetryAction {
    final OrderCommentListCallback callback;

    OrderCommentListRetryCallback(OrderCommentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        callback.activity.loadFirstPage();
    }
}
