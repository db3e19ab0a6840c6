/*
 * Avatar image with a gender icon, sized from the avatar styleable. The constructor reads width
 * and height, derives the icon margin from the width and inflates group_avatar_gender. Then
 * setAvatarGender, or setAvatar and setGender separately, load the image URL and switch the icon
 * between female and non-female.
 */
package com.kg.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import com.jaldavia.shz.R;
import unnamed.ImageUrlUtil;
import unnamed.DensityUtils;

public class AvatarGenderGroupView extends RelativeLayout {

    SimpleDraweeView avatarImage;
    RelativeLayout genderGroup;
    IconGenderTextView genderIcon;

    int avatarWidth;
    int avatarHeight;
    int iconMargin;

    public AvatarGenderGroupView(Context context) {
        this(context, null);
    }

    public AvatarGenderGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarGenderGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.avatar);
        // The defaults are 10 raw pixels, not dp, because getDimensionPixelSize returns its
        // default value unchanged.
        avatarWidth = a.getDimensionPixelSize(R.styleable.avatar_image_width, 10);
        avatarHeight = a.getDimensionPixelSize(R.styleable.avatar_image_height, 10);
        // Worked example with the 10 px default and dp2px(14) giving 28: 5 × 0.293 = 1.465, minus
        // 14 = −12.535, truncated toward zero to −12, which gives a negative right and bottom
        // margin.
        iconMargin = (int)(avatarWidth/2f*0.293f -  (DensityUtils.dp2px(15-1)/2f));
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_avatar_gender, this);

        SimpleDraweeView avatarView = (SimpleDraweeView) view.findViewById(R.id.image_avatar);
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = avatarWidth;
        params.height = avatarHeight;
        avatarView.setLayoutParams(params);
        avatarImage = avatarView;
        genderGroup = (RelativeLayout) view.findViewById(R.id.group_avatar_gender);

        IconGenderTextView genderView = (IconGenderTextView) view.findViewById(R.id.icon_gender);
        LayoutParams param = (LayoutParams) genderView.getLayoutParams(); //取控件textView当前的布局参数
        param.setMargins(0 ,0, iconMargin, iconMargin);
        genderView.setLayoutParams(param);
        genderIcon = genderView;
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

    public void setAvatarGender(String avatarUrl, String gender) {
        setAvatar(avatarUrl);
        setGender(gender);
    }

    public void setAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.equals("null")) {
            String avatarLink = ImageUrlUtil.getImageUrl(avatarUrl, avatarWidth);
            Uri imageUri = Uri.parse(avatarLink);
            avatarImage.setImageURI(imageUri);
        } else {
            // A missing URL clears the image with a null Uri instead of showing a fallback.
            avatarImage.setImageURI((Uri)null);
        }
    }

    public void setGender(String gender) {

        // gender must not be null, because equals is called on it. Only "woman" and "F" select the
        // female icon; every other string, including an empty one, sets non-female.
        if (gender.equals("woman") || gender.equals("F")) {
            genderIcon.setFemale(true);
        } else {
            genderIcon.setFemale(false);
        }
    }
}
