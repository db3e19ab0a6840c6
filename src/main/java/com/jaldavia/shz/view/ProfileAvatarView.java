/*
 * Fresco drawee view that measures itself as a square once a drawable is present, taking both
 * sides from the width spec's size; with no drawable it falls back to the normal drawee
 * measurement.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileAvatarView extends SimpleDraweeView {

	public ProfileAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProfileAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileAvatarView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(getDrawable() != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, width);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	

}
