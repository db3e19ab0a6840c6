/*
 * Shows the expression faces in a pager that fills the whole frame; the pager has no adapter, and
 * so shows nothing, until setCallback supplies one.
 */
package com.kg.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kg.adapter.ExpressionPageAdapter;

import unnamed.TextFormatter;

/**
 * The expression panel: pages of faces (ExpressionPageAdapter, 24 a page); a tapped face goes to
 * the callback.
 */
public class ChatExpressionView extends FrameLayout {

    public interface OnExpressionClickListener {
        void onExpressionClick(String expression);
    }

    private final ViewPager pager;

    public ChatExpressionView(Context context) {
        this(context, null);
    }

    public ChatExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // MATCH_PARENT in both directions makes the pager take the whole frame.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(OnExpressionClickListener callback) {
        // Each call builds a new adapter over the formatter's current face list, replacing any
        // earlier adapter and the listener it held.
        pager.setAdapter(new ExpressionPageAdapter(getContext(), TextFormatter.getInstance(getContext()).getFaces(), callback));
    }
}
