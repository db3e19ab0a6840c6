/*
 * Turns ad image paths or URLs into views: absolute paths are read from disk as a GIF view or a
 * bitmap ImageView, anything else goes through BitmapLoader with a listener object. Also converts
 * units by display metrics, sets scale types for both view kinds, checks GIF headers, builds
 * nine-patch aware drawables and parses colors with a default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.baidu.appx.gif.GifView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ViewUtils {
	/**
	 * A null context falls back to system resources; e.g. 300 dp at density 2.0 gives 600 px.
	 */
	public static float dpToPx(float dp, Context context) {
		Resources resources = context != null ? context.getResources()
				: Resources.getSystem();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	public static float spToPx(float sp, Context context) {
		Resources resources = context != null ? context.getResources()
				: Resources.getSystem();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	/**
	 * Returns null for a null or empty path, a null context, a missing or directory file, a stream
	 * that can't be opened or a bitmap that can't be decoded. Paths starting with "/" are local
	 * files; other strings go to BitmapLoader.
	 */
	public static View loadView(String imagePath, Context context,
			Object downloadListener) {
		View view = null;

		if (imagePath != null && imagePath.length() > 0 && context != null) {
			Bitmap bmp = null;
			if (imagePath.startsWith("/")) {
				File f = new File(imagePath);
				if (f.exists() && !f.isDirectory()) {
					FileInputStream is = null;

					try {
						is = new FileInputStream(f);
					} catch (Exception e) {
						Logger2.logException(e);
					}

					if (is != null) {
						// Either the extension or the 6-byte header marks a GIF; the open stream
						// is then handed to the GifView.
						if (imagePath.endsWith(".gif") || isGif(is)) {
							GifView gifView = new GifView(
									context);
							gifView.setScaleMode(GifView.ScaleMode.COVER);
							// isGif may have read the header, so start the stream again.
							try {
								is.getChannel().position(0);
							} catch (Exception e) {
								Logger2.logException(e);
							}
							gifView.setInputStream(is);
							view = gifView;
						} else {
							int density = context.getResources()
									.getDisplayMetrics().densityDpi;
							Options opts = new Options();
							// Same input and target density, so the decoder does not rescale the
							// bitmap.
							opts.inDensity = density;
							opts.inTargetDensity = density;
							bmp = BitmapFactory.decodeFile(f.getAbsolutePath(),
									opts);
							view = createImageView(bmp, context);
							FileUtils.closeStream(is);
						}
					}
				}
			} else {
				if (downloadListener == null) {
					// With no listener given, a new ViewUtils instance is passed to BitmapLoader
					// instead.
					downloadListener = new ViewUtils();
				}
				bmp = BitmapLoader.load(imagePath, downloadListener,
						context.getResources());
				view = createImageView(bmp, context);
			}
		}

		return view;
	}

	public static ImageView createImageView(Bitmap bmp, Context context) {
		ImageView view = null;
		if (bmp != null && context != null) {
			view = new ImageView(context);
			view.setImageBitmap(bmp);
			view.setScaleType(ScaleType.CENTER);
			// A new view has zero size, so it is laid out to the bitmap's pixel size before any
			// layout pass.
			if (view.getWidth() <= 0 || view.getHeight() <= 0) {
				view.layout(0, 0, bmp.getWidth(), bmp.getHeight());
			}
		} else {
			Logger2.log("ViewUtil", "not found bmp or context");
		}

		return view;
	}

	/**
	 * Only ImageView and GifView get the type; other views and null are ignored.
	 */
	public static void applyScaleType(View view, ScaleType scaleType) {
		if (view != null) {
			if (ImageView.class.isInstance(view)) {
				((ImageView) view).setScaleType(scaleType);
			} else if (GifView.class.isInstance(view)) {
				((GifView) view).setScaleType(scaleType);
			}
		}
	}

	/**
	 * Reads the first 6 bytes and compares them with the two GIF signatures; a short read or read
	 * error gives false. The stream is advanced, so callers must rewind it.
	 */
	public static boolean isGif(InputStream is) {
		boolean isGif = false;
		if (is != null) {
			int size = 6;
			byte[] buf = new byte[size];
			try {
				int ret = is.read(buf, 0, buf.length);
				if (ret >= buf.length) {
					String flag = new String(buf);
					if (0 == flag.compareTo("GIF89a")
							|| 0 == flag.compareTo("GIF87a")) {
						isGif = true;
					}
				}
			} catch (Exception e) {
			}
		}
		return isGif;
	}

	public static Drawable toDrawable(Bitmap bitmap, Resources resources) {
		Drawable dr = null;
		if (bitmap != null && resources != null) {
			// A bitmap carrying a nine-patch chunk becomes a NinePatchDrawable with padding read
			// from that chunk; otherwise a plain BitmapDrawable.
			byte[] buf = bitmap.getNinePatchChunk();
			if (buf == null) {
				dr = new BitmapDrawable(resources, bitmap);
			} else {
				Rect padding = new Rect();
				RectReader.readRect(buf, padding);
				dr = new NinePatchDrawable(resources, bitmap, buf, padding, null);
			}
		}
		return dr;
	}

	// example: color="#ffffff"
	public static int parseColor(String color, int defaultColor) {
		int ret = defaultColor;
		// Null or empty gives the default; a malformed string makes Color.parseColor throw
		// IllegalArgumentException.
		if (color != null && color.length() > 0) {
			ret = Color.parseColor(color);
		}
		return ret;
	}
}
