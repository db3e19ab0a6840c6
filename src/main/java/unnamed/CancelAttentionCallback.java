/*
 * Handles the reply to a cancel-follow request: on success it calls the fragment's onRefresh so
 * the list reloads, and on error it shows the exception's message as a toast.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * The server stopped the following: the list is loaded again from its first page, without that
 * person. A failure is shown as the server's message.
 */
public class CancelAttentionCallback implements ApiClient.ResponseCallback<Object> {
    final FavoritePersonFragment fragment;

    public CancelAttentionCallback(FavoritePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.onRefresh();
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
