/*
 * Builds a header row that inflates its own child layout and exposes a title view and three
 * RankHeadView slots as public fields for callers to fill. Each constructor inflates the layout
 * into this LinearLayout and then binds the fields through ButterKnife, which fills them from the
 * generated binder by id. onFinishInflate binds once more when the view comes from XML. The fields
 * stay null until a bind has run.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class RankListHeadLayout extends LinearLayout {

    private static final String tag = "PromotionTrebleView";

    @Bind(R.id.topContainer)
    public View topContainer;
    @Bind(R.id.rank_title)
    public TextView titleTextView;
    @Bind(R.id.rank_head_view_1)
    public RankHeadView rankHeadView1;
    @Bind(R.id.rank_head_view_2)
    public RankHeadView rankHeadView2;
    @Bind(R.id.rank_head_view_3)
    public RankHeadView rankHeadView3;

    public RankListHeadLayout(Context context) {
        super(context);
        initView(null, 0);
    }

    public RankListHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public RankListHeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflating with this as the root attaches the children directly to this layout, which is
        // why the bind on the next line finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.rank_list_head_layout, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs again when this view itself is inflated from XML; created with new, it is
        // bound in the constructor.
        ButterKnife.bind(this);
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
