/*
 * Avatar image with a category icon placed in the same RelativeLayout, both loaded from URLs
 * through Fresco. The constructor reads sizes from the avatar styleable and derives the icon
 * margin from the avatar width. It then inflates group_avatar_category and applies those sizes,
 * rounding padding and a white border. setAvatarCategory is the public entry point: it loads the
 * avatar, or a fallback image, and then shows or hides the icon.
 */
package com.kg.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import com.jaldavia.shz.R;
import unnamed.ImageUrlUtil;
import unnamed.DensityUtils;

public class AvatarCategoryGroupView extends RelativeLayout {

    SimpleDraweeView avatarImage;
    IconCategoryImageView categoryIcon;

    /**
     * Pixel sizes read in the constructor. avatarSize is also the size passed to ImageUrlUtil when
     * building the avatar URL, and iconDiameter is the size passed for the icon URL.
     */
    int avatarSize;
    int avatarPadding;

    int avatarHeight;
    int iconDiameter;
    int iconMargin;

    public AvatarCategoryGroupView(Context context) {
        this(context, null);
    }

    public AvatarCategoryGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarCategoryGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.avatar);
        // Defaults are 50 dp for the avatar sides and 15 dp for the icon, converted to pixels;
        // padding defaults to 0.
        avatarSize = a.getDimensionPixelSize(R.styleable.avatar_image_width, DensityUtils.dp2px(50));

        avatarHeight = a.getDimensionPixelSize(R.styleable.avatar_image_height, DensityUtils.dp2px(50));

        iconDiameter = a.getDimensionPixelSize(R.styleable.avatar_icon_diameter, DensityUtils.dp2px(15));


        avatarPadding = a.getDimensionPixelSize(R.styleable.avatar_image_padding, 0);

        // Worked example, if dp2px(50) gives 100 and dp2px(14) gives 28: 50 × 0.293 = 14.65, minus
        // 14 = 0.65, truncated to 0. Smaller avatars give a negative right and bottom margin.
        iconMargin = (int)((avatarSize / 2f * 0.293f) - (DensityUtils.dp2px(15-1)/2f));

        initViews();
    }

    private void initViews() {
        // Inflating with this as the root returns this layout, so view refers to the group itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_avatar_category, this);

        avatarImage = (SimpleDraweeView) view.findViewById(R.id.image_avatar);
        // The rounding params are changed and then set back on the hierarchy so that the new
        // padding and border take effect.
        RoundingParams rounding = avatarImage.getHierarchy().getRoundingParams();
        rounding.setPadding((float) avatarPadding);
        rounding.setBorderColor(Color.WHITE);
        avatarImage.getHierarchy().setRoundingParams(rounding);

        LayoutParams params = (LayoutParams) avatarImage.getLayoutParams();
        params.width = avatarSize;
        params.height = avatarHeight;
        avatarImage.setLayoutParams(params);

        categoryIcon = (IconCategoryImageView) view.findViewById(R.id.icon_category);

        LayoutParams iconParams = (LayoutParams) categoryIcon.getLayoutParams();
        iconParams.setMargins(0, 0, iconMargin, iconMargin);
        iconParams.width = iconDiameter;
        iconParams.height = iconDiameter;
        categoryIcon.setLayoutParams(iconParams);

        ((ViewGroup)view).setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setAvatarCategory(String avatarUrl, String iconCategoryUrl, String default25Url, String default50Url) {
        setAvatarImage(avatarUrl, default25Url, default50Url);
        setCategory(iconCategoryUrl);
    }

    private void setAvatarImage(String avatarUrl, String default25Url, String default50Url) {
        // A literal "null" string counts as missing, like null or empty; in that case ImageUrlUtil
        // picks a fallback Uri from the two default URLs.
        if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.equals("null")) {
            String avatarLink = ImageUrlUtil.getImageUrl(avatarUrl, avatarSize);
            Uri imageUri = Uri.parse(avatarLink);
            avatarImage.setImageURI(imageUri);
        } else {
            Uri imageUri = ImageUrlUtil.getFallbackUri(default25Url, default50Url);
            avatarImage.setImageURI(imageUri);
        }
    }

    private void setCategory(String categoryUrl) {
        // A missing URL (null, empty or "null") sets GONE, which leaves the icon out of layout;
        // any other value makes the icon visible again before loading it.
        if (TextUtils.isEmpty(categoryUrl) || categoryUrl.equals("null")) {
            categoryIcon.setVisibility(View.GONE);
        } else {
            categoryIcon.setVisibility(View.VISIBLE);
            String categoryLink = ImageUrlUtil.getImageUrl(categoryUrl, iconDiameter);
            Uri imageUri = Uri.parse(categoryLink);
            categoryIcon.setImageURI(imageUri);
        }

    }
}
