/*
 * Web client for banner HTML content that loads every requested link inside the same WebView,
 * returning true so the system does not handle it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.appx.ui.BannerAdView;

public class InnerWebViewClient extends WebViewClient {
	final BannerAdView adView;

	public InnerWebViewClient(BannerAdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
