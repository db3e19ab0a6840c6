/*
 * Custom view that draws a circular progress indicator: a background ring, then a stroked arc or a
 * filled sector proportional to progress/max, with an optional centred percentage. Its appearance
 * comes from eight positional styleable attributes read once in the constructor. setProgress is
 * synchronized and repaints through postInvalidate, so it can be called off the UI thread, while
 * setProgressDelayed only queues values. The constructor starts a thread running ProgressRunnable
 * with this view, and the static accessors expose the running flag, cleared on detach, and that
 * queue.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jaldavia.shz.R;

import java.util.ArrayList;

import unnamed.ProgressRunnable;

public class RoundProgressBar extends View {
	
	private ProgressListener	progressListener;
	/**
	 * Starts true and is set false only in onDetachedFromWindow; nothing sets it back.
	 */
	private boolean running = true;
	/**
	 * Holds the values accepted by setProgressDelayed, already clamped to 0..max; within this
	 * class only getProgressQueue reads it.
	 */
	private ArrayList<Integer> progressQueue = new ArrayList<Integer>();
	
	private Paint paint;
	private RectF arcRect = new RectF();

	private int circleColor;
	private int circleProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;

	private int max;
	private int progress;
	private boolean showText;
	/**
	 * 0 draws a stroked arc and allows the percentage text; 1 draws a filled sector and never
	 * shows text; any other value draws only the background ring.
	 */
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.paint = new Paint();
		progress = 0;

		// Attributes are read by index into R.styleable.RoundProgressBar, so these indexes must
		// follow that array's order; unset attributes take the defaults shown.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);

		circleColor = mTypedArray.getColor(0, 0xFFFF0000);
		circleProgressColor = mTypedArray.getColor(1, 0xFF00FF00);
		textColor = mTypedArray.getColor(3, 0xFF00FF00);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);

		mTypedArray.recycle();
		
		new Thread(new ProgressRunnable(this)).start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		this.running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int centerX = getWidth() / 2;
		// The radius is inset by half the stroke so the ring stays inside the view: width 100 with
		// roundWidth 10 gives centerX 50 and radius 45. The vertical centre also uses centerX, so
		// the drawing assumes a square view.
		int radius = (int) (centerX - roundWidth / 2);

		/* 背景圆环 */
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);

		canvas.drawCircle(centerX, centerX, radius, paint);

		/* 百分比文字 */
		if (showText) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT); // 设置字体

			// The division is done in float before truncating: progress 37 of max 50 gives 74, and
			// progress 1 of max 200 gives 0, which shows no text.
			int percent = (int) ((float) progress / max * 100);
			float textWidth = paint.measureText(percent + "%");

			if (percent != 0 && style == 0) {
				canvas.drawText(percent + "%", centerX - textWidth / 2, centerX + textSize / 2, paint);
			}

		}

		// The shared paint was changed for the text, so the stroke width is restored before
		// drawing the arc.
		paint.setStrokeWidth(roundWidth);
		paint.setColor(circleProgressColor);
		
		int left = centerX - radius;
		int right = centerX + radius;
		// The arc's bounding square matches the ring, and start angle 0 is the 3 o'clock position;
		// the integer sweep for 25 of 100 is 360*25/100 = 90 degrees.
		arcRect.set(left, left, right, right);
		switch (style) {
			case 0:{
				paint.setStyle(Paint.Style.STROKE);
				if (max != 0)
				canvas.drawArc(arcRect, 0, 360 * progress / max, false, paint); 
				break;
			}
			case 1:{
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// useCenter true closes the arc through the centre into a pie slice; zero progress
				// draws nothing.
				if (progress != 0 && max != 0)
					canvas.drawArc(arcRect, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
				
				break;
			}
		}

	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}

		// Values above max are clamped, so the listener receives a progress no greater than max.
		if (progress > max)
			progress = max;

		if (progress <= max) {
			this.progress = progress;

			postInvalidate();
		}
		
		if(this.progressListener!=null){		
			this.progressListener.onProgressChanged(progress, this.max);
		}

	}

	public synchronized void setProgressDelayed(int progress){
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		
		if (progress > max)
			progress = max;
		
		if (progress <= max) {
			this.progressQueue.add(progress);
		}
	}
	
	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	public void setProgressUpdatedListener(ProgressListener progressListener){
		this.progressListener = progressListener;
	}
	
	public ProgressListener getProgressUpdatedListener(){
		return this.progressListener;
	}

	public static interface ProgressListener {
		
		public abstract void onProgressChanged(int progress, int max);
	}
	
	public static boolean isRunning(RoundProgressBar progressBar) {
		return progressBar.running;
	}

	public static ArrayList getProgressQueue(RoundProgressBar progressBar) {
		return progressBar.progressQueue;
	}
}
