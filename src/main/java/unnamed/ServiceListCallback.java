/*
 * Applies one page of the square's services to SquareNearByFragment. On success it binds the
 * categories at most once, replaces or extends the adapter's rows by type, records the owner flag,
 * marks whether more pages exist, and switches between the list and the no-data view. On failure
 * it ends the load, then shows a toast for a load-more, or the network or server error cell for a
 * first page.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * A page of the square's services (1.0/gezi/yp/gets): the first answer also fills the category
 * bar; a refresh replaces the rows, a load-more appends them; a page shorter than 20 is the last.
 * The server also says whether the user owns the square.
 */
public class ServiceListCallback implements ApiClient.ResponseCallback<JSONObject> {
    final SquareNearByFragment fragment;
    final int type;

    public ServiceListCallback(SquareNearByFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // A null serviceListView means the fragment has no views to update, so the answer is
        // dropped.
        if (fragment.serviceListView == null) {
            return;
        }
        JSONArray cats = data.getJSONArray("cats");
        // Categories bind only while the fragment holds none, so later pages leave the bar alone.
        if (SquareNearByFragment.getCategories(fragment).isEmpty() && cats != null && !cats.isEmpty()) {
            SquareNearByFragment.accessBindCategories(fragment, cats);
        }
        JSONArray page = data.getJSONArray("list");
        ServiceAdapter adapter = SquareNearByFragment.getServiceAdapter(fragment);
        // Type 0 clears the old rows first; any other type appends to them.
        if (type == 0) {
            adapter.services.clear();
        }
        adapter.services.addAll(page);
        SquareNearByFragment.setGezhu(fragment, data.getBooleanValue("isGezhu"));
        adapter.notifyDataSetChanged();
        // A page of fewer than 20 rows marks the last page: 7 rows ends paging, while 20 rows
        // leaves more to load.
        SquareNearByFragment.finishLoad(fragment, page.size() < 20);
        SquareNearByFragment.accessHideLoading(fragment);
        boolean empty = adapter.getCount() == 0;
        fragment.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.serviceListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(ApiException exception) {
        if (fragment.serviceListView == null) {
            return;
        }
        // Passes false, so a failed request is not taken as the end of the list.
        SquareNearByFragment.finishLoad(fragment, false);
        SquareNearByFragment.accessHideLoading(fragment);
        if (type != 0) {
            ToastUtil.show(exception.getMessage());
        } else if (exception.getCode() == ApiException.CODE_NETWORK_ERROR) {
            fragment.cellStatusErrorNetwork.setVisibility(View.VISIBLE);
        } else {
            fragment.textStatusErrorServer.setText(exception.getMessage());
            fragment.cellStatusErrorServer.setVisibility(View.VISIBLE);
        }
    }
}
