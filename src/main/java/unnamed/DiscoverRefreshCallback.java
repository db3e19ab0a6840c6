/*
 * Replaces the discover list with a fresh first page. After the spinner stops, the "opusList"
 * entries are parsed with parseOpus into the cleared opus list, handed to the adapter and shown.
 * Errors pick the network-error or generic error view by code 100001.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverRefreshCallback implements ApiClient.ResponseCallback<JSONObject> {
    final DiscoverFragment fragment;

    public DiscoverRefreshCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        DiscoverFragment.stopRefresh(fragment);
        JSONArray discoverArray = result.getJSONArray("opusList");
        if (discoverArray != null) {
            // An empty page returns before the clear, so the items already on screen stay instead
            // of being wiped.
            if (discoverArray.size() == 0) {
                return;
            }
            // Clearing happens only once the page is known to be non-empty; the list is then
            // rebuilt in reply order.
            DiscoverFragment.getOpusList(fragment).clear();
            DiscoverItem discover;
            for (int i = 0; i < discoverArray.size(); i++) {
                JSONObject opus = discoverArray.getJSONObject(i);
                discover = DiscoverFragment.parseOpus(fragment, opus);
                DiscoverFragment.getOpusList(fragment).add(discover);
            }
            if (!DiscoverFragment.getOpusList(fragment).isEmpty()) {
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
