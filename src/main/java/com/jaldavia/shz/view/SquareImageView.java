/*
 * Image view that, once it has a drawable, measures as a square whose side comes from either the
 * width or the height spec; without a drawable it measures normally.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaldavia.shz.R;

public class SquareImageView extends ImageView {

	private boolean	baseOnWidth	= true;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
		// Only the literal value "width" keeps width-based sizing; a missing or different value
		// switches to height, unlike the field default of true kept by the single-argument
		// constructor.
		baseOnWidth = "width".equals(a.getString(0));
		a.recycle();
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public void setBaseOnWidth(boolean baseOnWidth) {
		this.baseOnWidth = baseOnWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getDrawable() != null) {
			if (baseOnWidth) {
				int width = MeasureSpec.getSize(widthMeasureSpec);
				int height = (int) (width * 1.0f);
				setMeasuredDimension(width, height);
			} else {
				int height = MeasureSpec.getSize(heightMeasureSpec);
				int width = (int) (height * 1.0f);
				setMeasuredDimension(width, height);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
