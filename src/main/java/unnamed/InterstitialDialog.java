/*
 * Title-less dialog holding one ad view that fills a white RelativeLayout, with a close icon
 * pinned top-right above it. The window is 300x250 dp unless fullscreen, and touching outside does
 * not cancel it. Back or the close icon notifies the DialogListener. loadAd requests an ad sized
 * to the same dp box.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

@SuppressLint("NewApi")
public class InterstitialDialog extends Dialog {
	private static int WIDTH_DP = 300;
	private static int HEIGHT_DP = 250;

	DialogListener listener;
	private View content;
	private RelativeLayout container;
	/**
	 * Tolerance for the aspect-ratio comparison in setAdView.
	 */
	private final double EPSILON = 0.0001;

	public interface DialogListener {
		public abstract void onDismiss();

		public abstract void onAdClick();
	}

	public InterstitialDialog(Context context, DialogListener listener) {
		this(context, listener, false);
	}

	public InterstitialDialog(Context context, DialogListener listener,
			boolean fullscreen) {
		super(context);
		this.listener = listener;

		// Must run before setContentView, as Android requires window features to be requested
		// before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		container = new RelativeLayout(context);
		container.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setBackgroundColor(Color.WHITE);

		this.setContentView(container);

		applyWindowParams(context, fullscreen);

		// load default close button
		content = ViewUtils.loadView(IconResourceManager.getInstance()
				.getCloseIconPath(), context, this);

		// If the close icon can't be loaded there is no close button; Back still notifies the
		// listener.
		if (content != null) {
			content.setOnClickListener(new DialogClickListener(this));

			// update the layout params
			LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			content.setLayoutParams(params);

			container.addView(content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Notifies the listener but still passes the key on, so the default Back handling also
		// closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onDismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setAdView(View view) {
		// Clears everything, then adds the ad first and the close icon last so the icon is drawn
		// on top.
		container.removeAllViews();
		if (view != null) {
			container.addView(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			if (ImageView.class.isInstance(view)) {
				// check aspect ratio
				Drawable drawable = ((ImageView) view).getDrawable();
				double width = drawable.getIntrinsicWidth();
				double height = drawable.getIntrinsicHeight();
				// Stretches to fill only when the drawable's ratio matches 300:250; e.g. 600x500
				// gives 1.2 - 1.2 = 0 and uses FIT_XY, while 600x400 keeps its scale type. A zero
				// height skips the check.
				if (height != 0) {
					double epsilon = ((double) WIDTH_DP / (double) HEIGHT_DP)
							- (width / height);
					if (epsilon >= -EPSILON && epsilon <= EPSILON) {
						((ImageView) view).setScaleType(ScaleType.FIT_XY);
					}
				}
			}
		}

		if (content != null) {
			container.addView(content);
		}
	}

	private void applyWindowParams(Context context, boolean fullscreen) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// Fullscreen only sets the flag and keeps the default size; otherwise the window is sized
		// to 300x250 dp converted to pixels.
		if (fullscreen) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			lp.width = (int) ViewUtils.dpToPx(WIDTH_DP, context);
			lp.height = (int) ViewUtils.dpToPx(HEIGHT_DP, context);
		}

		window.setAttributes(lp);

		setCanceledOnTouchOutside(false);
	}

	public static AdInfo.AdType getAdType() {
		return AdInfo.AdType.ADTYPE_DIALOG;
	}

	/**
	 * request ad
	 */
	public static void loadAd(String appsid, Context context,
			AdLoader.AdLoadListener listener) {
		// density is the dialog width in pixels and fHeight its height; both are rounded before
		// the request.
		float density = ViewUtils.dpToPx(WIDTH_DP, context);
		float fHeight = ViewUtils.dpToPx(HEIGHT_DP, context);
		AdLoader.getInstance().prepare(appsid);
		AdLoader.getInstance().requestAd(appsid, Math.round(density), Math.round(fHeight),
				AdInfo.AdPosition.ADPOS_FROM_UP, getAdType(), listener);
	}
}
