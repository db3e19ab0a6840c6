/*
 * Sends a file as a multipart POST through one shared OkHttp client and turns the outcome into
 * Callback calls. upload builds the URL and headers via ApiClient, wraps the file in ProgressBody
 * and enqueues the call; writeTo posts percent updates, and the response handler parses the reply
 * with fastjson. Every call back goes through mainHandler's single main-thread queue, so progress
 * posted while writing comes before the final result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * Uploads a video file as the "file" part of 1.0/video/upload, signed like every request, and
 * tells its progress in percent as the bytes go out. Every call back runs on the main thread.
 */
public class VideoUploader {

    /**
     * A caller gets zero or more onProgress calls, then onSuccess or onError.
     */
    public interface Callback {
        void onProgress(int percent);

        void onSuccess(Object data);

        void onError(ApiException exception);
    }

    /**
     * Shared by every upload, so the timeouts set below apply to all of them.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // The write timeout is the longer one, since it covers sending the whole file body.
        client.setWriteTimeout(120, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
    }

    public static void upload(final File file, final Callback callback) {
        final String url = ApiClient.buildUrl("1.0/video/upload");
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), new ProgressBody(file, callback)).build();
        // Headers are built from the final URL, so buildHeaders works on exactly the address that
        // is posted to.
        Request request = new Request.Builder().url(url).headers(ApiClient.buildHeaders(url)).post(body).build();
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Any transport failure, timeouts included, becomes CODE_NETWORK_ERROR; the
                // IOException itself is not passed on.
                post(callback, null, new ApiException(ApiException.CODE_NETWORK_ERROR, "网络不给力"));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A success reply yields its data value as is; otherwise the server's code and msg
                // become the ApiException. A RuntimeException while parsing, such as from a body
                // that is not JSON, becomes CODE_SERVER_ERROR with the exception's text.
                try {
                    JSONObject reply = JSONObject.parseObject(response.body().string());
                    if (reply.getBooleanValue("success")) {
                        post(callback, reply.get("data"), null);
                    } else {
                        post(callback, null, new ApiException(reply.getIntValue("code"), reply.getString("msg")));
                    }
                } catch (RuntimeException e) {
                    post(callback, null, new ApiException(ApiException.CODE_SERVER_ERROR, e.toString()));
                }
            }
        });
    }

    private static void post(final Callback callback, final Object data, final ApiException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null error selects onSuccess, so a success reply without data still reports
                // success, with null.
                if (error == null) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /** The file as a request body that reports each whole percent written. */
    static class ProgressBody extends RequestBody {
        private final File file;
        private final Callback callback;

        ProgressBody(File file, Callback callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("video/mp4");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is at least 1 so an empty file can't divide by zero; for such a file the loop
            // never runs and no progress is posted. For 1,000,000 bytes, the first 8192-byte chunk
            // gives 819,200 / 1,000,000 = 0 percent and the second 1; reported starts at -1 so
            // that first 0 goes out.
            long total = Math.max(1, file.length()), written = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    written += n;
                    final int percent = (int) (written * 100 / total);
                    // Posting only on a change caps the main thread at 101 progress posts, however
                    // many chunks there are.
                    if (percent != reported) {
                        reported = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                }
            }
        }
    }
}
