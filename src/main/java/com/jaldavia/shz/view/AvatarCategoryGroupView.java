/*
 * Builds a composite avatar: an image with corner rounding plus a small category icon, sized from
 * the avatar styleable attributes. The constructor reads the sizes, inflates the child layout into
 * this view, sizes and offsets the children, and only then binds the fields, so setAvatarCategory
 * can be called right after construction. setAvatarCategory loads the avatar image, using a
 * default derived from gender and name when the URL is missing. It shows the category icon only
 * when its URL is present.
 */
package com.jaldavia.shz.view;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.DensityUtil;
import unnamed.ImageUrlUtil;

public class AvatarCategoryGroupView extends RelativeLayout {
    @Bind(R.id.group_avatar_category)
    RelativeLayout contentView;
    @Bind(R.id.image_avatar)
    SimpleDraweeView avatarImageView;
    @Bind(R.id.icon_category)
    IconCategoryImageView iconCategoryView;


    /**
     * Pixel sizes read once in the constructor; setupChildViews applies them to the children, and
     * the URL resizing reuses them.
     */
    int avatarWidth;
    int avatarHeight;
    int categoryIconSize;
    int avatarCornerRadius;
    int categoryIconMargin;

    public AvatarCategoryGroupView(Context context) {
        this(context, null);
    }

    public AvatarCategoryGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarCategoryGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.avatar);
        // Indices 0 to 3 are positions in R.styleable.avatar. Missing attributes give a 50dp
        // square avatar, a 15dp icon and no corner radius.
        avatarWidth = a.getDimensionPixelSize(0, DensityUtil.dpToPx(50));
        avatarHeight = a.getDimensionPixelSize(1, DensityUtil.dpToPx(50));
        categoryIconSize = a.getDimensionPixelSize(2, DensityUtil.dpToPx(15));
        avatarCornerRadius = a.getDimensionPixelSize(3, 0);
        // With avatarWidth 200 px and dpToPx(14) returning 28, this is 100 × 0.293 = 29.3 − 14 =
        // 15.3, truncated to 15. A small avatar can produce a negative margin, for example width
        // 60 gives 8.79 − 14, which truncates to −5.
        categoryIconMargin = (int) ((avatarWidth / 2.f) * 0.293f - DensityUtil.dpToPx(14) / 2.f);
        
        // Inflation must come before bind, because the fields are looked up among the children
        // that inflation adds.
        setupChildViews();
        ButterKnife.bind(this);
    }

    private void setupChildViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view itself, so contentView here is this group, not the child with id
        // group_avatar_category.
        View contentView = inflater.inflate(R.layout.group_avatar_category, this);

        // 设置头像的属性
        SimpleDraweeView avatarImageView = (SimpleDraweeView) contentView.findViewById(R.id.image_avatar);
        avatarImageView.getHierarchy().c().a((float) avatarCornerRadius);
        avatarImageView.getHierarchy().c().b(Color.WHITE);
        // The cast requires the avatar's parent in the layout to be a RelativeLayout. The width
        // and height set here override the XML values.
        RelativeLayout.LayoutParams lp = (LayoutParams) avatarImageView.getLayoutParams();
        lp.width = avatarWidth;
        lp.height = avatarHeight;
        avatarImageView.setLayoutParams(lp);

        // 设置类目的属性
        IconCategoryImageView iconCategoryImageView = (IconCategoryImageView) contentView.findViewById(R.id.icon_category);
        LayoutParams lp2 = (LayoutParams) iconCategoryImageView.getLayoutParams();
        // Only the right and bottom margins are set, both to categoryIconMargin, so the icon moves
        // in equally from those two edges. setClipChildren(false) below keeps the icon drawn if a
        // negative margin pushes it outward.
        lp2.setMargins(0, 0, categoryIconMargin, categoryIconMargin);
        lp2.width = categoryIconSize;
        lp2.height = categoryIconSize;
        iconCategoryImageView.setLayoutParams(lp2);

        ((ViewGroup) contentView).setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are also bound in the constructor, so setAvatarCategory works without XML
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

    public void setAvatarCategory(String avatarUrl, String categoryUrl, String gender, String name) {
        loadAvatar(avatarUrl, gender, name);
        setCategory(categoryUrl);
    }

    private void loadAvatar(String avatarUrl, String gender, String name) {
        // The literal text "null" is treated the same as an empty or null URL.
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) {
            Uri defaultUri = ImageUrlUtil.defaultUrl(gender, name);
            avatarImageView.setImageURI(defaultUri);
        } else {
            // The avatar URL goes through ImageUrlUtil.resizedUrl with the avatar's pixel width
            // before it is parsed.
            Uri uri = Uri.parse(ImageUrlUtil.resizedUrl(avatarUrl, avatarWidth));
            avatarImageView.setImageURI(uri);
        }
    }

    private void setCategory(String categoryUrl) {
        if (TextUtils.isEmpty(categoryUrl) || categoryUrl.equals("null")) {
            // GONE rather than INVISIBLE, so the icon takes no layout space when there is no
            // category.
            iconCategoryView.setVisibility(View.GONE);
        } else {
            iconCategoryView.setVisibility(View.VISIBLE);
            // The icon is requested at categoryIconSize pixels, the same size set on its layout
            // params.
            Uri uri = Uri.parse(ImageUrlUtil.resizedUrl(categoryUrl, categoryIconSize));
            iconCategoryView.setImageURI(uri);
        }
    }

}
