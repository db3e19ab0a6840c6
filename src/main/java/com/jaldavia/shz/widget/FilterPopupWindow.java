/*
 * Popup listing filter options. The constructor only stores the activity, and setFilterItems
 * stores the options and builds the view. Building binds rootView, reset, confirm and the list,
 * wires their click listeners and creates the FilterListAdapter. Callers then read the choice
 * through getSelectedIds and getPriceRange, both of which delegate to that adapter.
 */
package com.jaldavia.shz.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePopupWindow;
import unnamed.FilterConfirmClickListener;
import unnamed.FilterListAdapter;
import unnamed.FilterResetClickListener;
import unnamed.FilterRootClickListener;
import unnamed.SearchFilter;

public class FilterPopupWindow extends BasePopupWindow {

    private Activity activity;
    private FilterListAdapter filterAdapter;
    private List<SearchFilter.FilterOption> filterItems;

    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.reset)
    FontTextView reset;
    @Bind(R.id.confirm)
    FontTextView confirm;
    @Bind(R.id.filterLayout)
    ListView filterListView;

    public FilterPopupWindow(Activity activity) {

        super(activity);
        this.activity = activity;
    }

    /**
     * Before setFilterItems has run there is no adapter, so this returns a new empty list.
     */
    public ArrayList<Integer> getSelectedIds()
    {
        return filterAdapter != null ? filterAdapter.getSelectedIds() : new ArrayList<Integer>();
    }

    /**
     * Without an adapter the result is two Long.MAX_VALUE entries; with one, the adapter's own
     * list replaces the one created here.
     */
    public ArrayList<Long> getPriceRange()
    {
        ArrayList<Long> range = new ArrayList<>();
        if (filterAdapter != null)
        {
            range = filterAdapter.getPriceRange();
        }
        else
        {
            range.add(Long.MAX_VALUE);
            range.add(Long.MAX_VALUE);
        }
        return range;
    }

    public void setFilterItems(List<SearchFilter.FilterOption> filterItems)
    {
        this.filterItems = filterItems;
        setupView();
    }

    private void setupView()
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_popup_window, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Listeners are attached right after binding, before the adapter exists, and each receives
        // this popup.
        bindClicks();
        filterAdapter = new FilterListAdapter(activity, filterItems);
        filterListView.setAdapter(filterAdapter);
        // -1 is the value of MATCH_PARENT, used here for both height and width.
        setHeight(-1);
        setWidth(-1);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindClicks()
    {
        rootView.setOnClickListener(new FilterRootClickListener(this));
        reset.setOnClickListener(new FilterResetClickListener(this));
        confirm.setOnClickListener(new FilterConfirmClickListener(this));
    }
}
