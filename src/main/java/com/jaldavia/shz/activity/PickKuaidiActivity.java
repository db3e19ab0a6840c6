/*
 * Shows couriers from one server request, grouped into sections with a header row each, and
 * returns the picked one. PickKuaidiLoadCallback turns the response into CompanyItem rows and
 * index letters, sets the adapter and calls initSidebar, reaching the private state through the
 * static accessors. ListLoadingHelper puts a loading view in place of the list while the request
 * runs and is released in onDestroy.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ListLoadingHelper;
import unnamed.PickKuaidiLoadCallback;
import unnamed.SidebarSelectListener;

/**
 * The courier list (route pickKuaidi, for result): hot couriers first, then by initial with a
 * side index, from the server (kuaidi/companies, a path the code does not name). A tap returns the
 * courier's name and code.
 */
public class PickKuaidiActivity extends BaseActivity {

    /** One row: a section header (type 1) or a courier (type 0). */
    public class CompanyItem {
        /**
         * 1 marks a section header and 0 a courier. The adapter uses this value directly as its
         * view type, so only 0 and 1 are valid.
         */
        public int type;
        public String name;
        public String code;
    }

    /** Headers and couriers, as PickKuaidiLoadCallback lays them out. */
    public class CompanyAdapter extends BaseAdapter {
        /**
         * Held by reference, so later changes to the list show up after notifyDataSetChanged.
         */
        final List<CompanyItem> items;

        public CompanyAdapter(List<CompanyItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers are not clickable; only courier rows take taps.
            return items.get(position).type == 0;
        }

        @Override
        public int getViewTypeCount() {
            // There are two layouts, so the ListView hands back a recycled convertView only of the
            // same type, which is why getView can reuse it without checking which layout it came
            // from.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompanyItem item = items.get(position);
            // Both layouts are cast to TextView, so each layout's root must be a TextView.
            TextView v = (TextView) (convertView != null ? convertView : getLayoutInflater().inflate(
                    item.type == 1 ? R.layout.pick_kuaidi_header : R.layout.pick_kuaidi_item, parent, false));
            v.setText(item.name);
            return v;
        }
    }

    /**
     * Public; code outside the class fills this list.
     */
    public ArrayList<CompanyItem> companyItems = new ArrayList<CompanyItem>();

    private ViewGroup rootView;
    private ListView listView;
    private CitySidebarView sidebar;
    private CompanyAdapter adapter;
    /**
     * Starts empty and is replaced wholesale through setIndexLetters.
     */
    private ArrayList<String> indexLetters = new ArrayList<String>();
    private ListLoadingHelper loadUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_kuaidi);
        configureHeader(R.string.pick_kuaidi_title, true);
        rootView = (ViewGroup) findViewById(R.id.pick_kuaidi_root);
        listView = (ListView) findViewById(R.id.pick_kuaidi_list);
        sidebar = (CitySidebarView) findViewById(R.id.pick_kuaidi_sidebar);
        loadUtil = new ListLoadingHelper(getLayoutInflater());
        loadCompanies();
    }

    public void loadCompanies() {
        // The loading view replaces the list inside rootView until the callback swaps it back.
        loadUtil.showLoadingFor(rootView, listView);
        // Sends a GET to the relative path "1.0/kuaidi/companies" with no parameters.
        ApiClient.get("1.0/kuaidi/companies", null, null, new PickKuaidiLoadCallback(this));
    }

    public static ListLoadingHelper getLoadUtil(PickKuaidiActivity activity) {
        return activity.loadUtil;
    }

    /** The view the loading view stands in for: the list. */
    public static View getLoadingView(PickKuaidiActivity activity) {
        return activity.listView;
    }

    public static ViewGroup getRootView(PickKuaidiActivity activity) {
        return activity.rootView;
    }

    public static ArrayList<String> getIndexLetters(PickKuaidiActivity activity) {
        return activity.indexLetters;
    }

    public static void setIndexLetters(PickKuaidiActivity activity, ArrayList<String> letters) {
        activity.indexLetters = letters;
    }

    public static List<String> getAlphabet(PickKuaidiActivity activity) {
        // Built fresh on each call. Arrays.asList gives a fixed-size list, so callers cannot add
        // to or remove from it.
        return Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ".split(""));
    }

    public static CompanyItem parseCompany(PickKuaidiActivity activity, JSONObject company) {
        // Needs an outer instance because CompanyItem is an inner class. type is left at 0, so
        // every parsed company starts as a courier row.
        CompanyItem item = activity.new CompanyItem();
        // fastjson's getString: a missing key gives null, not an exception.
        item.name = company.getString("name");
        item.code = company.getString("code");
        return item;
    }

    public static CompanyAdapter getAdapter(PickKuaidiActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(PickKuaidiActivity activity, CompanyAdapter adapter) {
        activity.adapter = adapter;
    }

    public static ListView getListView(PickKuaidiActivity activity) {
        return activity.listView;
    }

    /** The side index: one entry per section, each naming the row of its header. */
    public static void initSidebar(PickKuaidiActivity activity, ArrayList entries) {
        // Each entry gives a label, and SidebarSelectListener gets the same entries to jump to the
        // header row.
        activity.sidebar.setLabels(entries);
        activity.sidebar.setOnTouchingLetterChangedListener(new SidebarSelectListener(activity, entries));
        activity.sidebar.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy.
        loadUtil.release();
        super.onDestroy();
    }
}
