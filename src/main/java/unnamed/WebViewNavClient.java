/*
 * Routes every link the WebView would follow to the activity. After each page loads, it injects
 * share-data and tracker scripts and then notifies the activity.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldavia.shz.activity.WebActivity;

public class WebViewNavClient extends WebViewClient {
    final WebActivity activity;
    public WebViewNavClient(WebActivity activity) { this.activity = activity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        WebActivity.handleUrlLoading(activity, webView, s);
        // Returning true stops the WebView loading the URL itself, so handleUrlLoading decides
        // every navigation.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Uses window.ShareItem fields when present, falling back to document.title or empty
        // strings. Needs a JavaScript interface named androidShareItem on the page.
        String shareListener = "javascript: var title=(window.ShareItem && window.ShareItem.title ? window.ShareItem.title : document.title);" +
                "var desc=(window.ShareItem && window.ShareItem.desc ? window.ShareItem.desc : '');" +
                "var imgUrl=(window.ShareItem && window.ShareItem.image ? window.ShareItem.image : '');" +
                "var url=(window.ShareItem && window.ShareItem.url ? window.ShareItem.url : '');" +
                "window.androidShareItem.setTitle(title); window.androidShareItem.setDesc(desc); " +
                "window.androidShareItem.setImage(imgUrl); window.androidShareItem.setUrl(url);";
        WebView webView = activity.webView;
        webView.loadUrl(shareListener);

        String trackerString = activity.buildTrackerPayload();
        // The payload is placed into the script as a raw JavaScript expression. It runs only when
        // window.Tracker exists.
        webView.loadUrl("javascript: if(window.Tracker){window.Tracker.inject(" + trackerString + ")};");
        WebActivity.onPageLoaded(activity, url);
    }
}
