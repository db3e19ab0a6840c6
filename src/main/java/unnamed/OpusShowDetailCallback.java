/*
 * Fills the opus detail screen from a fastjson object. It binds the header, then the content, then
 * the footer, and then switches the view animator to child 1. On error it switches to child 3 and
 * shows an error text.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OpusShowDetailActivity;

public class OpusShowDetailCallback implements ApiClient.ResponseCallback {
    final OpusShowDetailActivity activity;

    public OpusShowDetailCallback(OpusShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject data = (JSONObject) obj;
        OpusShowDetailActivity.bindHeader(activity, data);
        OpusShowDetailActivity.bindContent(activity, data);
        OpusShowDetailActivity.bindFooter(activity, data);
        activity.opusViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onError(ApiException error) {
        activity.opusViewAnimator.setDisplayedChild(3);
        // An empty error message falls back to the opus_show_not_exist string resource.
        activity.serverErrorMessage.setText(TextUtils.isEmpty(error.getMessage())? activity.getString(R.string.opus_show_not_exist):error.getMessage());
    }
}
