/*
 * Handles the response to one page request of a message board fragment, reading and writing its
 * list, paging flags and adapter through the fragment's static accessors. The loading flag is
 * cleared on success and on error, so the next request can start.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;

import java.util.List;

/**
 * One page of the message board: a refresh replaces the rows, a later page appends; a short page
 * ends the paging. An empty board shows the empty note.
 */
public class LoadCommentsCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final MsgBoardListFragment fragment;
    final boolean isRefresh;

    public LoadCommentsCallback(MsgBoardListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(List<CommentItem> page) {
        MsgBoardListFragment.setLoading(fragment, false);
        List<CommentItem> comments = MsgBoardListFragment.getComments(fragment);
        // Clearing before adding leaves exactly this page's rows after a refresh.
        if (isRefresh) {
            comments.clear();
        }
        comments.addAll(page);
        // With a page size of 20, a page of 12 marks the board finished while a full page of 20
        // leaves it open; an empty page also finishes it.
        MsgBoardListFragment.setFinished(fragment, page.size() < MsgBoardListFragment.getPageSize(fragment));
        MsgBoardListFragment.getAdapter(fragment).notifyDataSetChanged();
        // Checked after the clear and append, so an empty refresh shows the note, but an empty
        // later page does not when rows already exist.
        MsgBoardListFragment.showEmptyView(fragment, comments.isEmpty());
    }

    @Override
    public void onError(ApiException e) {
        // On error the rows and the finished flag are left unchanged.
        MsgBoardListFragment.setLoading(fragment, false);
        ToastUtil.show(e.getMessage());
    }
}
