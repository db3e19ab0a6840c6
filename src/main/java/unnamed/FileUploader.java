/*
 * Sends requests synchronously with its own OkHttp client, reusing ApiClient's URL and header
 * building but not its global params or callbacks. uploadLogFile posts one file as a multipart
 * form and reports whether the status was 2xx. sendGet sends data in the query and returns the
 * envelope's success flag.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * 文件上传
 */
public class FileUploader {

    private static final MediaType MULTIPART_TYPE = MediaType.parse("multipart/form-data");
    private static OkHttpClient httpClient = new OkHttpClient();

    static {
        httpClient.setConnectTimeout(1, TimeUnit.SECONDS);
        httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Network and file errors propagate as exceptions; only a completed non-2xx reply returns
     * false.
     */
    public static boolean uploadLogFile(File file) throws Exception {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MULTIPART_TYPE, file))
                .build();
        String url = ApiClient.buildUrl("1.0/log/upload");
        Request request = new Request.Builder().url(url).headers(ApiClient.buildHeaders(url)).post(body)
                .tag(RequestTags.DEFAULT).build();
        // execute blocks until the reply arrives, so callers must not be on Android's main thread,
        // which rejects network work.
        Response response = httpClient.newCall(request).execute();
        boolean result = false;
        if (response.isSuccessful()) {
            Log.e(ApiReporter.class.getName(), "upload success, file = " + file.getAbsolutePath());
            result = true;
        } else {
            Log.e(ApiReporter.class.getName(), "upload fail, file = " + file.getAbsolutePath());
        }
        return result;
    }

    /**
     * Returns false on any failure: a non-2xx status, an IO error, bad JSON, or a body with no
     * success field, whose null unboxing throws and is caught.
     */
    public static boolean sendGet(String api, JSONObject data) {
        String url = ApiClient.buildUrl(api);
        String query = "";
        try {
            if (data != null) {
                // Same query form as ApiClient.get: data {"a":1} becomes ?data= followed by its
                // URL-encoded text.
                query = "?data=" + URLEncoder.encode(data.toString(), "UTF-8");
            }
            // headers are signed over the url without the query
            Request request = new Request.Builder().url(url + query).headers(ApiClient.buildHeaders(url))
                    .tag(RequestTags.DEFAULT)
                    .build();
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                JSONObject json = JSONObject.parseObject(response.body().string());
                return json.getBoolean("success");
            }
        } catch (Exception e) {
            Log.e(FileUploader.class.getName(), "get req fail, data = " + data, e);
        }
        return false;
    }

}
