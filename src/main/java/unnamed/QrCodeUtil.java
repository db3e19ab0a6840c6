/*
 * Renders a text string as a black-and-white QR code bitmap and can stamp a scaled logo over its
 * centre. createQrCode encodes with ZXing, copies the module matrix into an ARGB pixel array, and
 * passes the bitmap to overlayLogo, which draws code and logo onto a new bitmap. The plain code
 * bitmap is recycled once it has been replaced.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

	/**
	 * 创建二维码
	 * @param icon		二维码居中图片
	 */
	public static Bitmap createQrCode(String contents, int desiredWidth, int desiredHeight, Bitmap icon) {
		Bitmap codeBitmap = null;
		try {
			// Null or empty contents return null without encoding.
			if ((contents == null) || "".equals(contents)) {
				return null;
			}
			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Highest error-correction level, which keeps the code readable when the centre logo
			// hides some modules.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);	// 容错级别
			QRCodeWriter writer = new QRCodeWriter();
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);
			// 二维矩阵转为一维像素数组（一直横着排）
			int halfW = desiredWidth;
			int halfH = desiredHeight;
			// Row-major layout: pixel (x, y) sits at y * width + x, matching the stride passed to
			// setPixels below; set modules become opaque black, the rest opaque white.
			int[] pixels = new int[halfW * halfH];
			for (int y = 0; y < halfH; y++) {
				for (int x = 0; x < halfW; x++) {
					if (matrix.get(x, y)) {
						pixels[y * halfW + x] = 0xff000000;
					} else {
						pixels[y * halfW + x] = 0xffffffff;
					}
				}
			}
			codeBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
			codeBitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);

			if (icon != null) {// 外切居中
				icon = overlayLogo(codeBitmap, icon);
				if(icon != null) {
					// overlayLogo can return the input bitmap itself, which must not be recycled;
					// if it returns null the plain code is kept.
					if(!codeBitmap.equals(icon)) {
						codeBitmap.recycle();
					}
					codeBitmap = icon;
				}
			}
			return codeBitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Reached only after a WriterException.
		return null;
	}
	
	private static Bitmap overlayLogo(Bitmap codeBitmap, Bitmap logo) {
		if (codeBitmap != null) {
			if (logo == null)
				return codeBitmap;
			int codeBmpWidth = codeBitmap.getWidth();
			int codeBmpHeight = codeBitmap.getHeight();
			int logoBmpWidth = logo.getWidth();
			int logoBmpHeight = logo.getHeight();
			if ((codeBmpWidth == 0) || (codeBmpHeight == 0))
				return null;
			if ((logoBmpWidth == 0) || (logoBmpHeight == 0))
				return codeBitmap;
			// Makes the logo one fifth of the code's width, with height scaled by the same factor;
			// e.g. a 500-px code and a 200-px logo give 0.5, so the logo is drawn 100 px wide.
			float scaleFactor = codeBmpWidth * 1.0f / 5 / logoBmpWidth;
			Bitmap bitmap = Bitmap.createBitmap(codeBmpWidth, codeBmpHeight, Bitmap.Config.ARGB_8888);
			try {
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(codeBitmap, 0f, 0f, null);
				// Scaling around the bitmap centre keeps a logo that is centred before scaling
				// still centred after it.
				canvas.scale(scaleFactor, scaleFactor, codeBmpWidth/2, codeBmpHeight/2);
				canvas.drawBitmap(logo, (codeBmpWidth-logoBmpWidth)/2, (codeBmpHeight-logoBmpHeight)/2, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
				canvas.restore();
			} catch (Exception e) {
				// A drawing failure yields null, so createQrCode falls back to the plain code.
				bitmap = null;
				e.getStackTrace();
			}
			return bitmap;
		}
		return null;
	}
	
}
