/*
 * Requests one page of fund records of a given type and hands the response to FundDetailCallback,
 * which turns it into a list of FundRecord for the caller.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class FundApi {
    public static void getFundList(int fundType, int page, int size, LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", fundType);
            // The server takes an item offset, not a page number: page 2 with size 20 asks for
            // items starting at 40.
            params.put("offset", page * size);
            params.put("pageSize", size);
            LegacyApiClient.get("fund/getFundList", params, new FundDetailCallback(callback, params));
        } catch (Exception e) {
            Log.e(CommentApi.class.getName(), "get money detail fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100002));
        }
    }
}
