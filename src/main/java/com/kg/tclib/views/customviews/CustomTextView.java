/*
 * A TextView that replaces the measured height from the default pass with one estimated from the
 * number of wrapped lines, keeping the measured width.
 */
package com.kg.tclib.views.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义TextView,自动计算高,根据父控件的左右padding适配宽
 */
public class CustomTextView extends TextView {
	private float screenWidth = 0.0f;

	public CustomTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CustomTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, because the display width is read through its
		// WindowManager.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public CustomTextView(final Context context) {
		this(context, null, 0);
	}

	/**
	 * Line width is the screen width minus the left and right padding of the parent and of this
	 * view. Lines = ceil(text width / line width), multiplied by descent minus ascent. Example:
	 * 1080 - 20 - 20 - 10 - 10 = 1020, and text 2500 px wide gives 2.45, so 3 lines of 40 px =
	 * 120. The parent must be a LinearLayout, or the cast fails.
	 */
	private float calculateTextHeight(final String text) {
		float margin = ((LinearLayout) this.getParent()).getPaddingLeft();
		float margin2 = ((LinearLayout) this.getParent()).getPaddingRight();
		float total = screenWidth - margin - margin2 - this.getPaddingLeft() - this.getPaddingRight();
		float lineSize = getPaint().measureText(text) / total;
		int realLineSize = (int) Math.ceil(lineSize);
		float heightPerline = (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
		return heightPerline * realLineSize;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Before a Layout exists, the height from the default measure is kept.
		if (this.getLayout() != null) {
			int realHeight = (int) Math.ceil(calculateTextHeight(getText().toString())) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
			this.setMeasuredDimension(this.getMeasuredWidth(), realHeight);
		}

	}
}
