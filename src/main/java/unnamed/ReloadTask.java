/*
 * Runnable that calls the static reload for its stored banner loader when run.
 */
package unnamed;

import com.baidu.appx.ui.BannerAdView;

public class ReloadTask implements Runnable {
	final BannerAdView.Loader owner;

	public ReloadTask(BannerAdView.Loader loader) {
		owner = loader;
	}

	public void run() {
		BannerAdView.Loader.reload(owner);
	}
}
