/*
 * Response handler for one page of followed users. On success, each JSON object is parsed by the
 * fragment and appended to its user list, the end flag is set, the adapter is refreshed and the
 * content is shown. On error, the page counter is stepped back and a network or server error view
 * is shown. All state lives in the fragment and is reached through its static accessors.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * A page of the people the user follows: appended to the list; a short page is the last. A failed
 * page is asked for again on the next try.
 */
public class FavoritePersonListCallback implements ApiClient.ResponseCallback<JSONArray> {
    private static final int PAGE_SIZE = 12;

    final FavoritePersonFragment fragment;

    public FavoritePersonListCallback(FavoritePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONArray data) {
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            FavoritePersonFragment.getUsers(fragment).add(FavoritePersonFragment.parseUserItem(fragment, data.getJSONObject(i)));
        }
        // A page shorter than PAGE_SIZE marks the end. A page of 12 leaves paging open, while 7
        // items, or a null or empty array (count 0), closes it.
        FavoritePersonFragment.setEndReached(fragment, count < PAGE_SIZE);
        FavoritePersonFragment.getAdapter(fragment).notifyDataSetChanged();
        FavoritePersonFragment.displayContent(fragment);
    }

    @Override
    public void onError(ApiException exception) {
        // Stepping the page back makes the next loadPage call ask for the same page instead of
        // skipping it.
        FavoritePersonFragment.decrementPage(fragment);
        if (exception != null && exception.getCode() == ApiException.CODE_NETWORK_ERROR) {
            FavoritePersonFragment.displayNetworkError(fragment);
        } else {
            // A null exception, or any code other than a network error, lands here. The server's
            // message is shown, or the generic 500 text when there is no exception.
            fragment.textStatusErrorServer.setText(exception != null ? exception.getMessage() : fragment.getString(com.jaldavia.shz.R.string.error_server_500));
            FavoritePersonFragment.displayServerError(fragment);
        }
    }
}
