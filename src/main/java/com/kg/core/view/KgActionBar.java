/*
 * A custom action bar. initView inflates one layout holding a back button, a title, a right-button
 * area, a search bar and a custom slot, and keeps a reference to each. Callers toggle these parts
 * with show, hide and setter methods. refreshLayout restyles the right button for search or normal
 * mode and sets margins so the search bar fits between the side buttons and the title stays
 * centred. It runs after any layout pass that reports a change and after showSearch. The search
 * views start hidden, because hideSearch runs during construction.
 */
package com.kg.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;
import unnamed.DensityUtils;

public class KgActionBar extends RelativeLayout {
    private TextView backButton;
    private TextView rightButton;
    private View rightLayout;

    private TextView titleView;

    // 搜索栏
    private TextView searchTextView;
    private EditText searchEditText;
    private TextView searchIcon;

    private LinearLayout customLayout;

    public KgActionBar(Context context) {
        this(context, null);
    }

    public KgActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KgActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Limited to changed passes: refreshLayout calls setLayoutParams, which requests another
        // layout, so running it on every pass would keep triggering new ones.
        if (changed) {
            refreshLayout();
        }
    }

    private void initView() {
        // A background given in XML or by a style is kept; the default drawable is applied only
        // when none is set.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_action_bar);
        }

        // With this view as the root, the inflated children are attached here, and the returned
        // view is this bar itself.
        View actionBar = LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
        backButton = (TextView) actionBar.findViewById(R.id.action_bar_button_back);
        rightButton = (TextView) actionBar.findViewById(R.id.action_bar_button_right);
        rightLayout = actionBar.findViewById(R.id.action_bar_right_layout);
        titleView = (TextView) actionBar.findViewById(R.id.action_bar_title);

        // 初始化搜索条相关信息
        searchTextView = (TextView) actionBar.findViewById(R.id.action_bar_search_text);
        searchEditText = (EditText) actionBar.findViewById(R.id.action_bar_search_edit);
        searchIcon = (TextView) actionBar.findViewById(R.id.action_bar_search_icon);
        // Must follow the three lookups above, since hideSearch dereferences each search view.
        hideSearch();

        customLayout = (LinearLayout) actionBar.findViewById(R.id.action_bar_custom_layout);
    }

    /**
     * The Boolean arguments are unboxed, so passing null for either throws NullPointerException.
     */
    public void setTitleAndButtons(String title, Boolean showBackButton, Boolean showRightButton) {
        setTitle(title);
        if (showBackButton) {
            showBackButton();
        } else {
            hideBackButton();
        }
        if (showRightButton) {
            showRightButton();
        } else {
            hideRightButton();
        }
    }

    /**
     * 设置标题
     * @param resId 标题资源ID
     */
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showBackButton() {
        if (backButton != null) {
            backButton.setVisibility(VISIBLE);
        }
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    public void showRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void hideRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(GONE);
        }
    }

    /**
     * 显示actionBar上的标题
     */
    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * 根据现有的元素刷新布局
     */
    private void refreshLayout() {
        // setTextAppearance can replace the typeface, so the current one is saved here and
        // restored after the style is applied.
        Typeface typeface = rightButton.getTypeface();
        if (searchTextView.getVisibility() == VISIBLE) {
            // The single-argument setTextAppearance exists only from API 23 (M); older devices use
            // the form that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rightButton.setTextAppearance(R.style.ActionBarTextSearchStyle);
            } else {
                rightButton.setTextAppearance(getContext(), R.style.ActionBarTextSearchStyle);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rightButton.setTextAppearance(R.style.ActionBarTextStyle);
            } else {
                rightButton.setTextAppearance(getContext(), R.style.ActionBarTextStyle);
            }
        }
        rightButton.setTypeface(typeface);

        // 如果是搜索模式，则先后左右对齐
        if (searchTextView.getVisibility() == VISIBLE) {
            // The cast requires searchTextView to be a direct child of a RelativeLayout.
            RelativeLayout.LayoutParams lp = (LayoutParams) searchTextView.getLayoutParams();
            // A measured width of 0, for a GONE or not-yet-measured side, falls back to a 10 dp
            // margin.
            int left = backButton.getMeasuredWidth();
            left = left > 0 ? left : DensityUtils.dp2px((float) 10);
            int right = rightLayout.getMeasuredWidth();
            right = right > 0 ? right : DensityUtils.dp2px((float) 10);
            lp.setMargins(left, 0, right, 0);
            searchTextView.setLayoutParams(lp);
        }

        // 如果显示标题，水平居中
        if (titleView.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            int left = backButton.getMeasuredWidth();
            left = left > 0 ? left : DensityUtils.dp2px((float) 10);
            int right = rightLayout.getMeasuredWidth();
            right = right > 0 ? right : DensityUtils.dp2px((float) 10);

            // The same margin, the larger of the two, goes on both sides so the title stays
            // centred. For example, back 48 px and right 120 px give 120 px on each side.
            int margin = left > right ? left : right;

            lp.setMargins(margin, 0, margin, 0);
            titleView.setLayoutParams(lp);
        }
    }

    public void showSearch(boolean editable, String hintText) {
        searchTextView.setVisibility(VISIBLE);
        searchIcon.setVisibility(VISIBLE);
        // The editable mode shows the EditText with the hint and clears the TextView's hint; the
        // read-only mode does the reverse. Either way only one hint is visible.
        if (editable) {
            // textView样式为可编辑
            searchTextView.setBackgroundResource(R.drawable.bg_search_bar_editable);
            searchIcon.setTextColor(0xff1a1a1a);
            searchEditText.setVisibility(VISIBLE);
            searchEditText.setHint(hintText);
            searchTextView.setHint("");
        } else {
            searchTextView.setBackgroundResource(R.drawable.bg_search_bar);
            searchIcon.setTextColor(0xff909090);
            searchEditText.setVisibility(GONE);
            searchEditText.setHint("");
            searchTextView.setHint(hintText);
        }
        // Called directly because onLayout refreshes only when the layout reports a change, and
        // the right-button style must switch to search mode now.
        refreshLayout();
    }

    /**
     * Does not call refreshLayout, so the right button keeps the search style and margins until
     * the next layout pass that reports a change.
     */
    public void hideSearch() {
        searchTextView.setVisibility(GONE);
        searchEditText.setVisibility(GONE);
        searchIcon.setVisibility(GONE);
    }

    public void setBackBtnText(String text) {
        if (backButton != null) {
            backButton.setText(text);
        }
    }

    public void setBackBtnText(int resId) {
        if (backButton != null) {
            backButton.setText(resId);
        }
    }

    public void setBackBtnClick(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setRightBtn(int resId, OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setText(resId);
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightBtn(CharSequence text, OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public View getSearchText() {
        return searchTextView;
    }

    public EditText getSearchEdit() {
        return searchEditText;
    }

    /**
     * 文字按钮或者矩形按钮样式
     */
    public void setRightBtnStyle(boolean isButton) {
        // The cast requires the right button's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        Typeface typeface = rightButton.getTypeface();
        TextView button = rightButton;
        if (isButton) {
            // 矩形背景按钮
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextAppearance(R.style.ActionBarButtonStyle);
            } else {
                button.setTextAppearance(getContext(), R.style.ActionBarButtonStyle);
            }

            lp.height = DensityUtils.dp2px((float) 32);
            lp.width = DensityUtils.dp2px((float) 70);
            lp.setMargins(0, 0, DensityUtils.dp2px((float) 10), 0);
            button.setPadding(0, 0, 0, 0);

            button.setBackgroundResource(R.drawable.bg_action_bar_right_button);
        } else {
            // 文字按钮
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextAppearance(R.style.ActionBarTextStyle);
            } else {
                button.setTextAppearance(getContext(), R.style.ActionBarTextStyle);
            }

            // -1 is MATCH_PARENT, so the text button fills the bar's height.
            lp.height = -1;
            lp.width = DensityUtils.dp2px((float) 60);
            lp.setMargins(0, 0, 0, 0);
            button.setPadding(0, 0, 0, 0);

            // Fully transparent, which removes the rectangle drawable that the button mode may
            // have set.
            button.setBackgroundColor(0x00000000);
        }

        rightButton.setLayoutParams(lp);
        rightButton.setTypeface(typeface);
    }

    /**
     * Views are appended in call order; nothing here clears earlier ones.
     */
    public void addCustomView(View v) {
        customLayout.addView(v);
    }
}
