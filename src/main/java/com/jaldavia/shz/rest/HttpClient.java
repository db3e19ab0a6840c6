/*
 * Sends GET and POST requests through one shared AsyncHttpClient and turns each JSON reply into a
 * typed HttpCallback result. MeidaRestClient supplies the absolute URL and the signed headers. The
 * request parameters travel as a single "data" field holding JSON text.
 * FastJsonHttpResponseHandler checks the reply's "success" flag, converts "data" to clazz with
 * fastjson, and reports both network errors and server-side errors as an HttpError passed to
 * onFail.
 */
package com.jaldavia.shz.rest;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;

public class HttpClient {
    /**
     * Static and shared by every request from this class, so a setTimeout call here changes the
     * timeout for all later requests.
     */
    public static AsyncHttpClient client = new AsyncHttpClient(); //异步请求处理类

    static {
        // This value lasts only until the first get or post, because both reset the shared client
        // to 10000.
        client.setTimeout(30000);
    }

    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onFail(HttpError httpError);
    }

    /**
     * Nothing ties P to clazz: at runtime the callback receives a List of T, a T, a String, or the
     * raw JSONObject, so the caller's P must match what the endpoint actually returns.
     */
    public static <T, P> void get(String url, JSONObject params, Class<T> clazz, HttpCallback<P> callback) {
        String absoluteUrl = MeidaRestClient.getAbsoluteUrl(url);
        client.setTimeout(10000);

        RequestParams requestParams = new RequestParams();
        // A null params object sends no "data" field at all, rather than an empty object.
        if (params != null)
            requestParams.put("data", params.toString());

        // The headers are built from absoluteUrl, so the signature covers only the base URL plus
        // the relative path.
        client.get(null, absoluteUrl, MeidaRestClient.buildHeaders(absoluteUrl), requestParams, getHttpResponseHandler(callback, clazz));
    }

    public static <T, P> void post(String url, JSONObject params, Class<T> clazz, HttpCallback<P> callback) {
        String absoluteUrl = MeidaRestClient.getAbsoluteUrl(url);
        client.setTimeout(10000);

        RequestParams requestParams = new RequestParams();
        if (params != null)
            requestParams.put("data", params.toString());

        client.post(null, absoluteUrl, MeidaRestClient.buildHeaders(absoluteUrl), requestParams, null, getHttpResponseHandler(callback, clazz));
    }

    private static <T> FastJsonHttpResponseHandler<T> getHttpResponseHandler(final HttpCallback callback, Class<T> clazz) {

        return new FastJsonHttpResponseHandler<>(callback, clazz);
    }

    /**
     * The callback field is raw-typed, so onSuccess accepts whichever object the reply produces
     * without any generic check.
     */
    public static class FastJsonHttpResponseHandler<T> extends TextHttpResponseHandler {
        private HttpCallback callback;
        private Class<T> clazz;

        public FastJsonHttpResponseHandler(HttpCallback callback, Class<T> clazz) {
            super("UTF-8");
            this.callback = callback;
            this.clazz = clazz;
        }

        @Override
        public void onFailure(final int statusCode, Header[] headers, String response, final Throwable throwable) {
            // The failure is delivered through postRunnable, the same way the success path
            // delivers its result.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    Log.e(HttpClient.class.getName(), "http req fail, statusCode = " + statusCode, throwable);
                    // The default is 100002. A throwable message starting with
                    // "UnknownHostException", or exactly equal to the broken-pipe text, switches
                    // the code to 100001 and uses the network message instead.
                    int errorCode = 100002;
                    String message = "服务器开了点小差，请重试";
                    if (throwable != null) {
                        String errorMsg = throwable.getMessage();
                        if (errorMsg != null && (errorMsg.startsWith("UnknownHostException") || errorMsg.equals("sendto failed: EPIPE (Broken pipe)"))) {
                            errorCode = 100001;
                            message = "主人，网络异常，请检查后重试";
                        }
                    }
                    HttpError httpError = new HttpError(errorCode, message);
                    callback.onFail(httpError);
                }
            });

        }

        @Override
        public void onSuccess(final int statusCode, Header[] headers, final String response) {
            try {
                // The JSON is parsed before postRunnable, so malformed text fails here and is
                // handled by the catch below.
                final JSONObject json = JSONObject.parseObject(response);
                postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        Boolean res = json.getBoolean("success");
                        // When "success" is false, the server's code and msg become the HttpError.
                        // Code -1 keeps its code but replaces msg with the generic retry text.
                        if (!res) { //请求失败
                            int codeValue = json.getInteger("code");
                            String text = json.getString("msg");
                            if (codeValue == -1) {
                                text = "服务器开了点小差，请重试";
                            }
                            HttpError httpError = new HttpError(codeValue, text);
                            callback.onFail(httpError);
                            return;
                        }

                        Object data = json.get("data");

                        // A null clazz skips conversion and hands over the whole reply object,
                        // including success, code and data.
                        if(clazz == null){
                            callback.onSuccess(json);
                            return ;
                        }

                        // A JSON array becomes a List of T and an object becomes a T. Anything
                        // else is passed as its text, so data 5 arrives as "5", and a missing data
                        // field arrives as null.
                        if (data instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) data;
                            List<T> tResult = JSON.parseArray(jsonArray.toString(), clazz);
                            callback.onSuccess(tResult);
                        } else if (data instanceof JSONObject) {
                            JSONObject jsonObj = (JSONObject) data;
                            T tobj = JSON.parseObject(jsonObj.toString(), clazz);
                            callback.onSuccess(tobj);
                        } else {
                            callback.onSuccess(data != null ? data.toString() : null);
                        }
                    }
                });

            } catch (Exception ex) {
                // This path calls onFail directly instead of through postRunnable.
                Log.e(HttpClient.class.getName(), "http code=" + statusCode + ", response str : " + response, ex);
                HttpError httpError = new HttpError(100002, "服务器开了点小差，请重试");
                callback.onFail(httpError);
            }
        }
    }

    /**
     * Returns "data=" followed by the URL-encoded JSON. A null params gives "data=%7B%7D", the
     * encoded "{}".
     */
    public static String paramsToStr(JSONObject params) {
        String str = "data=";
        String paramStr;
        try {
            paramStr = params != null ? str + URLEncoder.encode(params.toString(), "utf-8") : str + URLEncoder.encode("{}", "utf-8");
        } catch (UnsupportedEncodingException e) {
            paramStr = "";
            Log.e(HttpClient.class.getName(), "params encode fail, params : " + params.toString(), e);
        }
        return paramStr;
    }
}
