/*
 * Shows a job icon and a job title as one reusable view. The constructor inflates
 * item_global_icon_job into this view and binds the fields immediately, so setJobIconTitle works
 * for views created in code. Each part hides itself with GONE when its value is empty, null or the
 * literal "null".
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class IconJobGroupView extends RelativeLayout {

    @Bind(R.id.jobIcon)
    SimpleDraweeView jobIcon;
    @Bind(R.id.jobTitle)
    FontTextView jobTitle;

    public IconJobGroupView(Context context) {
        this(context, null);
    }

    public IconJobGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconJobGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupChildViews();
    }

    private void setupChildViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.item_global_icon_job, this);
        // Binding right after inflation fills jobIcon and jobTitle; the local lookups below find
        // the same views.
        ButterKnife.bind(this);

        // 设置职业图标的属性
        SimpleDraweeView jobIcon = (SimpleDraweeView) contentView.findViewById(R.id.jobIcon);
        // The cast requires the icon's parent in the layout to be a LinearLayout, and the title's
        // must be a RelativeLayout; a mismatch throws ClassCastException. Both sets of params are
        // reapplied unchanged.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jobIcon.getLayoutParams();
        jobIcon.setLayoutParams(lp);

        // 设置职业标题的属性
        FontTextView jobTitle = (FontTextView) contentView.findViewById(R.id.jobTitle);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) jobTitle.getLayoutParams();
        jobTitle.setLayoutParams(lp2);

        ((ViewGroup) contentView).setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are also bound in setupChildViews, so setJobIconTitle works for views created in code.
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

    public void setJobIconTitle(String icon, String title) {
        setJobIcon(icon);
        setJobTitle(title);
    }

    private void setJobIcon(String icon) {
        if (TextUtils.isEmpty(icon) || icon.equals("null")) {
            jobIcon.setVisibility(View.GONE);
        } else {
            jobIcon.setVisibility(View.VISIBLE);
            // Unlike the avatar views, this view parses the icon URL as given, with no resizing.
            jobIcon.setImageURI(Uri.parse(icon));
        }
    }

    private void setJobTitle(String title) {
        if (TextUtils.isEmpty(title) || title.equals("null")) {
            // GONE removes the title from layout, so it takes no space.
            jobTitle.setVisibility(View.GONE);
        } else {
            jobTitle.setVisibility(View.VISIBLE);
            jobTitle.setText(title);
        }
    }
}
