/*
 * Result handler for a post or reply sent from the board's input, held by its ReplyInputHelper.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * A post or reply sent from the board's own input: the server's copy goes on top of the board.
 */
public class ReplyCallback implements ApiClient.ResponseCallback<CommentItem> {
    final ServiceDetailBbsFragment.ReplyInputHelper helper;

    public ReplyCallback(ServiceDetailBbsFragment.ReplyInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(CommentItem comment) {
        helper.getFragment().addComment(comment);
    }

    @Override
    public void onError(ApiException e) {
        // A failure only shows the server's message; nothing is added to the board.
        ToastUtil.show(e.getMessage());
    }
}
