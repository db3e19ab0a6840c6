/*
 * Fetches one page of orders for a role from the "userOrder/gets" endpoint and hands the caller a
 * List<OrderDO>. Each element of the response's "data" array is turned into an order by
 * OrderUtil.parseOrder. Failures from the REST client are logged and passed through unchanged.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.OrderDO;
import com.jaldavia.shz.util.OrderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestOrderList {

    /**
     * The arguments are sent as "roleType", "page" and "size"; the page size goes under "size",
     * not "pageSize". On success the caller's callback receives a List<OrderDO>.
     */
    public static void get(final int roleType, int page, int pageSize, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleType);
            params.put("page", page);
            params.put("size", pageSize);
        }catch (Exception e)
        {
            // The keys are constants and the values are ints, so this rethrow only satisfies the
            // checked JSONException signature by turning it into an unchecked exception.
            throw new RuntimeException(e);
        }
        MeidaRestClient.get("userOrder/gets", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject res = (JSONObject) object;
                    // When "data" is missing or JSON null, a log line is written and onFailure
                    // runs with a null error.
                    if (res.isNull("data"))
                    {
                        Log.e(RequestItem.class.getName(), "request item data is null, paras : " + params.toString());
                        callback.onFailure(null);
                    }
                    else {
                        JSONArray datas = res.getJSONArray("data");
                        List<OrderDO> orderList = new ArrayList<>();
                        // Orders keep the order of the JSON array. An empty array gives an empty
                        // list, and onSuccess is still called.
                        for (int i = 0; i < datas.length(); i++) {

                            JSONObject obj = datas.getJSONObject(i);
                            OrderDO orderItem = new OrderDO();

                            orderItem = OrderUtil.parseOrder(obj);
                            orderList.add(orderItem);

                        }

                        callback.onSuccess(orderList);
                    }
                }catch (Exception e){
                    Log.e(RequestOrderList.class.getName(), "req order list parse exception", e);
                }

            }

            @Override
            public void onFailure(Error error) {
                // The error may be null. It is then logged as empty text and forwarded unchanged.
                Log.e(RequestOrderList.class.getName(), "req order list fail, " + (error == null ? "" : error.toString()));
                callback.onFailure(error);
            }
        });
    }

}
