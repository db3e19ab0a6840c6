/*
 * Searches categories by typed text and keeps a history of picked categories in shared
 * preferences. Before any search only the history list shows; the text watcher and the listener
 * and callback classes switch between the history list, the result grid and the empty-result hint
 * through the static accessors. History is stored as one string of "id:name" entries joined by
 * commas, parsed by loadHistory and rewritten by saveHistory with the newest pick first and at
 * most ten entries. finishWithCate opens the publish editor in change-category mode with the
 * chosen category, once the draft manager is ready.
 */
package com.kg.service.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.SHZApplication;
import com.kg.framework.BaseLoadActivity;
import com.kg.http.model.ServiceCateDo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseListAdapter;
import unnamed.CancelSearchListener;
import unnamed.ClearHistoryListener;
import unnamed.CateHistoryClickListener;
import unnamed.CateSearchTextWatcher;
import unnamed.PublishDraftManager;
import unnamed.Navigator;
import unnamed.R;
import unnamed.SearchCallback;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultClickListener;
import unnamed.StringUtils3;

public class CateSearchActivity extends BaseLoadActivity {
    private ViewGroup rootView;
    private GridView searchGridView;
    private TextView emptyHint;
    private TextView clearHistoryButton;

    private ListView historyListView;

    private SearchResultAdapter searchAdapter;
    private HistoryAdapter historyAdapter;
    private List<ServiceCateDo> searchResults;
    private List<HistoryItem> historyItems;
    /**
     * True from search until showResults or endSearch clears it.
     */
    private boolean searching = false;

    /**
     * Separators of the stored history string: entries are joined by the first, and each entry's
     * id and name by the second.
     */
    private final String entrySeparator = ",";
    private final String fieldSeparator = ":";

    /**
     * These static accessors let the separate listener and callback classes reach this screen's
     * private members. Each one only forwards to the instance.
     */
    public static void showResults(CateSearchActivity activity, List<ServiceCateDo> data) {
        activity.searching = false;
        activity.loadingViewHelper.hideLoading(activity.searchGridView);
        activity.setSearchResults(data);
        activity.historyListView.setVisibility(View.GONE);
        // searchResults cannot be null here because setSearchResults has just created it, so a
        // null answer also shows the hint.
        activity.emptyHint.setVisibility(activity.searchResults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty search box shows the history again instead of results.
     */
    public static void showHistory(CateSearchActivity activity) {
        activity.searchGridView.setVisibility(View.GONE);
        activity.emptyHint.setVisibility(View.GONE);
        activity.historyListView.setVisibility(View.VISIBLE);
    }

    public static void endSearch(CateSearchActivity activity) {
        activity.searching = false;
        // Clears the flag and the loading view but leaves the results, the history list and the
        // hint as they are.
        activity.loadingViewHelper.hideLoading(activity.searchGridView);
    }

    public static ServiceCateDo getResult(CateSearchActivity activity, int position) {
        // position indexes searchResults, the grid's backing list.
        return activity.searchResults.get(position);
    }

    public static HistoryItem getHistoryItem(CateSearchActivity activity, int position) {
        return activity.historyItems.get(position);
    }

    public static void rememberCate(CateSearchActivity activity, ServiceCateDo cate) {
        activity.saveHistory(cate.getCatId(), cate.getCatName());
    }

    public static void openEditor(CateSearchActivity activity, ServiceCateDo cate, String historyName) {
        activity.finishWithCate(cate, historyName);
    }

    public static void clearHistory(CateSearchActivity activity) {
        activity.clearHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_search);
        initActionBar(R.id.kg_action_bar, "", false, true);
        // 右键
        kgActionBar.setRightBtn("取消", new CancelSearchListener(this));
        // 中间搜索框
        kgActionBar.showSearch(true, "搜索类目");

        rootView = (ViewGroup) findViewById(R.id.root_view);
        searchGridView = (GridView) findViewById(R.id.grid_view_search_cate);
        historyListView = (ListView) findViewById(R.id.list_view_history_search_cate);
        emptyHint = (TextView) findViewById(R.id.tv_empty_hint);
        // Only the history list starts out visible; the grid and the hint change only once a
        // search answers.
        searchGridView.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
        clearHistoryButton = (TextView) findViewById(R.id.tv_clear_history);
        // loadHistory fills historyItems and also builds a history adapter over it.
        loadHistory();
        setupHistoryList();
        clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));

