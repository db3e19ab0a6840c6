/*
 * Builds a composite avatar: an image with a gender icon offset toward one corner, sized from the
 * avatar styleable. The constructor reads the sizes, inflates the child layout into this view,
 * sets the avatar size and the icon margins, and then binds the fields, so the setters work right
 * after construction. setAvatarGender sets the image, using a default when the URL is missing, and
 * switches the icon between female and male.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.DensityUtil;
import unnamed.ImageUrlUtil;

public class AvatarGenderGroupView extends RelativeLayout {
    @Bind(R.id.group_avatar_gender)
    RelativeLayout contentView;
    @Bind(R.id.image_avatar)
    SimpleDraweeView avatarImageView;
    @Bind(R.id.icon_gender)
    IconGenderTextView iconGenderView;

    int avatarWidth;
    int avatarHeight;
    int iconMargin;

    public AvatarGenderGroupView(Context context) {
        this(context, null);
    }

    public AvatarGenderGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarGenderGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.avatar);
        // A missing attribute defaults to 10 raw pixels, with no density scaling. The gender icon
        // keeps its XML size, because only its margins are changed.
        avatarWidth = a.getDimensionPixelSize(0, 10);
        avatarHeight = a.getDimensionPixelSize(1, 10);
        // This uses the same formula as the category view: with avatarWidth 120 px and dpToPx(14f)
        // returning 28, 60 × 0.293 = 17.58 − 14 = 3.58, truncated to 3.
        iconMargin = (int) ((avatarWidth / 2.f) * 0.293f - DensityUtil.dpToPx(14.0f) / 2.f);

        setupChildViews();
        ButterKnife.bind(this);
    }

    private void setupChildViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because this is the root, the children are attached here and the returned view is this
        // group.
        View contentView = inflater.inflate(R.layout.group_avatar_gender, this);

        // 设置头像的属性
        SimpleDraweeView avatarImageView = (SimpleDraweeView) contentView.findViewById(R.id.image_avatar);
        // Plain ViewGroup.LayoutParams is enough here because only the width and height change;
        // the icon below needs RelativeLayout params for its margins.
        ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();
        lp.width = avatarWidth;
        lp.height = avatarHeight;
        avatarImageView.setLayoutParams(lp);

        // 设置性别图标的属性
        TextView textGender = (TextView) contentView.findViewById(R.id.icon_gender);
        LayoutParams lp2 = (LayoutParams) textGender.getLayoutParams();
        // Right and bottom margins only; clipping is turned off below, so a negative value still
        // draws outside the avatar's bounds.
        lp2.setMargins(0, 0, iconMargin, iconMargin);
        textGender.setLayoutParams(lp2);

        ((ViewGroup) contentView).setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are also bound in the constructor, so setAvatar and setGender work without XML
        // inflation.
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

    public void setAvatarGender(String avatarUrl, String gender) {
        setAvatar(avatarUrl);
        setGender(gender);
    }

    public void setAvatar(String avatarUrl) {
        // Empty, null or literal "null" URLs fall back to ImageUrlUtil.defaultUrl instead of a
        // network image.
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) {
            Uri defaultUri = ImageUrlUtil.defaultUrl(avatarUrl, null);
            avatarImageView.setImageURI(defaultUri);
        } else {
            Uri uri = Uri.parse(ImageUrlUtil.resizedUrl(avatarUrl, avatarWidth));
            avatarImageView.setImageURI(uri);
        }
    }

    public void setGender(String gender) {
        // Only "woman" and "F" select the female icon; any other value, including an empty string,
        // selects male. gender must be non-null because equals is called on it.
        if (gender.equals("woman") || gender.equals("F")) {
            iconGenderView.setFemale(true);
        } else {
            iconGenderView.setFemale(false);
        }
    }
}
