/*
 * Compound view that inflates live_host_info into itself and exposes four child views as public
 * fields: an AvatarCategoryGroupView and three TextViews found by the ids avatarCategoryGroupView,
 * hostNick, hostJobTitle and iCan. Callers fill those fields directly rather than through methods
 * on this class.
 */
package com.kg.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kg.core.view.AvatarCategoryGroupView;

import unnamed.R;

public class LiveHostInfoView extends LinearLayout {

    public AvatarCategoryGroupView avatarCategoryGroup;
    public TextView hostNick;
    public TextView hostJobTitle;
    public TextView iCanText;

    public LiveHostInfoView(Context context) {
        super(context);
        initView(null, 0);
    }

    public LiveHostInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public LiveHostInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.live_host_info, this);
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this after the view and its XML children are inflated, so the ids
        // can be resolved here; each cast assumes the layout declares that id with that view type.
        super.onFinishInflate();

        avatarCategoryGroup = (AvatarCategoryGroupView) findViewById(R.id.avatarCategoryGroupView);
        hostNick = (TextView) findViewById(R.id.hostNick);
        hostJobTitle = (TextView) findViewById(R.id.hostJobTitle);
        iCanText = (TextView) findViewById(R.id.iCan);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
