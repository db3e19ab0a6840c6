/*
 * Handles the trade list API response for a TradeListFragment. Both outcomes end the loading state
 * and the swipe refresh, and a success appends the parsed TradeInfo items to the fragment's trade
 * list.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.TradeListFragment;

public class TradeListLoadCallback implements ApiClient.ResponseCallback<Object>{

    final TradeListFragment f;    
    
    public TradeListLoadCallback(TradeListFragment f) {
	this.f = f;
    }

    @Override
    public void onSuccess(Object obj) {
	TradeListFragment.setLoading(f, false);
	f.mSwipeRefreshLayout.setRefreshing(false);
	JSONArray items = (JSONArray) obj;
	for (int i = 0; i < items.size(); i++) {
	    JSONObject o = items.getJSONObject(i);
	    TradeInfo t = new TradeInfo();
	    t.setAvatar(o.getString("avatar"));
	    t.setNick(o.getString("nick"));
	    t.setPrice(o.getString("price"));
	    // tradeTime arrives in seconds and is stored in milliseconds, so 1500 becomes 1500000.
	    t.setTradeTime(o.getLong("tradeTime")*1000L);
	    TradeListFragment.getTrades(f).add(t);
	}
	// The adapter is updated only when the accumulated list is not empty; that list includes
	// trades from earlier loads.
	if (!TradeListFragment.getTrades(f).isEmpty()) {
	    f.adapter.setItems(TradeListFragment.getTrades(f));
	    TradeListFragment.onTradesLoaded(f);
	}
	
    }

    @Override
    public void onError(ApiException e) {
	TradeListFragment.setLoading(f, false);
	f.mSwipeRefreshLayout.setRefreshing(false);
    }
}
