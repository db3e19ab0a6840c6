package unnamed;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    final CommentLoadCallback2 callback;

    CommentRetryClickListener(CommentLoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
