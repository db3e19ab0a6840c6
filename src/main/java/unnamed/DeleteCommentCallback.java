/*
 * Serves two boards. Each constructor sets exactly one of fragment and board and leaves the other
 * null, and onSuccess picks its branch by whether board is set. Either branch removes the comment
 * from that board's list, redraws the adapter and updates the empty view.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * After the server deletes a post: takes its row out of the board (either board's copy).
 */
public class DeleteCommentCallback implements ApiClient.ResponseCallback<Object> {
    final MsgBoardListFragment fragment;
    final ServiceDetailBbsFragment board;
    final CommentItem comment;

    public DeleteCommentCallback(MsgBoardListFragment fragment, CommentItem comment) {
        this.fragment = fragment;
        this.board = null;
        this.comment = comment;
    }

    public DeleteCommentCallback(ServiceDetailBbsFragment board, CommentItem comment) {
        this.fragment = null;
        this.board = board;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Object data) {
        if (board != null) {
            // List.remove(Object) takes out the first element equal to comment; if it is already
            // gone, nothing changes and the board just redraws.
            ServiceDetailBbsFragment.getComments(board).remove(comment);
            ServiceDetailBbsFragment.getAdapter(board).notifyDataSetChanged();
            board.noMsgView.setVisibility(ServiceDetailBbsFragment.getComments(board).isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            return;
        }
        MsgBoardListFragment.getComments(fragment).remove(comment);
        MsgBoardListFragment.getAdapter(fragment).notifyDataSetChanged();
        MsgBoardListFragment.showEmptyView(fragment, MsgBoardListFragment.getComments(fragment).isEmpty());
    }

    @Override
    public void onError(ApiException e) {
        // On failure the list is left untouched and only the server's message is shown.
        ToastUtil.show(e.getMessage());
    }
}
