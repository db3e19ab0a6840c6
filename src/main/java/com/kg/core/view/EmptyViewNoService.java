/*
 * Placeholder view that inflates the empty_view_no_service layout into itself. The one- and
 * two-argument constructors chain to the three-argument one, so the content is inflated once
 * whichever constructor is used.
 */
package com.kg.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaldavia.shz.R;

public class EmptyViewNoService extends LinearLayout {
    public EmptyViewNoService(Context context) {
        this(context, null);
    }

    public EmptyViewNoService(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyViewNoService(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContent();
    }

    private void inflateContent() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view_no_service, this);
    }
}
