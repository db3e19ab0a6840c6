/*
 * Builds the request parameters for one service and passes them to ApiClient.get, which delivers
 * the reply to the callback as a ServiceDetail.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The service detail call.
 */
public class ServiceApi {

    /**
     * GET 1.0/item/get {id, snapshotId?}; a null snapshotId asks for the current version.
     */
    public static void getServiceDetail(String itemId, String snapshotId, ApiClient.ResponseCallback<ServiceDetail> callback) {
        JSONObject params = new JSONObject();
        params.put("id", itemId);
        // The key is left out entirely rather than sent with a null value.
        if (snapshotId != null) {
            params.put("snapshotId", snapshotId);
        }
        ApiClient.get("1.0/item/get", params, ServiceDetail.class, callback);
    }
}
