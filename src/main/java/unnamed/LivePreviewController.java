/*
 * Drives live-preview rendering. Each prepare call turns the effect objects into render effects
 * and sends them, in order, to one RenderParamsSender. The frame source goes first: a
 * SurfaceTexture with a GL texture id, or YUV420SP bytes. Next comes a display rectangle with a
 * mirror flag, and last the effects with the GL view. The view passed with the effects is the one
 * given to setGLView, so set it before preparing frames.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;

public class LivePreviewController implements EditChainProcessor {

	private PGGLSurfaceView glView;

	/**
	 * One sender is shared by every draw path, so texture, rectangle and effect sends for all
	 * frames go through the same instance.
	 */
	private RenderParamsSender effectSender = new RenderParamsSender();
	private PGRect rect;

	public PGRect getRect() {
		return rect;
	}

	/**
	 * Fits the preview inside the screen, keeping its aspect ratio, and centres it. Example: a
	 * 640x480 preview on a 1920x1080 screen has screen ratio 1.78, above 1.33, so the width
	 * becomes (int)(1.33*1080)=1440 and the height 1080. The left edge is (1920-1440)>>1=240,
	 * giving (240,0,1680,1080).
	 */
	private Rect computeCropRect(int inPreviewWidth, int inPreviewHeight,
			int screenWidth, int screenHeight) {
		Rect cropRect = null;
		// This is a float division, so a zero preview height gives an infinite or NaN ratio
		// instead of an exception.
		float ratio = ((float) inPreviewWidth) / inPreviewHeight;
		if (screenWidth > screenHeight) {
			if (((float) screenWidth) / screenHeight > ratio) {
				inPreviewWidth = (int) (ratio * screenHeight);
				inPreviewHeight = screenHeight;
			} else {
				inPreviewHeight = (int) (screenWidth / ratio);
				inPreviewWidth = screenWidth;
			}
		} else {
			// On a portrait or square screen the ratio scales the height from the width, treating
			// the preview as turned sideways. Example: 640x480 on 1080x1920 gives height 1440,
			// width 1080 and top 240, so the rect is (0,240,1080,1680).
			if (((float) screenHeight) / screenWidth > ratio) {
				inPreviewHeight = (int) (ratio * screenWidth);
				inPreviewWidth = screenWidth;
			} else {
				inPreviewWidth = (int) (screenHeight / ratio);
				inPreviewHeight = screenHeight;
			}
		}
		// The >> 1 halves the leftover space to centre the rectangle. With an odd leftover, the
		// extra pixel goes to the right or bottom margin.
		int leftX = (screenWidth - inPreviewWidth) >> 1;
		int leftY = (screenHeight - inPreviewHeight) >> 1;
		cropRect = new Rect();
		cropRect.left = leftX;
		cropRect.top = leftY;
		cropRect.right = leftX + inPreviewWidth;
		cropRect.bottom = leftY + inPreviewHeight;
		return cropRect;
	}

	/**
	 * Casts every element to PGAbsEffect, so any other type throws ClassCastException. The output
	 * keeps the input order, and each effect key is logged.
	 */
	private List buildEffects(Object[] effects) {
		List list = new ArrayList();
		for (Object o : effects) {
			PGAbsEffect effect = (PGAbsEffect) o;
			list.add(effect.buildRenderEft());
			Logger.info("PGEditCoreApi",
					"Add effect:" + effect.getEffectKey());
		}
		return list;
	}

	/**
	 * Fill mode for a texture source: the display rectangle is the whole screen, and the optional
	 * preAdjust crop rect travels in the texture bundle.
	 */
	private void drawTexture(SurfaceTexture st, int texture, int inPreviewWidth,
			int inPreviewHeight, int screenWidth, int screenHeight, int mirrorX,
			List renderEffects, PGAdjust preAdjust) {
		Bundle textureParams = new Bundle();
		textureParams.putInt(EditParamKeys.PREVIEW_WIDTH, inPreviewWidth);
		textureParams.putInt(EditParamKeys.PREVIEW_HEIGHT, inPreviewHeight);
		textureParams.putInt(EditParamKeys.TEXTURE_ID, texture);
		if (preAdjust != null) {
			textureParams.putSerializable(EditParamKeys.INPUT_ADJUST_RECT,
					preAdjust.getCropRect());
		}
		effectSender.sendTextureParams(st, textureParams);
		Bundle rectParams = new Bundle();
		Rect showRect = new Rect(0, 0, screenWidth, screenHeight);
		rectParams.putInt(EditParamKeys.MIRROR, mirrorX);
		effectSender.sendRectParams(showRect, rectParams);
		effectSender.sendEffects(this.glView, renderEffects);
	}

	/**
	 * Same as drawTexture for a byte frame, except there is no texture id and IMAGE_FORMAT marks
	 * the bytes as YUV420SP.
	 */
	private void drawBytes(byte[] bytes, int inPreviewWidth,
			int inPreviewHeight, int screenWidth, int screenHeight, int mirrorX,
			List renderEffects, PGAdjust preAdjust) {
		Bundle textureParams = new Bundle();
		textureParams.putInt(EditParamKeys.PREVIEW_WIDTH, inPreviewWidth);
		textureParams.putInt(EditParamKeys.PREVIEW_HEIGHT, inPreviewHeight);
		textureParams.putString(EditParamKeys.IMAGE_FORMAT,
				EditParamKeys.INPUT_FORMAT_BYTES_YUV420SP);
		if (preAdjust != null) {
			textureParams.putSerializable(EditParamKeys.INPUT_ADJUST_RECT,
					preAdjust.getCropRect());
		}
		effectSender.sendBytesParams(bytes, textureParams);
		Bundle rectParams = new Bundle();
		Rect showRect = new Rect(0, 0, screenWidth, screenHeight);
		rectParams.putInt(EditParamKeys.MIRROR, mirrorX);
		effectSender.sendRectParams(showRect, rectParams);
		effectSender.sendEffects(this.glView, renderEffects);
	}

	/**
	 * Fit mode for a texture: the display rectangle comes from computeCropRect instead of the full
	 * screen.
	 */
	private void drawTextureFit(SurfaceTexture st, int texture,
			int inPreviewWidth, int inPreviewHeight, int screenWidth,
			int screenHeight, int mirrorX, List renderEffects,
			PGAdjust preAdjust) {
		Bundle textureParams = new Bundle();
		textureParams.putInt(EditParamKeys.PREVIEW_WIDTH, inPreviewWidth);
		textureParams.putInt(EditParamKeys.PREVIEW_HEIGHT, inPreviewHeight);
		textureParams.putInt(EditParamKeys.TEXTURE_ID, texture);
		effectSender.sendTextureParams(st, textureParams);
		Rect showRect = computeCropRect(inPreviewWidth, inPreviewHeight,
				screenWidth, screenHeight);
		Bundle rectParams = new Bundle();
		rectParams.putInt(EditParamKeys.MIRROR, mirrorX);
		effectSender.sendRectParams(showRect, rectParams);
		effectSender.sendEffects(this.glView, renderEffects);
	}

	/**
	 * Fit mode for a byte frame: YUV420SP bytes with a centred, aspect-preserving display
	 * rectangle.
	 */
	private void drawBytesFit(byte[] bytes, int inPreviewWidth,
			int inPreviewHeight, int screenWidth, int screenHeight, int mirrorX,
			List renderEffects, PGAdjust preAdjust) {
		Bundle textureParams = new Bundle();
		textureParams.putInt(EditParamKeys.PREVIEW_WIDTH, inPreviewWidth);
		textureParams.putInt(EditParamKeys.PREVIEW_HEIGHT, inPreviewHeight);
		textureParams.putString(EditParamKeys.IMAGE_FORMAT,
				EditParamKeys.INPUT_FORMAT_BYTES_YUV420SP);
		effectSender.sendBytesParams(bytes, textureParams);
		Rect showRect = computeCropRect(inPreviewWidth, inPreviewHeight,
				screenWidth, screenHeight);
		Bundle rectParams = new Bundle();
		rectParams.putInt(EditParamKeys.MIRROR, mirrorX);
		effectSender.sendRectParams(showRect, rectParams);
		effectSender.sendEffects(this.glView, renderEffects);
	}

	/**
	 * Entry point for texture frames. It rebuilds the render effects on every call before choosing
	 * between fill and fit drawing.
	 */
	public void prepareTexture(SurfaceTexture st, int texture,
			int inPreviewWidth, int inPreviewHeight, int screenWidth,
			int screenHeight, int mirrorX, int mode, Object[] effects,
			PGAdjust preAdjust) {
		Logger.info("PGEditCoreApi",
				"Prepare effect for live");
		List renderEffects = buildEffects(effects);
		// mode 0 fills the whole screen; any other mode keeps the preview's aspect ratio
		if (mode == 0) {
			drawTexture(st, texture, inPreviewWidth, inPreviewHeight,
					screenWidth, screenHeight, mirrorX, renderEffects, preAdjust);
		} else {
			drawTextureFit(st, texture, inPreviewWidth, inPreviewHeight,
					screenWidth, screenHeight, mirrorX, renderEffects, preAdjust);
		}
	}

	public void setGLView(PGGLSurfaceView glView) {
		this.glView = glView;
	}

	/**
	 * Byte-frame counterpart of prepareTexture, choosing between fill and fit drawing by mode in
	 * the same way.
	 */
	public void prepareBytes(byte[] bytes, int inPreviewWidth,
			int inPreviewHeight, int screenWidth, int screenHeight, int mirrorX,
			int mode, Object[] effects, PGAdjust preAdjust) {
		Logger.info("PGEditCoreApi",
				"Prepare effect for live");
		List renderEffects = buildEffects(effects);
		// mode 0 fills the whole screen; any other mode keeps the preview's aspect ratio
		if (mode == 0) {
			drawBytes(bytes, inPreviewWidth, inPreviewHeight, screenWidth,
					screenHeight, mirrorX, renderEffects, preAdjust);
		} else {
			drawBytesFit(bytes, inPreviewWidth, inPreviewHeight, screenWidth,
					screenHeight, mirrorX, renderEffects, preAdjust);
		}
	}

	@Override
	public void process(EditInputParams inputParams, EditInputParams outParams,
			Queue effects) {

	}
}
