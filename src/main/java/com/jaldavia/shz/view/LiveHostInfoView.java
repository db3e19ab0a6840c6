/*
 * Shows a host's avatar, name, gender mark and item title. It inflates its own layout into itself
 * and binds the five view fields with ButterKnife, and bindHostInfo then fills them from a
 * LiveHostDetail.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.LiveHostDetail;

/**
 *
 *
 * 直播详情页的 头像 + 主播信息
 *
 */
public class LiveHostInfoView extends LinearLayout {

    private static final String TAG = LiveHostInfoView.class.getSimpleName();
    // 头像
    @Bind(R.id.imageAvatar)
    public SimpleDraweeView hostHeader;

    // 名字
    @Bind(R.id.hostNick)
    public TextView hostNick;
    // 性别
    @Bind(R.id.genderIcon)
    public TextView hostGender;
    // 主播头衔
    @Bind(R.id.hostJobTitle)
    public TextView hostJobTitle;
    // 直播项目标题
    @Bind(R.id.iCan)
    public TextView iCan;

    public LiveHostInfoView(Context context) {
        super(context);
        inflateLayout(null, 0);
    }

    public LiveHostInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(attrs, 0);
    }

    public LiveHostInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(attrs, defStyleAttr);
    }


    // 初始化布局
    private void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        // Attaches the inflated layout to this view, so the bound ids are found among its children
        // when bind runs.
        LayoutInflater.from(getContext()).inflate(R.layout.live_host_info, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound in inflateLayout for every constructor; binding again here is harmless.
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

    /**
     * The detail, its host and item, and the host's gender must be non-null. A gender of "woman"
     * or "F" gives the female mark in brand_b, and any other value gives the male mark in brand_i.
     */
    public void bindHostInfo(LiveHostDetail detail){
        hostHeader.setImageURI(Uri.parse(detail.getHost().getUserAvatar()));
        if (detail.getHost().getGender().equals("woman") || detail.getHost().getGender().equals("F")) {
            hostGender.setText(getResources().getString(R.string.icon_gender_f));
            hostGender.setTextColor(getResources().getColor(R.color.brand_b));
        } else {
            hostGender.setText(getResources().getString(R.string.icon_gender_m));
            hostGender.setTextColor(getResources().getColor(R.color.brand_i));
        }
        hostNick.setText(detail.getHost().getUserName());
        iCan.setText(detail.getItem().getTitle());
    }
}
