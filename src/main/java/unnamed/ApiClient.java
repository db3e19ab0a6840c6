/*
 * Sends the app's HTTP requests asynchronously through one shared OkHttp client. get, request,
 * requestObject and requestUrl put a JSON data object in the query string, post sends it as a
 * multipart form field, and uploadFile sends one file; the query and post forms first merge in the
 * global params. Every request carries signed headers from buildHeaders and, except for
 * requestUrl, a base URL from buildUrl. Each call gets an ApiCallback that parses the reply,
 * reports the outcome to ApiReporter and posts a task to the main thread, which calls the
 * ResponseCallback. init must run before any request, because it creates the client and that
 * handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.SHZApplication;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public class ApiClient {

    //线上环境接口
    public static final String BASE_URL = "https://service.example/api/";
    //测试环境接口
    public static final String STAGING_URL = "https://staging.service.example/api/";
    //开发环境接口
    public static final String DEV_URL = "https://dev.service.example/api/";

    /**
     * httpClient and mainHandler stay null until init runs, and every request path dereferences
     * them.
     */
    private static OkHttpClient httpClient;
    /**
     * Static and shared by all requests: putParam writes it, and withGlobalParams reads it on
     * every query-string GET and every post.
     */
    private static final Map<String, String> globalParams = new HashMap<>();
    private static Handler mainHandler;
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    public static void init() {
        httpClient = new OkHttpClient();
        // Connect timeout 10 s, read and write timeouts 15 s; calling init again replaces both the
        // client and the handler.
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(15, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(15, TimeUnit.SECONDS);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 通用GET请求，参数直接放在data中
     *
     * @param api
     * @param data
     * @param responseType 返回的data对象是JSONArray时，将其解析成对应的responseType的List,返回的data对象是JSONObject时，将其解析成对应的对象
     * @param callback
     * @param <T>
     * @param <P>
     */
    public static <T, P> void get(String api, JSONObject data, Class<T> responseType, ResponseCallback<P> callback) {

        // ApiReporter records this call under the relative api string, not under the resolved URL.
        getUrl(buildUrl(api), api, data, responseType, callback);
    }

    /**
     * The GET of request on a full URL instead of a path under the chosen cluster.
     */
    public static <T, P> void requestUrl(String url, JSONObject data, Class<T> responseType, ResponseCallback<P> callback) {
        getUrl(url, url, data, responseType, callback);
    }

    private static <T, P> void getUrl(String url, String api, JSONObject data, Class<T> responseType, ResponseCallback<P> callback) {
        // Merging happens before encoding, so global params end up inside the single data query
        // value rather than as separate query parameters.
        data = withGlobalParams(data);
        Request request;

        try {
            String requestUrl = url;
            if (data != null) {
                // For example, data {"id":7} gives url + "?data=%7B%22id%22%3A7%7D"; null data
                // with no global params adds no query at all.
                requestUrl = url + "?data=" + URLEncoder.encode(data.toString(), "UTF-8");
            }
            // headers are signed over the url without the query
            request = new Request.Builder()
                    .url(requestUrl)
                    .headers(buildHeaders(url))
                    .tag(RequestTags.DEFAULT)
                    .build();

            Call call = httpClient.newCall(request);
            call.enqueue(createCallback(api, callback, responseType));
        } catch (Exception e) {
            // Failures while building or enqueuing, such as URLEncoder's checked exception, reach
            // the caller at once as a RuntimeException rather than through the callback.
            throw new RuntimeException(e);
        }
    }

    /**
     * Created eagerly; it has no instance fields, so instance calls such as uploadImage share the
     * static client, handler and params.
     */
    private static final ApiClient instance = new ApiClient();

    /**
     * Callers also reach the static calls through this instance.
     */
    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * request and requestObject are the GET call under the names the screens use.
     */
    public static <T, P> void request(String api, JSONObject data, Class<T> responseType, ResponseCallback<P> callback) {
        get(api, data, responseType, callback);
    }

    public static <T, P> void requestObject(String api, JSONObject data, Class<T> responseType, ResponseCallback<P> callback) {
        get(api, data, responseType, callback);
    }

    public static <T, P> void post(String api, JSONObject data, Class<T> responseType,
                                   ResponseCallback<P> callback) {
        String url = buildUrl(api);
        data = withGlobalParams(data);

        // Unlike get, post carries data in a multipart form field named "data" instead of the
        // query string. A multipart body needs a part, so null data is sent as "{}".
        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        multipartBuilder.addFormDataPart("data", data != null ? data.toString() : "{}");
        RequestBody body = multipartBuilder.build();
        Request request = new Request.Builder().url(url)
                .post(body)
                .headers(buildHeaders(url))
                .tag(RequestTags.DEFAULT)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(createCallback(api, callback, responseType));
    }

    /**
     * 发送带file的POST请求，参数直接放在data中
     *
     * @param api
     * @param file
     * @param responseType 返回的data对象是JSONArray时，将其解析成对应的responseType的List,返回的data对象是JSONObject时，将其解析成对应的对象
     * @param callback
     * @param <T>
     * @param <P>
     */
    public static <T, P> void uploadFile(String api, File file, Class<T> responseType,
                                         final ResponseCallback<P> callback) {

        // Unlike get and post, no global params are merged and no data part is sent; the form
        // holds only the file.
        String url = buildUrl(api);

        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // OkHttp reads the file when it writes the request body on its worker thread, so the file
        // must still exist after this method returns.
        multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBuilder.FORM, file));
        RequestBody body = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .headers(buildHeaders(url))
                .post(body)
                .tag(RequestTags.DEFAULT)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(createCallback(api, callback, responseType));

    }

    /**
     * Uploads an image file to 1.0/image/upload; the reply's data is the image's URL. The file goes
     * as it is, whatever the second argument.
     */
    public <P> void uploadImage(String path, boolean original, ResponseCallback<P> callback) {
        // A null responseType leaves the reply's data unparsed, so onSuccess receives the raw
        // fastjson value.
        uploadFile("1.0/image/upload", new File(path), null, callback);
    }

    private static <T> ApiCallback createCallback(String api, ResponseCallback callback, Class<T> responseType) {
        ApiCallback apiCallback = new ApiCallback(api, callback, responseType);
        return apiCallback;
    }

    /**
     * Serves a single request. Its url field holds the key passed to createCallback and is used
     * only for ApiReporter. OkHttp calls these methods on a worker thread, so every outcome is
     * posted through mainHandler.
     */
    static class ApiCallback<T> implements Callback {

        private String url;
        ResponseCallback callback;
        private Class<T> responseType;

        /**
         * Set when the callback is built, just before enqueue, so reported durations include
         * queueing as well as network time.
         */
        private long startTime = System.currentTimeMillis();

        public ApiCallback(String url, ResponseCallback callback, Class<T> responseType) {
            this.url = url;
            this.callback = callback;
            this.responseType = responseType;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            String msg = e.getClass().getName() + " : " + e.getMessage();
            // Only an unresolved host counts as a network error. Every other IO failure, timeouts
            // included, gets CODE_SERVER_ERROR, whose getMessage then shows the localized
            // server-error text instead of msg.
            int code = e instanceof UnknownHostException ? ApiException.CODE_NETWORK_ERROR : ApiException.CODE_SERVER_ERROR;
            ApiException exception = new ApiException(code, msg);
            // netCode feeds only ApiReporter: -10 for a connect timeout, -11 for a socket timeout
            // and -110 for anything else, regardless of the exception's code.
            int netCode = -110;
            if (e instanceof ConnectTimeoutException)
                netCode = -10;
            else if (e instanceof SocketTimeoutException)
                netCode = -11;
            ApiReporter.report(url, ApiReporter.FAILURE, System.currentTimeMillis() - startTime, netCode, null, null);
            mainHandler.post(new ErrorDeliveryTask(this, exception));

        }

        @Override
        public void onResponse(Response response) throws IOException {
            try {
                ApiResult apiResult = new ApiResult();
                // Any non-2xx status becomes the error code, with the reason phrase as message. A
                // 206 status is 2xx and never lands here, so CODE_SIGN_IN_REQUIRED can only come
                // from the envelope.
                if (!response.isSuccessful()) {
                    String msg = response.message();
                    int code = response.code();
                    ApiException exception = new ApiException(code, msg);
                    apiResult.success = false;
                    apiResult.error = exception;
                    ApiReporter.report(url, ApiReporter.FAILURE, System.currentTimeMillis() - startTime, code, null, null);
                } else {
                    // The whole body is read into memory before parsing; rawBody keeps the text
                    // for 2xx replies only.
                    String bodyStr = response.body().string();
                    response.body().close();
                    apiResult.rawBody = bodyStr;
                    JSONObject responseJsonObject = JSONObject.parseObject(bodyStr);

                    // A missing success field, or a missing code on a failed envelope, unboxes
                    // null and throws; the catch below then delivers it through a ParseErrorTask.
                    boolean success = responseJsonObject.getBoolean("success");
                    String rid = responseJsonObject.getString("rid");
                    String srt = responseJsonObject.getString("srt");

                    if (success) {
                        apiResult.success = true;
                        Object data = responseJsonObject.get("data");
                        // Without responseType the raw fastjson value passes through. With one, an
                        // array becomes a List of that type and an object becomes one instance,
                        // while any other value, null included, leaves data null.
                        if (responseType == null) {
                            apiResult.data = data;
                        } else {
                            if (data instanceof JSONArray) {
                                apiResult.data = JSON.parseArray(((JSONArray) data).toString(), responseType);
                            } else if (data instanceof JSONObject) {
                                apiResult.data = JSON.parseObject(((JSONObject) data).toString(), responseType);
                            }
                        }

                        ApiReporter.report(url, ApiReporter.SUCCESS, System.currentTimeMillis() - startTime, 0, rid, srt);

                    } else {
                        int code = responseJsonObject.getInteger("code");
                        String msg = responseJsonObject.getString("msg");
                        ApiException exception = new ApiException(code, msg);
                        apiResult.success = false;
                        apiResult.error = exception;

                        ApiReporter.report(url, ApiReporter.FAILURE, System.currentTimeMillis() - startTime, code, rid, srt);
                    }
                }

                // HTTP and envelope failures both travel in ApiResult, and ResultDeliveryTask
                // picks onSuccess or onError on the main thread.
                mainHandler.post(new ResultDeliveryTask(this, apiResult));

            } catch (Exception e) {

                // Anything thrown after the reply arrived, such as malformed JSON or a type
                // mismatch while mapping data, is logged and delivered as CODE_SERVER_ERROR. This
                // path makes no ApiReporter call of its own.
                Log.e(ApiClient.class.getName(), "http code = " + response.code() + ", response msg : " + response.message(), e);
                String msg = e.getClass().getName() + " : " + e.getMessage();
                ApiException exception = new ApiException(ApiException.CODE_SERVER_ERROR, msg);
                mainHandler.post(new ParseErrorTask(this, exception));

            }
        }

        /**
         * Only ApiCallback builds one, and success decides whether ResultDeliveryTask reads data
         * or error.
         */
        static class ApiResult {
            public boolean success;
            public ApiException error;
            public String rawBody;
            public Object data;

            private ApiResult() {
            }
        }
    }

    /**
     * Every caller here passes the request URL without its query string. The same timestamp string
     * goes into X-SHZ-Timestamp and into SignUtil.sign, so within one request the two always
     * match.
     */
    public static Headers buildHeaders(String api) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = AppConfig.getInstance().getToken();
        // OkHttp's Headers.Builder rejects null values, so token, channel name, UDID and IMEI fall
        // back to empty strings.
        return new Headers.Builder()
                .add("User-Agent", "ExampleApp/" + SHZApplication.versionName + " (" + DEVICE_MODEL + "; Android " + OS_VERSION + "; en_GB)")
                .add("X-SHZ-AppId", "2")
                .add("X-SHZ-Timestamp", timestamp)
                .add("X-SHZ-Sign", SignUtil.sign(api, timestamp))
                .add("X-SHZ-Token", token != null ? token : "")
                .add("X-SHZ-DeviceId", SHZApplication.deviceId + ":2")
                .add("X-SHZ-Coordinate", SHZApplication.getInstance().getLocation().getCoordinates())
                .add("X-SHZ-ChannelName", SHZApplication.channelName != null ? SHZApplication.channelName : "")
                .add("X-SHZ-UDID", SHZApplication.udid != null ? SHZApplication.udid : "")
                .add("X-SHZ-IMEI", SHZApplication.imei != null ? SHZApplication.imei : "")
                .build();
    }

    /**
     * The "cluster_domain" preference, when set, is the base URL in place of BASE_URL.
     */
    public static String buildUrl(String api) {
        // Read from the default preferences on every call, so a changed cluster_domain applies to
        // the next request; the empty default selects BASE_URL.
        String domain = PreferenceManager.getDefaultSharedPreferences(SHZApplication.getInstance()).getString("cluster_domain", "");
        if (!TextUtils.isEmpty(domain)) {
            // A missing trailing slash is added, so "host/api" and "host/api/" both yield
            // "host/api/" + api.
            return (domain.endsWith("/") ? domain : domain + "/") + api;
        }
        return BASE_URL + api;

    }

    /**
     * A global param goes with every later request's data, unless the request sets that key.
     */
    public static void putParam(String key, String value) {
        globalParams.put(key, value);
    }

    /**
     * For example, globals {"lang":"en"} with data {"lang":"fr","id":1} give {"lang":"fr","id":1},
     * because data is added last, and null data gives {"lang":"en"}. With no globals the caller's
     * object, possibly null, comes back untouched; otherwise a new object is built.
     */
    private static JSONObject withGlobalParams(JSONObject data) {
        if (globalParams.isEmpty()) {
            return data;
        }
        JSONObject all = new JSONObject();
        all.putAll(globalParams);
        if (data != null) {
            all.putAll(data);
        }
        return all;
    }


    /**
     * ApiCallback calls one of these per enqueued request, on the main thread via mainHandler.
     */
    public interface ResponseCallback<T> {
        void onSuccess(T data);

        void onError(ApiException exception);
    }

}
