/*
 * Registers the device with the server through a blocking HTTP GET made with HttpURLConnection,
 * not the asynchronous client. add(deviceId) builds the params and calls add(path, params). That
 * method encodes them as one 'data' query parameter, applies the signed headers from setHeaders,
 * reads the whole reply and throws unless the status is 200 and 'success' is true. The boolean
 * wrapper logs any exception and turns it into false.
 */
package com.jaldavia.shz.rest.request;

import android.os.Build;
import android.util.Log;

import com.jaldavia.shz.Helper;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.util.UrlUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestDevice {

    private static final String DEVICE_NAME = Build.MODEL;

    private static final String SYSTEM_VERSION = Build.VERSION.RELEASE;

    /**
     * Blocks the calling thread until the reply has been read; true means no exception was raised
     * anywhere in the request.
     */
    public static boolean add(String deviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
            params.put("deviceType", 2);
            add("addDevice", params);
            return true;
        } catch (Exception e) {
            Log.e(RequestDevice.class.getName(), "add device exception", e);
        }
        return false;
    }

    public static void add(String path,
                              JSONObject params) throws Exception {
        // get url
        String paramStr = "data="
                + URLEncoder.encode(params.toString(), "utf-8");

        String absUrl = MeidaRestClient.getAbsoluteUrl(path);
        String getURL = absUrl + "?" + paramStr;
        URL getUrl = new URL(getURL);

        // get connection
        HttpURLConnection connection = (HttpURLConnection) getUrl
                .openConnection();
        // The signature is computed from absUrl without the query string.
        setHeaders(connection, absUrl, paramStr);
        connection.connect();
        int code = connection.getResponseCode();

        // get response data
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                connection.getInputStream()));
        StringBuilder builder = new StringBuilder();

        String line;
        // readLine strips line breaks, so lines are joined with no separator; the JSON parse below
        // is unaffected.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }

        reader.close();
        connection.disconnect();

        JSONObject json = new JSONObject(builder.toString());
        if(code != 200 || !json.getBoolean("success")) {
            throw new RuntimeException("code = " + code + ", url = " + getURL);
        }
    }

    /**
     * set headers for request
     */
    public static void setHeaders(HttpURLConnection connection, String url, String paramStr){
        // Timestamp is in whole seconds, and the same value is both sent in X-SHZ-Timestamp and
        // used for X-SHZ-Sign, so the two must stay paired.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String deviceToken = Helper.sharedHelper().getStringUserInfo("DEVICE_ID");
        // A stored device id gets the suffix ':2'; with none stored the header is sent as an empty
        // string.
        if (deviceToken != null)
            deviceToken = deviceToken + ":2";
        else
            deviceToken = "";

        connection.setRequestProperty("User-Agent", "KongGe/"
                + SHZApplication.version + " (" + DEVICE_NAME + "; Android "
                + SYSTEM_VERSION + "; en_GB)");
        connection.setRequestProperty("X-SHZ-AppId", "2");
        connection.setRequestProperty("X-SHZ-Timestamp", timestamp);
        connection.setRequestProperty("X-SHZ-Sign", UrlUtil.urlSign(url, timestamp));
        connection.setRequestProperty("X-SHZ-Token", Helper.sharedHelper().getToken());
        connection.setRequestProperty("X-SHZ-DeviceId", deviceToken);
        connection.setRequestProperty("X-SHZ-Coordinate", SHZApplication.gps);
        connection.setRequestProperty("X-SHZ-UDID", SHZApplication.uuid);

        // Connect timeout of 10000 ms, i.e. 10 seconds.
        connection.setConnectTimeout(10000);
    }

}
