/*
 * Long-press handler on the message board list that deletes a comment only when its canDelete flag
 * is 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;

/**
 * A long press on one's own post (canDelete 1) deletes it.
 */
public class FragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgBoardListFragment fragment;

    public FragmentItemLongClickListener(MsgBoardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's comment list directly, so that list must cover every
        // row the view shows.
        CommentItem comment = MsgBoardListFragment.getComments(fragment).get(position);
        if (comment.getCanDelete() == 1) {
            MsgBoardListFragment.deleteComment(fragment, comment);
            // True consumes the press only when a delete starts. Other rows return false, so the
            // press is left for other handling.
            return true;
        }
        return false;
    }
}
