/*
 * Hides the ListLoadingHelper's error view, then runs one retry: either a RetryDialogs.RetryAction
 * or a ListLoadingHelper.RetryCallback.
 */
package unnamed;

import android.view.View;

/**
 * A tap on ListLoadingHelper's error view: removes it and runs the retry it was shown with.
 */
class ErrorRetryListener implements View.OnClickListener {
    final ListLoadingHelper helper;
    final RetryDialogs.RetryAction action;
    final ListLoadingHelper.RetryCallback callback;

    ErrorRetryListener(ListLoadingHelper helper, RetryDialogs.RetryAction action, ListLoadingHelper.RetryCallback callback) {
        this.helper = helper;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        helper.hideError();
        // The action wins when both are set. If action is null, callback must not be, or the tap
        // throws NullPointerException.
        if (action != null) {
            action.onRetry();
        } else {
            callback.onRetry();
        }
    }
}
