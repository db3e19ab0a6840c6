/*
 * Fetches the discover page and passes the caller only the 'groups' array inside 'data'; a missing
 * 'data' or 'groups' field is logged and reported through onFailure.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestDiscover {


    /**
     * 获取发现页分组列表
     */
    public static void get(final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("explore", new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject) result;
                try {
                    JSONArray array = object.getJSONObject("data").getJSONArray("groups");
                    // The array is handed over as an org.json JSONArray, with no conversion of its
                    // elements.
                    callback.onSuccess(array);
                } catch (Exception e) {
                    Log.e(RequestDiscover.class.getName(), "request discover fail", e);
                    callback.onFailure(new Error(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }

}
