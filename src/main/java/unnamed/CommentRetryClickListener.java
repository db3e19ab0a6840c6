/*
 * Click handler for the comment retry action; it reloads the detail activity reached through the
 * held load callback.
 */
package unnamed;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    final ServiceDetailCommentLoadCallback callback;

    CommentRetryClickListener(ServiceDetailCommentLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
