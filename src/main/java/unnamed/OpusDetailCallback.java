/*
 * Receives the works request for OpusDetailActivity. Success stores the info on the activity
 * before showing it, so the share handler, which reads activity.opusInfo, sees it. An error leaves
 * opusInfo as it was.
 */
package unnamed;

import com.jaldavia.shz.activity.OpusDetailActivity;

/**
 * The delivered works are shown; an error is told in a toast.
 */
public class OpusDetailCallback implements ApiClient.ResponseCallback<OpusInfo> {

    final OpusDetailActivity activity;

    public OpusDetailCallback(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OpusInfo info) {
        activity.opusInfo = info;
        activity.showOpusInfo(info);
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
