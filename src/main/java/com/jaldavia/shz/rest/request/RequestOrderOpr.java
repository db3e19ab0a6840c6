/*
 * Sends buyer and seller order actions (cancel, pay, refund, add, confirm, accept, refuse) and the
 * reason-list lookup, all through MeidaRestClient.get. Most actions go through the two private
 * execute overloads. The String overload wraps the order number as {"orderNo": ...}, and the
 * JSONObject overload issues the request and parses the response's "data" object into an order
 * with OrderUtil.parseOrder. pay, getReasonList and addAmount handle responses themselves: pay
 * yields a string, getReasonList yields a list of strings, and addAmount passes the raw result
 * through.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.util.OrderUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestOrderOpr {

    /**
     * On success the caller receives the order parsed from the response's "data" object.
     */
    public static void cancel(final String orderNo, final MeidaRestClient.RestCallback callback) {
        execute("buyerOrder/cancel", orderNo, callback);
    }

    public static void pay(final String orderNo, final MeidaRestClient.RestCallback callback) {

        try {
            JSONObject params = new JSONObject();
            params.put("orderNo", orderNo);
            MeidaRestClient.get("buyerOrder/pay", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object object) {
                    JSONObject object1 = (JSONObject) object;
                    try {
                        // "data" must be an object holding "signPayStr", and that string is what
                        // onSuccess receives. Any parse problem, like any client failure, reaches
                        // the caller as onFailure(null), with no error detail.
                        JSONObject object2 = object1.getJSONObject("data");
                        callback.onSuccess(object2.getString("signPayStr"));
                    } catch (Exception e) {
                        callback.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(null);
                }
            });
        }catch (Exception e) {
            Log.e(RequestOrderOpr.class.getName(), "cancel order fail, orderNo = " + orderNo, e);
            callback.onFailure(null);
        }
    }

    /**
     * Sends the order number and reason. The result is parsed into an order in the same way as
     * cancel.
     */
    public static void refund(final String orderNo, final String reason, final MeidaRestClient.RestCallback callback) {

        try {
            JSONObject params = new JSONObject();
            params.put("orderNo", orderNo);
            params.put("reason", reason);
            execute("buyerOrder/refund", params, callback);
        }catch (Exception e) {
            // Building the params can only fail with a JSONException, whose message becomes the
            // Error.
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * The caller's params are sent as given, and the caller receives the raw client result with no
     * "data" parsing.
     */
    public static void addAmount(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("buyerOrder/add", params, callback);
    }

    public static void confirm(final String orderNo, final MeidaRestClient.RestCallback callback) {
        execute("buyerOrder/confirm", orderNo, callback);
    }

    /**
     * Maps a seller's confirmation to the "sellerOrder/accept" endpoint. The result is a parsed
     * order.
     */
    public static void sellConfirm(final String orderNo, final MeidaRestClient.RestCallback callback) {
        execute("sellerOrder/accept", orderNo, callback);
    }

    /**
     * The refusal reason goes under the key "reason", the same key refund uses.
     */
    public static void sellRefuse(final String orderNo, final String refuseReason, final MeidaRestClient.RestCallback callback) {

        try {
            JSONObject params = new JSONObject();
            params.put("orderNo", orderNo);
            params.put("reason", refuseReason);
            execute("sellerOrder/refuse", params, callback);
        }catch (Exception e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * type is sent as "type". On success the caller receives an ArrayList<String> holding the
     * elements of "data" in array order.
     */
    public static void getReasonList(int type, final MeidaRestClient.RestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);

            MeidaRestClient.get("reason/gets", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject json = (JSONObject) object;
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<String> reasons = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            // getString turns non-string elements, such as numbers, into their
                            // text form.
                            reasons.add(data.getString(i));
                        }
                        callback.onSuccess(reasons);
                    } catch (JSONException e) {
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (JSONException e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Shared by cancel, confirm and sellConfirm. If building the params throws, the error is
     * logged with the path and order number, and the caller gets onFailure with the exception
     * message.
     */
    private static void execute(final String path, final String orderNo, final MeidaRestClient.RestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("orderNo", orderNo);
            execute(path, params, callback);
        } catch (Exception e) {
            Log.e(RequestOrderOpr.class.getName(), path + " opr fail, orderNo = " + orderNo, e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * A missing or non-object "data", or an exception from parseOrder, becomes onFailure carrying
     * the exception message. A client failure is forwarded unchanged.
     */
    private static void execute(final String path, final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get(path, params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONObject object1 = (JSONObject) object;
                try {
                    JSONObject object2 = object1.getJSONObject("data");
                    callback.onSuccess(OrderUtil.parseOrder(object2));
                } catch (Exception e) {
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
