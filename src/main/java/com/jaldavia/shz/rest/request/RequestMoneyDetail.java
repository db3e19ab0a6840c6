/*
 * Loads one page of fund records of a given type from fund/getFundList. It converts each element
 * of the response's "data" array into a MoneyDetailDO with JsonUtil.parse and delivers the list to
 * the caller. A request error, a parse error, or a failure while building the parameters is logged
 * with the parameters and reported through onFailure.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.MoneyDetailDO;
import com.jaldavia.shz.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestMoneyDetail {

    /**
     * page is zero-based and pageSize is the number of records per page. The type value is sent to
     * the server unchanged.
     */
    public static void get(int type, int page, int pageSize, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("type", type);
            // The server takes an offset, so page 3 with pageSize 10 asks for records starting at
            // 30.
            params.put("offset", page * pageSize);
            params.put("pageSize", pageSize);

            MeidaRestClient.get("fund/getFundList", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {

                    try {
                        List<MoneyDetailDO> dataList = new ArrayList<MoneyDetailDO>();

                        JSONObject res = (JSONObject) result;
                        JSONArray array = res.getJSONArray("data");

                        for (int index = 0; index < array.length(); index++) {
                            JSONObject json = array.getJSONObject(index);
                            // Each element is mapped by JsonUtil.parse; any exception it throws
                            // fails the whole list.
                            MoneyDetailDO detail = JsonUtil.parse(json, MoneyDetailDO.class);
                            dataList.add(detail);
                        }
                        // The list keeps the server's order and is empty when "data" is an empty
                        // array.
                        callback.onSuccess(dataList);
                    } catch (Exception e) {
                        Log.e(RequestCommentOpr.class.getName(),
                                "get money detail fail, params : " + params.toString(),
                                e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    Log.e(RequestCommentOpr.class.getName(),
                            "get money detail fail, params : " + params.toString());
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestCommentOpr.class.getName(),
                    "get money detail fail, params : " + params.toString(),
                    e);
            // Reached if building the parameters or starting the request throws.
            callback.onFailure(new Error(e.getMessage()));
        }
    }
}
