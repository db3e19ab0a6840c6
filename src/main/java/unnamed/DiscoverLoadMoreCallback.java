/*
 * Appends a page of discover items to the fragment. Each entry of the "opusList" array is parsed
 * with parseOpus into the shared opus list. The adapter gets that list and is redrawn only when
 * the page brought rows. Errors choose between the network-error and generic error views by code
 * 100001.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverLoadMoreCallback implements ApiClient.ResponseCallback<JSONObject> {
    final DiscoverFragment fragment;

    public DiscoverLoadMoreCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        DiscoverFragment.stopRefresh(fragment);
        Log.d("DiscoverFragment", "discover string:" + result.toJSONString());
        // 添加一页新数据到列表最后
        JSONArray discoverArray = result.getJSONArray("opusList");
        // A missing "opusList" or an empty page only stops the refresh and logs the reply; the
        // adapter and visible content stay as they were.
        if (discoverArray != null) {
            DiscoverItem discover;
            for (int i = 0; i < discoverArray.size(); i++) {
                JSONObject opus = discoverArray.getJSONObject(i);
                discover = DiscoverFragment.parseOpus(fragment, opus);
                DiscoverFragment.getOpusList(fragment).add(discover);
            }

            // An empty page skips the redraw even when earlier pages already filled the list.
            if (!DiscoverFragment.getOpusList(fragment).isEmpty() && !discoverArray.isEmpty()) {
                DiscoverFragment.getOpusAdapter(fragment).setItems(DiscoverFragment.getOpusList(fragment));
                DiscoverFragment.getOpusAdapter(fragment).notifyDataSetChanged();
                DiscoverFragment.showContent(fragment);
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        if (e.getCode() == 100001) {
            DiscoverFragment.showNetworkError(fragment);
        } else {
            DiscoverFragment.showError(fragment);
        }
    }
}
