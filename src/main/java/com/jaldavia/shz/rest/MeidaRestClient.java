/*
 * Holds the base URL and builds the per-request headers, with a signature over the URL and a
 * timestamp. It also sends requests through its own static AsyncHttpClient. Replies are read with
 * org.json and reported to a RestCallback. A failure is passed as a java.lang.Error whose message
 * is either a code string or text to show. HttpClient reuses getAbsoluteUrl and buildHeaders, so
 * both classes share the same base URL and header rules.
 */
package com.jaldavia.shz.rest;

import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.jaldavia.shz.Helper;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeidaRestClient {
  private final static String DEVICE_NAME      = Build.MODEL;

  private final static String SYSTEM_VERSION   = Build.VERSION.RELEASE;

  /**
   * This client is separate from HttpClient.client. get and post set its timeout on each call,
   * while postNoSign keeps whatever timeout was set last.
   */
  public static AsyncHttpClient client         = new AsyncHttpClient();

  private static final String BASE_URL_DEBUG   = "http://webdev1.api.example/shz/1.0/";

  private static final String BASE_URL_PRE = "http://webstaging1.api.example/shz/1.0/";

  private static final String BASE_URL_RELEASE = "http://api.example/shz/1.0/";

  /**
   * Every request from both classes resolves against this one constant. The relative path is
   * appended with no separator, so "user/info" becomes BASE_URL + "user/info".
   */
  private static final String BASE_URL         = BASE_URL_RELEASE;

  public static String getAbsoluteUrl(String relativeUrl){
    return BASE_URL + relativeUrl;
  }

  /**
   * Produces the same "data=<encoded JSON>" string as HttpClient.paramsToStr.
   */
  public static String stringifyParams(JSONObject params) {
    String str = "data=";
    String paramStr;
    try {
      paramStr = params != null ? str + URLEncoder.encode(params.toString(), "utf-8") : str + URLEncoder.encode("{}", "utf-8");
    } catch (UnsupportedEncodingException e) {
      paramStr = "";
      Log.e(MeidaRestClient.class.getName(), "url params encode fail", e);
    }
    return paramStr;
  }

  /**
   * Rebuilt on every call, so the timestamp, token and GPS values are current for each request.
   */
  static Header[] buildHeaders(String absoluteUrl) {
    // The timestamp is in seconds. The same value goes into both the timestamp header and the
    // signature so that the two agree.
    String signTime = "" + System.currentTimeMillis() / 1000;
    String uidStr = Helper.sharedHelper().getStringUserInfo("DEVICE_ID");
    // A stored device id gets the suffix ":2"; a missing one is sent as an empty header value.
    if(uidStr != null){
      uidStr = uidStr + ":2";
    }else {
      uidStr = "";
    }
    return new Header[] {
      new BasicHeader("User-Agent", "KongGe/" + SHZApplication.version + " (" + DEVICE_NAME + "; Android " + SYSTEM_VERSION + "; en_GB)"),
      new BasicHeader("X-SHZ-AppId", "2"),
      new BasicHeader("X-SHZ-Timestamp", signTime),
      new BasicHeader("X-SHZ-Sign", UrlUtil.urlSign(absoluteUrl, signTime)),
      new BasicHeader("X-SHZ-Token", Helper.sharedHelper().getToken()),
      new BasicHeader("X-SHZ-DeviceId", uidStr),
      new BasicHeader("X-SHZ-Coordinate", SHZApplication.gps),
      new BasicHeader("X-SHZ-ChannelName", SHZApplication.getChannelCode()),
      new BasicHeader("X-SHZ-UDID", SHZApplication.uuid)
    };
  }

  public interface RestCallback {
    void onSuccess(Object object);

    void onFailure(Error error);
  }

  public static RequestHandle get(String relativeUrl, RestCallback callback) {
    String absoluteUrl = getAbsoluteUrl(relativeUrl);
    client.setTimeout(10000);
    return client.get(null, absoluteUrl, buildHeaders(absoluteUrl), null, getJSONResponseHandler(callback));
  }

  /**
   * Only the base URL before "?" is signed. For example, the relative path "a" with params {} is
   * requested as BASE_URL + "a?data=%7B%7D", while its headers are built from BASE_URL + "a".
   */
  public static RequestHandle get(String relativeUrl, JSONObject params, RestCallback callback) {
    String absoluteUrl = getAbsoluteUrl(relativeUrl);

    // 签名只针对"?"之前的URL
    String paramsStr = stringifyParams(params);
    String urlString = absoluteUrl + "?" + paramsStr;
    client.setTimeout(10000);
    return client.get(null, urlString, buildHeaders(absoluteUrl), null, getJSONResponseHandler(callback));
  }

  /**
   * params must be non-null, because its toString() is called unconditionally.
   */
  public static RequestHandle post(String relativeUrl,JSONObject params , RestCallback callback) {
    String absoluteUrl = getAbsoluteUrl(relativeUrl);
    client.setTimeout(10000);
    RequestParams requestParams = new RequestParams();
    requestParams.put("data", params.toString());

    return client.post(null, absoluteUrl, buildHeaders(absoluteUrl), requestParams, null, getJSONResponseHandler(callback));
  }

  /**
   * Sends no custom headers, so the request carries no signature, token or device id.
   */
  public static RequestHandle postNoSign(String relativeUrl, RequestParams requestParams , RestCallback callback) {
    String absoluteUrl = getAbsoluteUrl(relativeUrl);
    return client.post(absoluteUrl, requestParams, getJSONResponseHandler(callback));
  }


  public static JsonHttpResponseHandler getJSONResponseHandler(final RestCallback callback) {
    return new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
          // A missing "success" or "code" key throws JSONException, which the catch turns into a
          // failure carrying the exception's message.
          boolean res = response.getBoolean("success");
          if (res) {
            callback.onSuccess(response);
          } else {
            Error err = null;
            int codeValue = response.getInt("code");
            // Code 206 also clears the stored token, and the error's message is the code string
            // "206" rather than the server's msg.
            if (codeValue == 206) {
              Helper.sharedHelper().clearToken();
              err = new Error(response.getString("code"));

            } else {
              err = new Error(response.getString("msg"));
            }

            callback.onFailure(err);
          }

        } catch (JSONException ex) {
          Error err = new Error(ex.getMessage());
          callback.onFailure(err);

        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Error err = new Error("未知错误");
        callback.onFailure(err);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Error err = new Error("未知错误");
        if (throwable != null) {
          String string = throwable.getMessage();
          // An unknown host or a broken pipe both yield the message "100". Any other throwable
          // keeps the generic unknown-error text.
          if (string != null && string.startsWith("UnknownHostException")) {
            err = new Error("100");// 网络连接错误
          } else if (string != null && string.equals("sendto failed: EPIPE (Broken pipe)")) {
            err = new Error("100");
          }
        }
        callback.onFailure(err);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Error err = null;
        // For a non-JSON failure, only status 400 gets its own message; every other status gets
        // the generic request-error text.
        switch (statusCode) {
        case 400:
          err = new Error("请求参数错误");
          break;
        default:
          err = new Error("请求未知错误");
          break;
        }
        callback.onFailure(err);
      }
    };
  }
}
