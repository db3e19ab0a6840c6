/*
 * Callback for following a star. On success it sets that Star's focused flag and asks the fragment
 * to redraw. On error it shows the message in a toast and leaves the flag unchanged.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * A followed star is marked as followed.
 */
public class FollowCallback implements ApiClient.ResponseCallback<JSONObject> {
    final StarFragment fragment;
    final Star star;
    final int position;

    public FollowCallback(StarFragment fragment, Star star, int position) {
        this.fragment = fragment;
        this.star = star;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject data) {
        star.setFocused(true);
        fragment.notifyStarsChanged();
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
