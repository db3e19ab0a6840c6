/*
 * Relays WebView page events to the activity: it stores and shows each received page title and
 * forwards scaled load progress.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jaldavia.shz.activity.WebActivity;

public class WebChromeHandler extends WebChromeClient {
    final WebActivity activity;
    public WebChromeHandler(WebActivity activity) { this.activity = activity; }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        WebActivity.rememberTitle(activity, s);
        activity.setTitleText(s);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is multiplied by 1000, so 50 percent is passed as 50000.
        activity.setProgress(newProgress * 1000);
    }
}
