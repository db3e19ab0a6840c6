/*
 * Effect processor that renders a watermark for the GPU renderer. process casts the command and
 * hands it to applyWaterMark, which reads the target size from the command and has
 * WaterMarkFactory build the watermark items. It draws the items into a bitmap of that size,
 * encodes the bitmap as PNG bytes, passes the bytes to the renderer, then sets a fixed drawing
 * effect and runs make. Each failure along this path is logged and reported as false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class WaterMarkProcessStrategy implements EffectProcessor {


	static final String TAG = "WaterMarkProcessStrategy";

	@Override
	public boolean process(GpuRenderer gpuRenderer, Object eftCommand) {
		// Input that is not an EffectCommand raises ClassCastException here.
		EffectCommand cmd = (EffectCommand)eftCommand;
		return applyWaterMark(gpuRenderer, cmd);
	}

	private Bitmap createWaterMarkBitmap(List<WaterMarkItem> waterMarkItemList,
			int processWidth, int processHeight) {
		Bitmap returnWaterMarkBitmap = null;
		// A null list or a failed allocation yields null, which applyWaterMark turns into false.
		if(null == waterMarkItemList) {
			Log.e(TAG, "Arguments 0 marks = null");
			return returnWaterMarkBitmap;
		}
		try {
			returnWaterMarkBitmap = Bitmap.createBitmap(processWidth,
					processHeight, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			Log.e(TAG, "Failed createBitmap for WaterMark");
			return returnWaterMarkBitmap;
		}
		if (null == returnWaterMarkBitmap) {
			Log.d(TAG, "Bitmap.createBitmap() return null");
			return returnWaterMarkBitmap;
		}
		Canvas canvas = new Canvas(returnWaterMarkBitmap);
		// Items are drawn in list order, so later items paint over earlier ones where they
		// overlap.
		for (int i = 0; i < waterMarkItemList.size(); i++) {
			WaterMarkItem item = waterMarkItemList.get(i);
			item.draw(canvas);
		}
		return returnWaterMarkBitmap;
	}

	/**
	 * Writes the bitmap as PNG to the given path; any exception, including a missing directory,
	 * yields false.
	 */
	private boolean saveBitmapToPng(Bitmap bitmap, String savePngPath) {
		boolean ret = true;
		try {
			FileOutputStream out = new FileOutputStream(new File(savePngPath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			ret = false;
			Log.e(TAG, "Failed saveBitmap2Png:" + e.getMessage());
		}
		return ret;
	}

	public boolean applyWaterMark(GpuRenderer gpuRenderer, EffectCommand eftCmd) {
		boolean ret = false;
		long start = System.currentTimeMillis();
		// The command fields are reused: cpuCmd holds the watermark description, gpuCmd the width
		// and previewCmd the height, as decimal text.
		String watermarkCmd = eftCmd.cpuCmd;
		String orgClipWidth = eftCmd.gpuCmd;
		String orgClipHeight = eftCmd.previewCmd;
		// Non-numeric text throws NumberFormatException; for example, "1920" and "1080" give a
		// 1920x1080 bitmap.
		int processWidth = Integer.valueOf(orgClipWidth);
		int processHeight = Integer.valueOf(orgClipHeight);

		List<WaterMarkItem> waterMarkItem = WaterMarkFactory.create(processWidth,
				processHeight, watermarkCmd);
		Bitmap bitmap = createWaterMarkBitmap(waterMarkItem, processWidth, processHeight);

		if (null == bitmap) {
			Log.d(TAG, "Failed genWaterMark()");
			return ret;
		}

		byte[] data = toPngBytes(bitmap);
		gpuRenderer.setSupportImageFromPNG(7, data);
		// The bitmap is released once its PNG bytes exist, because the renderer was given the
		// bytes, not the bitmap.
		bitmap.recycle();
		final String effectCommand = "Effect=DrawObject;objectPosition=0.5,0.5,1;objectBlendParam=1,1";
		ret = gpuRenderer.setEffect(effectCommand);
		// A failed effect returns early, which skips make and the timing log.
		if (!ret) {
			Log.e(TAG, "Set effect failed, gpu cmd:" + effectCommand);
			return ret;
		}
		ret = gpuRenderer.make();
		if (!ret) {
			Log.e(TAG, "Make failed, gpu cmd:" + eftCmd.gpuCmd);
		}

		long cost = System.currentTimeMillis() - start;
		Log.d(TAG, "processImage cost " + cost + " ms");
		return ret;
	}

	public byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return baos.toByteArray();
	}
}
