/*
 * Response handler for the auth update call. Success closes the web activity. Failure only logs
 * the exception text and leaves the activity open.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.WebActivity;

public class ZmAuthCallback implements ApiClient.ResponseCallback<String> {
    final WebActivity activity;
    public ZmAuthCallback(WebActivity activity) { this.activity = activity; }

    @Override public void onSuccess(String result) {
        activity.finish();
    }

    @Override public void onError(ApiException exception) {
        Log.e(WebActivity.class.getName(), "zm auth call, update auth fail, info : " + exception.toString());
    }
}
