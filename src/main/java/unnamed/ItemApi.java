/*
 * Requests an item's details, asking for the reply as a fastjson JSONObject. ItemCallback then
 * turns that JSONObject into an ItemDetail.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemApi {

    /**
     * 请求item详情
     * @param itemId item ID
     * @param snapshotId 版本ID, 为空时不传
     * @param responseCallback 回调
     */
    public static void fetchItem(String itemId, String snapshotId, ApiClient.ResponseCallback responseCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", itemId);
            // A null, empty or blank snapshotId leaves the key out, so only "id" is sent.
            if(!StringUtils2.isBlank(snapshotId)) {
                params.put("snapshotId", snapshotId);
            }
        }
        catch(Exception e) {
        }
        ApiClient.get("1.0/item/get", params, JSONObject.class, new ItemCallback(responseCallback));
    }

}
