/*
 * Runs after a comment is posted: it closes the input bar through the controller, then reloads the
 * message board from its first page. A failed post only shows the error message, so the bar stays
 * open.
 */
package unnamed;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * After a message is posted: closes the input bar and reloads the message board if it is shown.
 */
public class CommentCallback implements ApiClient.ResponseCallback<CommentItem> {
    final ServiceDetailWithFragmentActivity.CommentInputController controller;

    public CommentCallback(ServiceDetailWithFragmentActivity.CommentInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(CommentItem data) {
        controller.hideInputBar();
        ServiceDetailBbsFragment board = ServiceDetailWithFragmentActivity.getMsgBoardFragment(controller.getActivity());
        // The board fragment may be absent or detached. It is reloaded only while attached, so a
        // fragment without views is never touched.
        if (board != null && board.isAdded()) {
            board.loadComments(true);
        }
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
