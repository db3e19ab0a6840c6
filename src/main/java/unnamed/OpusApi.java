/*
 * Sends works requests. Adding goes through LegacyApiClient.post, deleting and listing go through
 * LegacyApiClient.get, and an order's works are fetched through ApiClient with a typed OpusInfo
 * result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusApi {

	public static void addOpus(JSONObject params, LegacyApiClient.LegacyCallback callback) {
		// The caller's params and callback go out untouched, so the callback receives the raw
		// response.
		LegacyApiClient.post("opus/add", params, callback);
	}
	
	public static void deleteOpus(int id, LegacyApiClient.LegacyCallback callback) {
		JSONObject param = new JSONObject();
		try {
			param.put("id", id);
			LegacyApiClient.get("opus/delete", param, callback);
		} catch (JSONException e) {
		}
	}
	
	public static void listOpusByUserId(JSONObject params, final LegacyApiClient.LegacyCallback callback) {
        // Both list calls wrap the callback, so it receives an ArrayList of OpusItem instead of
        // raw JSON.
        LegacyApiClient.get("opus/listByUserId", params, new OpusByUserCallback(callback));
	}
	
	public static void listOpusByItemId(JSONObject params, final LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("opus/listByItemId", params, new OpusByItemCallback(callback));
	}

	/**
	 * The works delivered for an order (opus/getByOrder, a path the code does not name): type 1
	 * the attachment, 0 the works to check.
	 */
	public static void getOpusDetail(String orderNo, int type, ApiClient.ResponseCallback<OpusInfo> callback) {
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("orderNo", orderNo);
		params.put("type", type);
		// ApiClient takes a fastjson JSONObject along with the OpusInfo class, and its callback is
		// typed to OpusInfo.
		ApiClient.get("1.0/opus/getByOrder", params, OpusInfo.class, callback);
	}
}
