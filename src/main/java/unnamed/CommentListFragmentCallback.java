/*
 * Handles each page of the comment list fragment: results are appended to the fragment's list, the
 * adapter is given that same list and redrawn, and the content, empty or error view is chosen.
 * Both paths end the loading and refresh indicators so another load can start.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.CommentListFragment;

import java.util.List;

public class CommentListFragmentCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final CommentListFragment fragment;

    public CommentListFragmentCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<CommentItem> result) {
        // The loading and refresh flags are cleared on both success and error.
        CommentListFragment.setLoadingMore(fragment, false);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        // Results are appended. The empty view appears only if the whole list is still empty after
        // this page.
        CommentListFragment.getCommentList(fragment).addAll(result);
        if (!CommentListFragment.getCommentList(fragment).isEmpty()) {
            // The adapter receives the fragment's own list, so later appends show after the next
            // notifyDataSetChanged.
            CommentListFragment.getAdapter(fragment)
                    .setComments(CommentListFragment.getCommentList(fragment));
            CommentListFragment.getAdapter(fragment).notifyDataSetChanged();
            CommentListFragment.showContent(fragment);
        } else {
            // For example, a first page of 0 items on an empty list shows the empty view, while 0
            // items after earlier pages keeps the content.
            CommentListFragment.showEmptyView(fragment);
        }
    }

    @Override
    public void onError(ApiException e) {
        CommentListFragment.setLoadingMore(fragment, false);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        // Code 100001 means a network failure. Every other code shows the general error view.
        if (e.getCode() == 100001) {
            CommentListFragment.showNetworkErrorView(fragment);
        } else {
            CommentListFragment.showErrorView(fragment);
        }
    }
}
