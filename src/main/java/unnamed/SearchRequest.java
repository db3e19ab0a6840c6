/*
 * Builds the query for the "search/search" endpoint from optional filters and a page number. Its
 * response is handled by the callback from LegacyItemApi.newHomeListCallback.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

public class SearchRequest {

    public static void search(String keywords, String sort, String specialUserId, int offset, LegacyCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // Blank keywords, sort or specialUserId are left out of the request instead of being
            // sent empty.
            if (!StringUtils2.isBlank(keywords)) {
                object.put("query", keywords);
            }

            if (!StringUtils2.isBlank(sort)) {
                object.put("sort", sort);
            }

            if (!StringUtils2.isBlank(specialUserId)) {
                object.put("filter", specialUserId);
            }

            // offset is a page index. For example, page 2 becomes offset 20 with pageSize 10.
            object.put("offset", offset * 10);
            object.put("pageSize", 10);
            LegacyApiClient.get("search/search", object, LegacyItemApi.newHomeListCallback(callback));
        } catch (Exception e) {
            // Any exception, including one from building the request, is logged with the params
            // and reported to the caller as error 100010.
            Log.e(LegacyItemApi.class.getName(), "req search fail, params : " + object, e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

}
