package unnamed;

import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;

/**
 * After the server deletes a post: takes its row out of the board.
 */
public class DeleteCommentCallback implements ApiClient.ResponseCallback<Object> {
    final MsgBoardListFragment fragment;
    final CommentItem comment;

    public DeleteCommentCallback(MsgBoardListFragment fragment, CommentItem comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Object data) {
        MsgBoardListFragment.getComments(fragment).remove(comment);
        MsgBoardListFragment.getAdapter(fragment).notifyDataSetChanged();
        MsgBoardListFragment.showEmptyView(fragment, MsgBoardListFragment.getComments(fragment).isEmpty());
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
