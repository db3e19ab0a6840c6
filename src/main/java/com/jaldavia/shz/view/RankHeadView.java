/*
 * Ranking header that inflates rank_list_head_view into itself and exposes its avatar, flag and
 * nickname views as public fields for callers to fill.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class RankHeadView extends RelativeLayout {
    private static final String TAG = "PromotionTrebleView";

    @Bind(R.id.rank_avatar)
    public SimpleDraweeView avatarDraweeView;

    @Bind(R.id.rank_flag)
    public ImageView flagImageView;

    @Bind(R.id.user_nick)
    public TextView nickTextView;

    public RankHeadView(Context context) {
        super(context);
        init(null, 0);
    }

    public RankHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RankHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Only inflates; binding is left to onFinishInflate, which runs when this view itself comes
     * from XML. An instance built in code therefore keeps its three fields null.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.rank_list_head_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * onMeasure and onLayout only delegate to RelativeLayout and add no sizing rules.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
