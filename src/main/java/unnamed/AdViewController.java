/*
 * Drives one ad slot: a controller fetches an ad through the shared loader, checks it, hands a
 * valid ad to a subclass to display and posts a timed refresh on its Handler. Clicks, downloads,
 * browser opens and impressions are reported as events, and tracking URLs go to a background
 * thread. A banner subclass and a dialog subclass supply requestAd, showAd and their own validity
 * test. Each controller gets a positive id from a static counter and sits in a static map while
 * live so releaseById can find it. release nulls the handler, which every scheduled task checks
 * before doing more work; listener callbacks carry the id.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.appx.app_download.CompleteReceiver;
import com.baidu.appx.ui.BDInnerBrowser;
import com.baidu.appx.ui.BannerAdView;
import com.baidu.appx.ui.WebViewBroadcast;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import junit.framework.Assert;

import org.json.JSONArray;

public class AdViewController implements View.OnClickListener, AdLoader.AdLoadListener,
		CompleteReceiver.DownloadListener {
	

	/**
	 * Callbacks to the host, each carrying the controller's id so one listener can serve several
	 * slots.
	 */
	public interface AdStateListener {
		public abstract void onAdReady(int id);

		public abstract void onDownloadFinish(int id);

		public abstract void onAdNoFill(int id);

		public abstract void onAdShow(int id);

		public abstract void onAdFailed(int id);

		public abstract void onAdClick(int id);
	}

	enum AdViewConfig {
		/**
		 * Refresh delays in milliseconds (default 30 s, accepted range 20 s to 120 s), the
		 * banner's default colors and how many invalid ads in a row are refetched at once before
		 * giving up.
		 */
		NextAdertisementMillisDefault(30000), NextAdertisementMillisMin(20000), NextAdertisementMillisMax(
				120000), TextColor(Color.WHITE), BackgroundColor(Color.BLACK), MaxRepeatFreshTimes(
				3);

		public int value;

		AdViewConfig(int v) {
			value = v;
		}
	};

	/**
	 * Assigned once from nextId at construction; it is also the download token, the banner view id
	 * and the key in instances.
	 */
	public final int id = nextId();
	public String adId;
	public Activity activity;
	public AdStateListener listener;

	/**
	 * Handler of the creating thread; refresh tasks are posted here, and release setting it to
	 * null is what isInvalid treats as dead.
	 */
	protected Handler handler = new Handler();
	protected AdInfo adData;
	/**
	 * Count of consecutive invalid ads; reset to 0 on a valid ad or once the limit is passed.
	 */
	protected int repeatCount;
	protected AdInfo.AdType adType;

	private static int idCounter = 0;
	/**
	 * Live controllers by id, filled by load or the first dialog showAd and emptied by release or
	 * releaseById; static, so every controller shares it.
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, AdViewController> instances = new HashMap<Integer, AdViewController>(
			2);

	private BroadcastReceiver receiver;
	private IntentFilter intentFilter;

	/**
	 * Batches of tracking URLs waiting for trackingThread, which drains them oldest first and
	 * clears itself when idle.
	 */
	Vector<JSONArray> pendingUrls;
	Thread trackingThread;

	/**
	 * Unregisters the browser receiver first, while activity is still set, since unregistering
	 * needs its context; then drops the map entry and nulls the fields so isInvalid returns true
	 * and pending refresh tasks stop.
	 */
	protected void release() {
		unregisterWebViewReceiver();
		instances.remove(id);
		activity = null;
		listener = null;
		handler = null;
		adData = null;
		adId = null;
	}

	protected void requestAd() {
		Assert.assertFalse("should override this method", false);
	}

	protected void showAd() {
		Assert.assertFalse("should override this method", false);
	}

	/**
	 * With a network, prepares the loader for adId and asks the subclass to fetch; without one,
	 * only schedules the next attempt, so polling goes on until the network returns.
	 */
	protected void refresh() {
		if (isDownloadSupported()) {
			AdLoader.getInstance().prepare(adId);
			requestAd();
		} else {
			scheduleRefresh();
		}
	}

	/**
	 * Base check: a controller is dead once release has nulled the handler; subclasses add their
	 * own conditions.
	 */
	protected boolean isInvalid() {
		return handler == null;
	}

	protected String getTag() {
		return "BaiduAdView";
	}

	/**
	 * Tells the listener onDownloadFinish before opening the in-app browser, and registers the
	 * receiver that turns the browser's open broadcast into an OpenWebView event.
	 */
	private void openUrl(String url) {
		if (activity != null && !StringUtils3.isEmpty(url)) {
			if (listener != null) {
				listener.onDownloadFinish(id);
			}
			registerWebViewReceiver();	
			BDInnerBrowser.open(url, activity, id);
		} else {
			Logger2.log(getTag(), "failed to open sdk webview");
		}
	}

	private void registerWebViewReceiver() {
		// intentFilter doubles as the registered flag, so repeated clicks register one receiver;
		// unregisterWebViewReceiver clears it.
		if (intentFilter == null) {
			if (activity != null) {
				receiver = new WebOpenReceiver(this);
				intentFilter = new IntentFilter();
				intentFilter.addAction(WebViewBroadcast.getWebViewBroadcastActionName());
				activity.getBaseContext().registerReceiver(receiver,
						intentFilter);
			}
		}
	}

	private void unregisterWebViewReceiver() {
		if (activity != null && receiver != null) {
			activity.getBaseContext().unregisterReceiver(receiver);
		}
		receiver = null;
		intentFilter = null;
	}

	/**
	 * False for null, for a type mismatch (checked only when both types are set), for a download
	 * ad missing an app identifier or click URL, and for a web ad without a click URL. Then the
	 * form decides: HTML needs an image URL, text a title or image URL, image a file on disk,
	 * image-text a file on disk plus a title or description; any other form stays false.
	 */
	public static boolean isAdValid(AdInfo info, AdInfo.AdType requestType) {
		boolean valid = false;
		// 检查广告类型
		if (info != null) {
			if (requestType != null && info.adType != null
					&& !requestType.equals(info.adType)) {
				// 返回错误的空广告类型
				return valid;
			}
		} else {
			// 没有数据
			return valid;
		}

		// 检查不同的非法数据
		if (info.clickType.equals(AdInfo.AdClickType.ADCLICK_DOWNLOAD_APP)
				&& (StringUtils3.isEmpty(info.appIdentifier) || StringUtils3
						.isEmpty(info.clickUrl))) {
			// 广告形式错误，没有下载地址或标识
			return valid;
		} else if (info.clickType.equals(AdInfo.AdClickType.ADCLICK_WEB_PAGE)
				&& StringUtils3.isEmpty(info.clickUrl)) {
			// 广告形式错误，没有跳转地址
			return valid;
		}

		// 检查形式
		if (info.adForm.equals(AdInfo.AdForm.ADFORM_HTML)) {
			valid = StringUtils3.isNotEmpty(info.createDescriptor().getImageUrl());
		} else {
			if (info.adForm.equals(AdInfo.AdForm.ADFORM_TEXT)) {
				AdInfo.AdContent holder = info.createHolder();
				valid = StringUtils3.isNotEmpty(holder.getTitle())
						|| StringUtils3.isNotEmpty(holder.getImageUrl());
			} else if (info.adForm.equals(AdInfo.AdForm.ADFORM_IMAGE)) {
				valid = FileUtils.fileExists(info.createEditor().getImageUrl());
			} else if (info.adForm.equals(AdInfo.AdForm.ADFORM_IMAGE_TEXT)) {
				AdInfo.AdLinkTarget target = info.createLinkTarget();
				valid = FileUtils.fileExists(target.getTargetUrl())
						&& (StringUtils3.isNotEmpty(target.getDescription()) || StringUtils3
								.isNotEmpty(target.getTitle()));
			}
		}

		return valid;
	}

	protected boolean checkAd(AdInfo info) {
		return isAdValid(info, adType);
	}

	@Override
	public void onAdFetched(AdInfo info) {
		Logger2.log(getTag(), "AdViewController.onGetAdFinish -- ");
		if (!checkAd(info)) {
			// Example with the limit of 3: the first three invalid ads in a row each trigger an
			// immediate refetch; the fourth resets the count, falls back to the timed refresh and
			// reports no fill.
			repeatCount++;
			if (repeatCount <= AdViewConfig.MaxRepeatFreshTimes.value
					&& !isInvalid()) {
				// 广告不可用, 重新拉取广告
				refresh();
			} else {
				repeatCount = 0;
				scheduleRefresh();
				if (listener != null) {
					listener.onAdNoFill(id);
				}
			}
		} else {
			// Stored before notifying and showing, since showAd and the delay calculation read
			// adData.
			adData = info;
			if (listener != null) {
				listener.onAdReady(id);
			}
			scheduleRefresh();
			repeatCount = 0;
			showAd();
		}
	}

	/**
	 * Null or empty arrays are ignored; a thread is started only when none is running, and a
	 * running thread picks up the new batch from pendingUrls.
	 */
	protected void trackUrls(JSONArray urls) {
		if (urls != null && urls.length() > 0) {
			if (pendingUrls == null) {
				synchronized (this) {
					if (pendingUrls == null) {
						pendingUrls = new Vector<JSONArray>(2);
					}
				}
			}

			// Added outside the lock; pendingUrls is a Vector, whose add is synchronized.
			pendingUrls.add(urls);

			synchronized (this) {
				if (trackingThread == null) {
					trackingThread = new Thread(createTrackingTask());
					trackingThread.start();
				}
			}
		}
	}

	private Runnable createTrackingTask() {
		return new TrackingRequestTask(this);
	}

	/**
	 * Each call posts one RefreshTask, which checks isInvalid again when it runs, so a controller
	 * released in the meantime does nothing.
	 */
	protected void scheduleRefresh() {
		if (!isInvalid()) {
			handler.postDelayed(new RefreshTask(this), getNextDelay());
		}
	}

	/**
	 * Uses the ad's rotation only when it lies within 20000..120000 ms; for example 15000 or no ad
	 * gives the 30000 default, while 60000 is used as is.
	 */
	private long getNextDelay() {
		long ms = 0;
		if (adData != null
				&& AdViewConfig.NextAdertisementMillisMin.value <= adData.rotation
				&& adData.rotation <= AdViewConfig.NextAdertisementMillisMax.value) {
			ms = adData.rotation;
		} else {
			ms = AdViewConfig.NextAdertisementMillisDefault.value;
		}
		return ms;
	}

	/**
	 * Reports DownloadApp before enqueuing; the controller is passed as download listener with its
	 * token so later callbacks can be matched. Any exception, such as one from a null activity, is
	 * only logged.
	 */
	protected void startDownload() {
		// reporter: download app -- [start]
		trackEvent(AdEventReporter.AdEvent.DownloadApp);

		try {
			Context context = activity.getWindow().getContext();
			DownloadHelper.getInstance().enqueueDownload(context,
					adData.clickUrl, adData.appIdentifier, this,
					getDownloadToken());
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/**
	 * Token sent with each download; isOwnDownload compares callback sources against it.
	 */
	protected Object getDownloadToken() {
		return id;
	}

	/**
	 * A download belongs to this controller only when its token is an Integer equal to id; any
	 * other object gives false.
	 */
	protected boolean isOwnDownload(Object obj) {
		boolean isDownload = false;
		if (Integer.class.isInstance(obj)) {
			isDownload = ((Integer) obj) == id;
		}
		return isDownload;
	}

	protected boolean shouldShowContinue() {
		return false;
	}

	/**
	 * With fullTouch set, the subclass may first show a confirmation (returning true) and perform
	 * the click later; otherwise the click happens now.
	 */
	protected void onAdClicked() {
		if (!adData.fullTouch || !shouldShowContinue()) {
			performClick();
		}
	}

	/**
	 * Fires the click tracking URLs, then downloads or opens the page according to click type,
	 * then tells the listener; nothing happens without ad data.
	 */
	protected void performClick() {
		if (adData != null) {
			trackUrls(adData.clickUrls);

			if (adData.clickType
					.equals(AdInfo.AdClickType.ADCLICK_DOWNLOAD_APP)) {
				startDownload();
			} else if (adData.clickType
					.equals(AdInfo.AdClickType.ADCLICK_WEB_PAGE)) {
				openUrl(adData.clickUrl);
			} else {
				Logger2.log(getTag(), "not supported click url");
			}

			if (listener != null) {
				listener.onAdClick(id);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// reporter: ad click url -- [start]
		trackEvent(AdEventReporter.AdEvent.AdClick);
		onAdClicked();
	}

	public static boolean isDownloadSupported() {
		return AdNetworkUtils.isNetworkAvailable();
	}

	/**
	 * Pre-increment then wrap: once the counter overflows past Integer.MAX_VALUE it turns negative
	 * and is reset to 1, so ids stay positive.
	 */
	private static int nextId() {
		++idCounter;

		if (idCounter <= 0) {
			idCounter = 1;
		}

		return idCounter;
	}

	public static int getMaxRefreshTimes() {
		return AdViewConfig.MaxRepeatFreshTimes.value;
	}

	/**
	 * Drops the map entry; only a banner is destroyed here, so a dialog controller is just removed
	 * from the map.
	 */
	public static void releaseById(int id) {
		AdViewController controller = instances.get(id);
		if (controller != null) {
			instances.remove(id);
		}
		if (BannerController.class.isInstance(controller)) {
			((BannerController) controller).destroy();
		}
	}

	@Override
	public void onDownloadFinish(Object source) {
		// Callbacks for downloads started by other controllers are ignored.
		if (isOwnDownload(source)) {
			// reporter: download app -- [finish]
			trackEvent(AdEventReporter.AdEvent.DownloadFinish);
			if (listener != null) {
				listener.onDownloadFinish(id);
			}
		}
	}

	@Override
	public void onInstallApp(Object source) {
		if (isOwnDownload(source)) {
			// reporter: install app
			trackEvent(AdEventReporter.AdEvent.InstallApp);
		}
	}

	@Override
	public void onOpenApp(Object source) {
		if (isOwnDownload(source)) {
			// reporter: open app
			trackEvent(AdEventReporter.AdEvent.OpenApp);
		}
	}

	protected void trackEvent(AdEventReporter.AdEvent event) {
		if (adData != null) {
			AdEventReporter.report(adData.requestId, event);
		}
	}

	/**
	 * Shows horizontal banner ads in container; container, fullWidth, adId, activity and listener
	 * must be set before load, which measures the ad area, registers the controller and starts the
	 * first fetch.
	 */
	public static class BannerController extends AdViewController implements
			BannerAdView.Listener {
		public boolean fullWidth;
		private Rect adRect;
		public RelativeLayout container;

		protected BannerAdView adView;
		/**
		 * True only while showAd replaces an existing view; onAdShown skips the listener while it
		 * is set.
		 */
		private boolean refreshing = false;

		public BannerController() {
			adType = AdInfo.AdType.ADTYPE_HOR;
		}

		public void load() {
			// The rect's right and bottom are later sent as the requested width and height.
			adRect = BannerAdView.computeAdRect(container, fullWidth);
			instances.put(id, this);
			refresh();
		}

		/**
		 * Removes the view only if it still has a parent, then releases the base state.
		 */
		public void destroy() {
			if (container != null && adView != null) {
				if (adView.getParent() != null) {
					container.removeView(adView);
				}
			}
			adView = null;
			release();
		}

		@Override
		protected void requestAd() {
			AdLoader.getInstance().requestAd(adId, adRect.right, adRect.bottom,
					AdInfo.AdPosition.ADPOS_FROM_UP, adType, this);
		}

		@Override
		protected boolean isInvalid() {
			// Also dead once the view exists but is no longer attached, so refreshes stop after
			// the banner leaves the window.
			return super.isInvalid() || (adView != null && !adView.attached);
		}

		@Override
		protected void showAd() {
			// The first call creates the view and wires clicks; later calls reset and detach the
			// same view so it can be refilled and added again.
			if (adView == null) {
				adView = new BannerAdView(container.getContext());
				adView.setOnClickListener(this);
				adView.listener = this;
			} else {
				refreshing = true;
				adView.reset();
				container.removeView(adView);
			}

			int borderColor = AdViewConfig.BackgroundColor.value;
			int termColor = AdViewConfig.TextColor.value;

			String imagePath = null;
			if (adData.adForm.equals(AdInfo.AdForm.ADFORM_HTML)) {
				imagePath = adData.createDescriptor().getImageUrl();
				adView.loadHtml(imagePath);
				adView.setBackgroundColor(Color.TRANSPARENT);
			} else if (adData.adForm.equals(AdInfo.AdForm.ADFORM_IMAGE)) {
				imagePath = adData.createEditor().getImageUrl();
				View view = ViewUtils.loadView(imagePath, container
						.getContext(), this);
				ViewUtils.applyScaleType(view, ScaleType.FIT_CENTER);
				adView.setContentImage(view);
				adView.setBackgroundColor(Color.TRANSPARENT);
			} else {
				// Image-text form: background, target image and download icon views plus title and
				// description; colors sent with the ad override the defaults when present.
				AdInfo.AdLinkTarget target = adData.createLinkTarget();
				Context context = container.getContext();
				View backgroundView = ViewUtils.loadView(target.getBackgroundImagePath(), context,
						this);
				ViewUtils.applyScaleType(backgroundView, ScaleType.FIT_CENTER);
				View imageView = ViewUtils.loadView(target.getTargetUrl(),
						context, this);
				ViewUtils.applyScaleType(imageView, ScaleType.CENTER_INSIDE);
				String downloadIcon = IconResourceManager.getInstance()
						.getDownloadIconPath();
				View downloadIconView = ViewUtils.loadView(downloadIcon,
						context, this);
				ViewUtils.applyScaleType(downloadIconView,
						ScaleType.CENTER_INSIDE);
				adView.setBackgroundView(backgroundView);
				adView.setContent(imageView, target.getTitle(), target.getDescription(),
						downloadIconView, this);
				borderColor = ViewUtils.parseColor(target.getBackgroundColor(),
						borderColor);
				termColor = ViewUtils.parseColor(target.getTextColor(), termColor);
				adView.setBackgroundColor(borderColor);
				adView.setTextColor(termColor);
			}

			String cornerIcon = IconResourceManager.getInstance()
					.getCornerIconPath();
			View cornerIconView = ViewUtils.loadView(cornerIcon, container
					.getContext(), this);
			adView.setCornerView(cornerIconView);

			// Matches the container width when fullWidth, otherwise wraps content; centered
			// horizontally at the top, where -1 means RelativeLayout.TRUE.
			LayoutParams params = new RelativeLayout.LayoutParams(fullWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
	        container.addView(adView, params);
	        adView.attachTo(container, adData.direction);
			adView.setId(id);

			refreshing = false;
		}

		@Override
		protected boolean shouldShowContinue() {
			boolean isDownload = false;
			String text = null;
			if (adData.clickType
					.equals(AdInfo.AdClickType.ADCLICK_DOWNLOAD_APP)) {
				text = "appx_continue_downloading";
				isDownload = true;
			} else if (adData.clickType
					.equals(AdInfo.AdClickType.ADCLICK_WEB_PAGE)) {
				text = "appx_continue_visit";
			} else {
				return false;
			}

			adView.showConfirm(text, isDownload);
			return true;
		}

		@Override
		public void onAdShown(boolean success) {
			if (success) {
				trackUrls(adData.imageUrls);
				// reporter: show ad
				trackEvent(AdEventReporter.AdEvent.AdShowSuccessful);
				if (!refreshing && listener != null) {
					listener.onAdShow(id);
				}
			} else {
				if (!refreshing && listener != null) {
					listener.onAdFailed(id);
				}
			}
		}

		@Override
		public void onConfirmClick() {
			performClick();
		}
	}

	/**
	 * Shows an interstitial in InterstitialDialog; the dialog is created and shown on the first
	 * showAd only, and any close ends the controller for good.
	 */
	public static class DialogController extends AdViewController implements
			InterstitialDialog.DialogListener {
		private InterstitialDialog dialog;

		public DialogController() {
			adType = InterstitialDialog.getAdType();
		}

		@Override
		protected void requestAd() {
			// Requests at the dialog's fixed dp size in pixels, using the activity's window
			// context.
			InterstitialDialog.loadAd(adId, activity.getWindow()
					.getContext(), this);
		}

		@Override
		protected void showAd() {
			// The first call creates and shows the dialog, registers the controller and reports
			// onAdShow; later calls only swap the image inside the open dialog.
			boolean init = false;
			if (dialog == null) {
				init = true;
				dialog = new InterstitialDialog(activity, this);
				instances.put(id, this);
			}

			String imagePath = adData.createEditor().getImageUrl();
			View view = ViewUtils.loadView(imagePath, activity, this);
			ViewUtils.applyScaleType(view, ScaleType.FIT_CENTER);

			dialog.setAdView(view);

			if (view != null) {
				view.setOnClickListener(this);
			}

			trackUrls(adData.imageUrls);

			// reporter: show ad
			trackEvent(AdEventReporter.AdEvent.AdShowSuccessful);

			if (init) {
				dialog.show();
				if (listener != null) {
					listener.onAdShow(id);
				}
			}
		}

		@Override
		protected boolean isInvalid() {
			// Also dead when no dialog exists or the current ad fails validation, which stops
			// timed refreshes.
			return super.isInvalid() || dialog == null || !checkAd(adData);
		}

		@Override
		public void onAdClick() {
			closeDialog();
		}

		@Override
		public void onDismiss() {
			closeDialog();
		}

		private void closeDialog() {
			// Kept in a local because release nulls the field; the host then hears onAdFailed
			// after the dialog closes, whether it was dismissed or clicked.
			AdStateListener tmpListener = listener;
			// reporter: ad dialog close
			trackEvent(AdEventReporter.AdEvent.AdDialogClose);
			releaseById(id);
			dialog = null;
			release();

			if (tmpListener != null) {
				tmpListener.onAdFailed(id);
			}
		}

		/**
		 * Shows a given ad directly, bypassing the fetch and the validation done in onAdFetched.
		 */
		public void setAdData(AdInfo info) {
			adData = info;
			showAd();
		}
	}
}