        kgActionBar.getSearchEdit().addTextChangedListener(new CateSearchTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each call sends a new request with the text as "word". The loading view covers the result
     * grid until showResults or endSearch hides it.
     */
    public void search(String text) {
        searching = true;
        JSONObject parameter = new JSONObject();
        parameter.put("word", text);
        loadingViewHelper.showLoadingFor(rootView, searchGridView);
        ApiClient.getInstance().post("1.0/category/search", parameter, ServiceCateDo.class, new SearchCallback(this));
    }



    private void setSearchResults(List<ServiceCateDo> data) {
        // The list is refilled in place so searchAdapter keeps the same backing list; null data
        // gives an empty grid.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        searchResults.clear();
        if (data != null) {
            searchResults.addAll(data);
        }

        // The adapter and the click listener are created on the first answer only.
        if (searchAdapter == null) {
            searchAdapter = new SearchResultAdapter(this, searchResults);
            searchGridView.setAdapter(searchAdapter);
            searchGridView.setOnItemClickListener(new SearchResultClickListener(this));
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void finishWithCate(ServiceCateDo cate, String historyName) {
        // Without a ready draft nothing happens and the search screen stays open. Otherwise the
        // editor opens with the change flag set, the picked category and the given name.
        if (PublishDraftManager.getInstance().isReady()) {
            Navigator.getInstance().openPublishEditor(PublishDraftManager.getInstance().getPublishData(), true, cate, historyName);
            finish();
        }
    }

    private void setupHistoryList() {
        historyAdapter = new HistoryAdapter(this, historyItems);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new CateHistoryClickListener(this));
    }



    /**
     * Rebuilds historyItems from preferences, then gives the list a new adapter over it.
     */
    public void loadHistory() {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        historyItems.clear();
        String[] entries = readHistoryEntries();
        if (entries != null && entries.length > 0) {
            for (String s : entries) {
                if (!TextUtils.isEmpty(s)) {
                    int fieldSplitIndex = s.indexOf(fieldSeparator);

                    // Splits at the first separator and keeps the entry only if both sides are
                    // non-empty. For example, "7:Repair" gives id "7" and name "Repair". ":Repair"
                    // (index 0) and "7:" (index at the last character) are dropped. A name may
                    // contain a colon, but an id cannot.
                    if (fieldSplitIndex > 0 && fieldSplitIndex < s.length() - 1) {
                        HistoryItem item = new HistoryItem(s.substring(0, fieldSplitIndex), s.substring(fieldSplitIndex+1));
                        historyItems.add(item);
                    }
                }
            }
        }
        setupHistoryList();
    }

    private String[] readHistoryEntries() {
        String history = readPreference("search_cate_history");
        // An empty stored value, which is also the default for a missing key, gives null, and
        // loadHistory treats that as no entries.
        return StringUtils3.isEmpty(history) ? null : history.split(entrySeparator);
    }

    // 持久化
    private void saveHistory(String categoryId, String historyName) {

        // Both parts are required, as loadHistory would drop an entry with an empty side anyway.
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(historyName)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The new pick is written first, so the stored list reads newest first.
        builder.append(categoryId).append(fieldSeparator).append(historyName);
        // 创建历史条目(最多十条)
        int itemCount = 1;
        // Looks at no more than the first ten current items, skips any with the same name as the
        // new pick (names are compared, not ids), and stops once the string holds ten entries.
        // Example: with 12 items and no match, the new entry plus items 0 to 8 are written, ten in
        // all. With a match at item 3, items 0 to 2 and 4 to 9 are written.
        int itemSize = historyItems.size() > 10 ? 10 : historyItems.size();
        for (int i = 0; i < itemSize; ++i) {
            HistoryItem item = historyItems.get(i);
            if (!historyName.equals(item.getName())) {
                builder.append(entrySeparator).append(item.getId()).append(fieldSeparator).append(item.getName());
                ++itemCount;
                if (itemCount == 10) {
                    break;
                }
            }
        }
        // Only the stored string changes here; historyItems keeps the old order until loadHistory
        // reads it again.
        writePreference("search_cate_history", builder.toString());
    }

    /**
     * Empties both the shown list and the stored string, so readHistoryEntries returns null on the
     * next read.
     */
    private void clearHistory() {
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        writePreference("search_cate_history", "");
    }


    private String readPreference(String key) {
        // Uses the application context, so every caller reads the same "user_info" file; a missing
        // key reads as an empty string.
        Context ctx = SHZApplication.getContext();
        SharedPreferences settings = ctx.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    private void writePreference(String key, String value) {
        Context ctx = SHZApplication.getContext();
        SharedPreferences settings = ctx.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Shows each history item's name as a list row.
     */
    static class HistoryAdapter extends BaseListAdapter<HistoryItem> {

        public HistoryAdapter(Context context, List<HistoryItem> list) {
            super(context, list);
        }

        @Override
        protected void bindView(BaseViewHolder viewHolder, int position) {
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            HistoryItem item = (HistoryItem) getItem(position);
            // Binding is skipped when getItem gives nothing for the position.
            if (item != null) {
                holder.nameView.setText(item.getName());
            }
        }

        @Override
        protected BaseViewHolder createViewHolder(ViewGroup parent) {
            // The row is inflated without a parent, so the root layout parameters from its XML are
            // not applied.
            return new HistoryViewHolder(inflater.inflate(R.layout.list_item_search_cate, null, false));
        }

        static class HistoryViewHolder extends BaseViewHolder {
            TextView nameView;

            public HistoryViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tv_cate_name);
            }
        }
    }

    /**
     * One parsed history entry: the id and name split from an "id:name" string.
     */
    public static class HistoryItem {
        String id;
        String name;

        public HistoryItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

}
