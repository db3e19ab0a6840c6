/*
 * Looks up the detail activity's comment input controller on each tap and opens the bar through
 * it, so the listener stores no controller of its own.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The footer's comment button: shows the comment input bar in place of the footer.
 */
public class CommentEntryClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;

    public CommentEntryClickListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceDetailWithFragmentActivity.getCommentInputController(activity).showInputBar();
    }
}
