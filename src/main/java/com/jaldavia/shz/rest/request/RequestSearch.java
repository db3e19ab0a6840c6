/*
 * Builds a paged search request and hands parsing to RequestService.handleServices, so the caller
 * receives a list of ServiceItem.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;

import org.json.JSONObject;

public class RequestSearch {

    public static void search(String query, String sort, final int page, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("query", query);
            params.put("sort", sort);
            // The page size is fixed at 10 and the page number is turned into an offset: page 0
            // gives offset 0, and page 3 gives offset 30.
            params.put("offset", page * 10);
            params.put("pageSize", 10);

            MeidaRestClient.get("search/search", params, RequestService.handleServices(callback));
        } catch (Exception e) {
            Log.e(RequestService.class.getName(), "req search fail, params : " + params, e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

}
