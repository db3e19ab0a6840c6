package unnamed;

import android.view.View;

class CommentLoginClickListener implements View.OnClickListener {
    final CommentLoadCallback2 callback;

    CommentLoginClickListener(CommentLoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
