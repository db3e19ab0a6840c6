/*
 * Receives a page of timeline JSON objects and passes it to CommonTimeLineFragment.showFeeds, but
 * only while the fragment is still added.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.CommonTimeLineFragment;

import java.util.List;

/**
 * Hands a page of a service's posts to its timeline tab; a failed load is told to the user.
 */
public class TimeLineLoadCallback implements ApiClient.ResponseCallback<List<JSONObject>> {
    final CommonTimeLineFragment fragment;

    public TimeLineLoadCallback(CommonTimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<JSONObject> feeds) {
        if (fragment.isAdded()) {
            CommonTimeLineFragment.showFeeds(fragment, feeds);
        }
    }

    @Override
    public void onError(ApiException e) {
        // ToastUtil shows through the application context, so the error appears even if the
        // fragment has gone.
        ToastUtil.show(e.getMessage());
    }
}
