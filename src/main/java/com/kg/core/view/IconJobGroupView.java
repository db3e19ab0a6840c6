/*
 * Shows a job icon beside a title, both inflated from a layout into this RelativeLayout. The
 * constructor reads the icon size, title colour and title size from styled attributes, with
 * defaults of 22x14 dp, dark grey and 12 dp, then initViews sizes and styles the two children.
 * setJobIconTitle is the public entry point: it hides either child when its input is empty. When
 * ImageUrlUtil can read the image's size, it also resizes the icon to that image's aspect ratio at
 * a fixed 22 dp width.
 */
package com.kg.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.view.FontTextView;

import com.jaldavia.shz.R;
import unnamed.ImageInfo;
import unnamed.ImageUrlUtil;
import unnamed.DensityUtils;

/**
 * 显示职称和头衔
 */
public class IconJobGroupView extends RelativeLayout {
    SimpleDraweeView iconView;
    FontTextView titleView;

    int iconWidth;
    int iconHeight;
    int jobColor;
    float jobTextSize;

    public IconJobGroupView(Context context) {
        this(context, null);
    }

    public IconJobGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconJobGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.iconJob);
        iconWidth = ta.getDimensionPixelSize(R.styleable.iconJob_icon_width, DensityUtils.dp2px((float) 22));
        iconHeight = ta.getDimensionPixelSize(R.styleable.iconJob_icon_height, DensityUtils.dp2px((float) 14));
        jobColor = ta.getColor(R.styleable.iconJob_job_color, 0xff1a1a1a);
        // The dimension comes back in pixels and is turned back into dp here, because initViews
        // applies it with COMPLEX_UNIT_DIP.
        jobTextSize = DensityUtils.px2dp(ta.getDimension(R.styleable.iconJob_job_size, DensityUtils.dp2px((float) 12)));
        // Must run after the fields above are read, since initViews applies them to the inflated
        // children.
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_global_icon_job, this);
        iconView = (SimpleDraweeView) view.findViewById(R.id.jobIcon);
        // The cast requires jobIcon to sit inside a LinearLayout in the inflated layout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams lpIcon = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        lpIcon.width = iconWidth;
        lpIcon.height = iconHeight;
        iconView.setLayoutParams(lpIcon);

        titleView = (FontTextView) view.findViewById(R.id.jobTitle);
        LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleView.setLayoutParams(lpTitle);
        titleView.setTextColor(jobColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jobTextSize);

        ((ViewGroup)view).setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setJobIconTitle(String iconUrl, String title) {
        setJobIcon(iconUrl);
        setJobTitle(title);
    }

    private void setJobIcon(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            // 图片宽高
            ImageInfo info = ImageUrlUtil.getImageInfo(iconUrl);
            // When no size info is available, the icon keeps its current size, either the one from
            // the attributes or the one from an earlier call.
            if (info != null) {
                LinearLayout.LayoutParams lpIcon = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                // The width-to-height ratio drives the height below. For example, a 44x28 image
                // gives a scale of about 1.571, so the height becomes 22 / 1.571 = 14 dp. A zero
                // height gives an infinite scale and a height of 0.
                float scale = (float) info.getWidth() / info.getHeight();

                // The fixed 22 dp width replaces any icon_width attribute once an image with known
                // size is set.
                lpIcon.width = DensityUtils.dp2px((float) 22);
                lpIcon.height = DensityUtils.dp2px(22.0F / scale);

                iconView.setLayoutParams(lpIcon);
            }

            iconView.setVisibility(VISIBLE);
            iconView.setImageURI(Uri.parse(iconUrl));
        }
    }

    private void setJobTitle(String title) {
        // Null or empty titles collapse the view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }
}
