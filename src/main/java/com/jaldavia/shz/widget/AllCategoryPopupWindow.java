/*
 * Popup showing categories in a grid. The constructor only stores the activity, and setCategories
 * stores the list and builds the view. Building inflates the layout, binds rootView and
 * tagGridView, and attaches a CategoryGridAdapter and the item and root click listeners. It then
 * sets height and width to -1 (the MATCH_PARENT value) and makes the popup focusable.
 */
package com.jaldavia.shz.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePopupWindow;
import unnamed.CategoryGridAdapter;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryRootClickListener;
import unnamed.SearchFilter;

public class AllCategoryPopupWindow extends BasePopupWindow {

    private Activity activity;
    private List<SearchFilter.CategoryGroup.Category> categories;
    private CategoryGridAdapter adapter;

    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.tagGridView)
    GridView tagGridView;

    public AllCategoryPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Must run before the bound views are used, because they stay null until setupView binds them;
     * each call inflates a fresh layout and builds a new adapter.
     */
    public void setCategories(List<SearchFilter.CategoryGroup.Category> categories)
    {
        this.categories = categories;
        setupView();
    }

    private void setupView()
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.all_cate_popup_window, null);
        setContentView(view);
        // Binding must come before the grid and rootView calls below, which read the bound fields.
        ButterKnife.bind(this, view);
        adapter = new CategoryGridAdapter(activity, new ArrayList<SearchFilter.CategoryGroup.Category>());
        adapter.setData(categories);
        tagGridView.setAdapter(adapter);
        tagGridView.setOnItemClickListener(new CategoryItemClickListener(this));
        bindEvent();
        adapter.notifyDataSetChanged();
        setHeight(-1);
        setWidth(-1);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindEvent() {
        rootView.setOnClickListener(new CategoryRootClickListener(this));
    }
}
