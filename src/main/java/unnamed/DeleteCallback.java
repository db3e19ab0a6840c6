/*
 * Answers a delete request from the square list. Both outcomes first close the progress so it
 * never stays up; then success calls accessLoadData(fragment, 0, true) to rebuild the list, and
 * failure toasts the server's message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * The answer to deleting a square entry: close the progress, then reload the list or show the error.
 */
public class DeleteCallback implements ApiClient.ResponseCallback<JSONObject> {
    final SquareNearByFragment fragment;

    public DeleteCallback(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        fragment.dismissProgress();
        SquareNearByFragment.accessLoadData(fragment, 0, true);
    }

    @Override
    public void onError(ApiException exception) {
        fragment.dismissProgress();
        ToastUtil.show(exception.getMessage());
    }
}
