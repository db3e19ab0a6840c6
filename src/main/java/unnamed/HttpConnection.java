/*
 * Runs one HTTP POST built from an ApiRequest, streams the response body into a ResponseHandler
 * and reports the outcome on the main thread. execute picks the path by thread: on the main looper
 * it submits a SafeLoadRunnable to a shared executor, otherwise it runs executeSync inline.
 * executeSync checks network and cancellation, sends headers and body, requires a 2xx status,
 * reads the entity in 512-byte chunks, lets the handler parse, then delivers the handler's error
 * and data. Failures go through handleError, which decrements retryCount and posts a RetryRunnable
 * after timeoutMillis until retries run out, then delivers the error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class HttpConnection {
    /**
     * Receives the result through a ConnectionFinishedTask posted to the main looper; when null
     * the outcome is only logged.
     */
    public HttpCallback callback;
    public Object tag;

    // default
    public int retryCount = 3;
    /**
     * shouldRetry decrements before testing, so the default 3 allows two retries (3→2 and 2→1
     * return true, 1→0 returns false); timeoutMillis is used here as the delay in milliseconds
     * before each retry is posted.
     */
    public int timeoutMillis = 3000;

    public ApiRequest request;
    public ResponseHandler<?> responseHandler;

    /**
     * Checked before connecting, after the status check and after each chunk read; when true the
     * request ends through abort.
     */
    private boolean cancelled = false;

    /**
     * Entity of the current response, kept so releaseEntity can drain it; null before a response
     * arrives and after a successful drain.
     */
    private HttpEntity entity = null;

    public HttpConnection(ApiRequest request, ResponseHandler<?> responseHandler) {
        this.request = request;
        this.responseHandler = responseHandler;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * release entity
     */
    private void releaseEntity() {
        // Draining the rest of the content lets the HTTP client release the underlying connection;
        // the field is cleared only when that succeeds, so a failed drain leaves it set.
        if (this.entity != null) {
            try {
                // 消耗掉这个实体
                this.entity.consumeContent();
                this.entity = null;
            } catch (IOException ex) {
                Logger2.logException(ex);
            }
        }
    }

    public void execute() {
        executeAuto();
    }

    final void executeAuto() {
        // The main thread must not block, so work goes to the executor there; a worker thread runs
        // the request inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeAsync();
        } else {
            executeSync();
        }
    }

    /**
     * submit task in non_ui thread
     */
    public void executeAsync() {
        // Throws unless called on the main thread; the request itself then runs on the executor.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("This thread(non_ui) forbids invoke.");
        }
        submitTask();
    }

    private void submitTask() {
        AdNetworkUtils.getExecutorService().submit(new SafeLoadRunnable(this));
    }

    /**
     * run in task
     */
    public void executeSync() {

        // The blocking network call below must not run on the main thread, so that case throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("This thread(ui) forbids invoke.");
        }

        // 检查网络可用性
        if (!AdNetworkUtils.isNetworkAvailable()) {
            // Missing network is treated like any failure: it goes through handleError, consumes a
            // retry and may schedule another attempt.
            notifyNetUnavailable();
            return;
        }

        // Cancelled before sending: abort only completes the handler and releases the entity, and
        // no callback is delivered.
        if (isCancelled()) {
            abort();
            return;
        }

        HttpClient client = AdNetworkUtils.getHttpClient();

        try {
            // request.getPath() is used as the complete POST URL.
            HttpPost httpPost = new HttpPost(request.getPath());

            attachHeaders(httpPost);
            attachBody(httpPost);

            Logger2.log("BDHttpConnection", "------ connection starting ------ " + Logger2.describe(request));

            // 建立连接
            HttpResponse httpResponse = client.execute(httpPost);
            // 记录实体
            this.entity = httpResponse.getEntity();

            // Any non-2xx status yields an ErrorInfo with code -2, the same code as network
            // errors; e.g. 404 gives "http status code 404".
            ErrorInfo errorInfo = checkStatus(httpResponse);
            if (errorInfo != null) {
                Logger2.log("BDHttpConnection", "error " + errorInfo.description);
                // The finally block below still runs after this return.
                handleError(errorInfo);
                return;
            }

            // Checked again after the status line so a cancel during connect skips reading the
            // body.
            if (isCancelled()) {
                abort();
                return;
            }
            // 读取数据
            readResponse(httpResponse);

            // 处理数据
            responseHandler.parse();

            // 回调
            deliverSuccess();

        } catch (ClientProtocolException ex) {
            // ClientProtocolException is a subclass of IOException, so it has to be caught first;
            // both end in notifyNetError and a possible retry.
            Logger2.logException(ex);
            notifyNetError();
        } catch (IOException ex) {
            Logger2.logException(ex);
            notifyNetError();
        } catch (Exception ex) {
            Logger2.logException(ex);
            // Any other exception, including one thrown by responseHandler.parse or
            // deliverSuccess, is reported with code Integer.MIN_VALUE and still goes through the
            // retry logic.
            notifyUnknownError();
        } finally {
            // Runs after every path, including the early returns, so the handler's onComplete can
            // be called several times: on a normal success readResponse, deliverSuccess and this
            // call each invoke it, three in total.
            finishRequest();
        }
    }

    private void attachBody(HttpPost httpPost) {
        // A null body leaves the POST without an entity.
        byte[] postData = request.getBody();
        if (postData != null) {
            ByteArrayEntity entity = new ByteArrayEntity(postData);
            httpPost.setEntity(entity);
        }
    }

    private void attachHeaders(HttpPost httpPost) {

        // A null map sends no extra headers.
        HashMap<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpPost.addHeader(key, headers.get(key));
            }
        }
    }

    private ErrorInfo checkStatus(HttpResponse httpResponse) {
        // Only 200–299 count as success; e.g. 204 passes while 304 returns an error.
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            return null;
        }
        return ErrorInfo.create(-2, "http status code " + statusCode);
    }

    /**
     * 读取返回数据
     */
    private boolean readResponse(HttpResponse httpResponse) throws IOException {
        // Returns true at end of stream or when there is no entity, false when cancelled mid-read;
        // executeSync ignores the result.
        Logger2.log("BDHttpConnection", "start read data in thread id " + Thread.currentThread().getId());
        responseHandler.onStart();
        // One 512-byte buffer is reused for every read, so onReceive always gets the same array
        // with the count of valid bytes and must copy whatever it keeps.
        byte[] bytes = new byte[512];
        // With no entity the handler completes without any onReceive calls.
        if (entity == null) {
            responseHandler.onComplete();
            return true;
        }
        InputStream stream = entity.getContent();
        while (true) {
            int len = stream.read(bytes);
            // -1 marks end of stream; releasing here means later finishRequest calls find the
            // entity already null.
            if (len == -1) {
                responseHandler.onComplete();
                releaseEntity();
                return true;
            }
            responseHandler.onReceive(bytes, len);
            // Cancellation is polled after each chunk, so at most one more chunk reaches the
            // handler after cancel is set.
            if (isCancelled()) {
                abort();
                return false;
            }
        }
    }

    private void finishRequest() {
        // Reached from every exit path; releaseEntity does nothing once the field has been
        // cleared, so repeated calls are harmless for the entity.
        if (responseHandler != null) {
            responseHandler.onComplete();
        }
        releaseEntity();
    }

    public void deliverResult(ErrorInfo errorInfo, Object data) {
        if (this.callback != null) {
            // Copied into finals for the posted task, which runs on the main thread through the
            // main looper.
            final HttpCallback _callback = this.callback;
            final ErrorInfo _errorInfo = errorInfo;
            final Object _data = data;
            new Handler(Looper.getMainLooper())
                    .post(new ConnectionFinishedTask(this, _callback, this, _errorInfo, _data));
        } else {
            Logger2.log("BDHttpConnection", "------ connection finished (no callback)------ " + Logger2.describe(request) + Logger2.describe(responseHandler));
        }
    }

    public void deliverSuccess() {
        // The handler is completed and the entity drained before delivery; the handler's own error
        // is passed on even after a successful transfer.
        finishRequest();
        deliverResult(responseHandler.getError(), responseHandler.getData());
    }

    public void notifyNetUnavailable() {
        // Error codes used here: -1 for no network, -2 for network or HTTP status errors,
        // Integer.MIN_VALUE for anything else.
        handleError(ErrorInfo.create(-1, "Net not available"));
    }

    public void notifyNetError() {
        onNetError("network error");
    }

    public void onNetError(String errorMsg) {
        Logger2.log("BDHttpConnection", "on net error");
        handleError(ErrorInfo.create(-2, errorMsg));
    }

    public void notifyUnknownError() {
        handleError(ErrorInfo.create(Integer.MIN_VALUE, "unknow error"));
    }

    public void abort() {
        // Completes the handler and releases the entity without delivering anything to the
        // callback.
        finishRequest();
    }

    public boolean shouldRetry() {
        retryCount--;
        return retryCount > 0;
    }

    public void handleError(ErrorInfo errorInfo) {
        finishRequest();
        // The retry is scheduled on the main looper after timeoutMillis and this attempt's error
        // is not delivered.
        if (shouldRetry()) {
            Logger2.log("BDHttpConnection", "should retry to connect");
            new Handler(Looper.getMainLooper())
                    .postDelayed(new RetryRunnable(this), timeoutMillis);
        } else {
            Logger2.log("BDHttpConnection", "on call back error = " + errorInfo.toString());
            // The caller sees the error, with null data, only once retries are exhausted.
            deliverResult(errorInfo, null);
        }
    }
}
