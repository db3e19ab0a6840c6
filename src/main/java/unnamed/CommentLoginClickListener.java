/*
 * Click handler for the comment login prompt; it reaches the detail activity through the load
 * callback it holds and reloads the whole screen.
 */
package unnamed;

import android.view.View;

class CommentLoginClickListener implements View.OnClickListener {
    final ServiceDetailCommentLoadCallback callback;

    CommentLoginClickListener(ServiceDetailCommentLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
