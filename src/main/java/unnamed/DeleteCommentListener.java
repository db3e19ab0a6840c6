/*
 * Attached to a dialog button, it ignores which button was pressed and passes the comment to
 * ServiceDetailBbsFragment.deleteCommentEntry; no row is removed here.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * The board's long-press action on one's own post: asks the server to delete it.
 */
public class DeleteCommentListener implements DialogInterface.OnClickListener {
    final ServiceDetailBbsFragment fragment;
    final int position;
    final CommentItem comment;

    public DeleteCommentListener(ServiceDetailBbsFragment fragment, int position, CommentItem comment) {
        this.fragment = fragment;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceDetailBbsFragment.deleteCommentEntry(fragment, comment);
    }
}
