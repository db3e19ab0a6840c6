/*
 * Listens for the in-app browser broadcast registered by a controller and reports OpenWebView only
 * when the intent's id extra matches that controller's id; a missing extra reads as -1, which
 * never matches because ids are positive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.appx.ui.BDInnerBrowser;

class WebOpenReceiver extends BroadcastReceiver {
	final AdViewController controller;

	WebOpenReceiver(AdViewController c) {
		controller = c;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra(BDInnerBrowser.getIdExtraKey(), -1);
		if (id == controller.id) {
			// 上报打开webview
			controller.trackEvent(AdEventReporter.AdEvent.OpenWebView);
		}
	}
}
