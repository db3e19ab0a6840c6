/*
 * Drives the two-mode search screen: an input mode with hot keywords, saved history and live
 * suggestions (SearchHomePanel), and a result mode with sort tabs and paged loading
 * (SearchResultPanel). The activity builds both panels in onCreate and wires the header controls
 * to listener classes, which reach back into the activity and panels through the static accessors.
 * Past keywords persist in AppConfig under "search_history_kw" as one comma-joined string, newest
 * first; addSearchHistory writes it, initBackButton reads it, initRightButton clears it.
 * Submitting a keyword hides the input group, shows the result group, records the keyword and
 * loads page 0 of the "all" tab.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.adapter.ServicesAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryResultCallback;
import unnamed.ListLoadingHelper;
import unnamed.RecommendClearListener;
import unnamed.RecommendResultCallback;
import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchRequest;
import unnamed.SearchResCloseListener;
import unnamed.SearchTextWatcher;
import unnamed.ServicesLoadCallback;
import unnamed.ServicesResultCallback;
import unnamed.StringUtils2;
import unnamed.TabClickListener;

/**
 * SHZ - 搜索结果页
 */
public class SearchResActivity extends BaseActivity {
    /**
     * Root layout that the loading helpers use as the host when showing a loading state over the
     * input or result content.
     */
    private ViewGroup rootView;
    private View inputGroup; // 搜索输入
    private View resultGroup; // 结果列表

    private LayoutInflater inflater;
    private EditText searchInput;
    private SearchHomePanel homePanel;
    private SearchResultPanel resultPanel;
    private Context appContext;
    /**
     * Joins history entries when saving and splits them when reading, so a keyword that contains a
     * comma comes back as separate entries.
     */
    private final String separator = ",";
    private boolean resultShown = false; // 成功显示出结果后

    /**
     * Both panels look up views in their constructors and build ListLoadingHelper from the
     * inflater, so setContentView and the inflater assignment must come before they are created.
     * showHome runs last, once the listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_res);
        appContext = getApplicationContext();
        inflater = getLayoutInflater();
        rootView = (ViewGroup) findViewById(R.id.root_view);
        resultGroup = findViewById(R.id.search_res_group);
        inputGroup = findViewById(R.id.search_input_group);
        resultPanel = new SearchResultPanel();
        homePanel = new SearchHomePanel();
        searchInput = (EditText) findViewById(R.id.head_search_input);
        View backButton = findViewById(R.id.head_search_back);
        View rightButton = findViewById(R.id.head_search_commit);
        backButton.setOnClickListener(new SearchResCloseListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        rightButton.setOnClickListener(new SearchClickListener(this));
        homePanel.showHome();
    }

    /**
     * Reads the stored history and splits it into keywords, newest first. A blank or missing value
     * yields null rather than an empty array, so callers must check for null.
     */
    public String[] initBackButton() {
        AppConfig config = AppConfig.getInstance();
        String raw = config.getString("search_history_kw");
        if (StringUtils2.isBlank(raw)) {
            return null;
        }
        return raw.split(separator);
    }

    /**
     * Builds the new history string with the new keyword first, then appends older entries and
     * skips any that equal it ignoring case. For example, stored "a,b,c" plus "B" gives "B,a,c".
     */
    public void addSearchHistory(String s) {
        String[] historyArr = this.initBackButton();
        StringBuilder sb = new StringBuilder(s);
        if (historyArr != null) {
            int end = historyArr.length;
            // History is stored newest first. When 10 or more entries are stored, the oldest
            // (last) entries are not copied, so the result holds at most the new keyword plus 9
            // old ones.
            if (historyArr.length >= 10) {
                end = 9;
            }
            // With 12 stored entries, only indexes 0 to 8 are scanned. If one of them matches the
            // new keyword, the saved list has just 9 entries.
            for (int i = 0; i < end; i++) {
                if (!s.equalsIgnoreCase(historyArr[i])) {
                    sb.append(separator).append(historyArr[i]);
                }
            }
        }
        AppConfig.getInstance().putString("search_history_kw", sb.toString());
    }

    /**
     * Clears the history by storing an empty string, which initBackButton then reports as null.
     */
    public void initRightButton() {
        AppConfig.getInstance().putString("search_history_kw", "");
    }

    /**
     * These static accessors take the activity as a parameter so classes outside it can reach its
     * private views and flags.
     */
    public static SearchResultPanel getResultPanel(SearchResActivity activity) {
        return activity.resultPanel;
    }

    public static SearchHomePanel getHomePanel(SearchResActivity activity) {
        return activity.homePanel;
    }

    public static EditText getSearchInput(SearchResActivity activity) {
        return activity.searchInput;
    }

    public static ViewGroup getRootView(SearchResActivity activity) {
        return activity.rootView;
    }

    public static LayoutInflater getInflater(SearchResActivity activity) {
        return activity.inflater;
    }

    public static boolean isResultShown(SearchResActivity activity) {
        return activity.resultShown;
    }

    public static void setResultShown(SearchResActivity activity, boolean shown) {
        activity.resultShown = shown;
    }

    public static View getResultGroup(SearchResActivity activity) {
        return activity.resultGroup;
    }

    public static View getInputGroup(SearchResActivity activity) {
        return activity.inputGroup;
    }

    /** A quote or backslash in a term is escaped, so the term stays inside its quoted query. */
    public static String escapeQuery(String s) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added in front of each quote would itself be doubled. For example, a'b becomes a\'b.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Runs the input mode: hot keyword tags laid out in wrapping rows, tappable history items, and
     * a suggestion list that replaces both while the user types.
     */
    public class SearchHomePanel {
        public final SearchResActivity activity = SearchResActivity.this;
        // 推荐搜索相关
        private RelativeLayout recommendTags;

        private View recommendGroup;
        private View historyGroup;
        private LinearLayout historyKeywords;
        private LinearLayout suggestKeywordsGroup;

        private View inputRootView;
        /**
         * Running position of the next recommend tag inside recommendTags. It must be reset before
         * the tags are rebuilt, or new tags continue below the old ones.
         */
        private int currentX;
        private int currentY;
        private ListLoadingHelper loadingHelper;
        private int maxRowWidth;
        private int itemSpacing;
        private int rowSpacing;
        private int padding;

        public SearchHomePanel() {
            historyKeywords = (LinearLayout) findViewById(R.id.search_history_keywords);
            suggestKeywordsGroup = (LinearLayout) findViewById(R.id.search_suggest_kws_group);
            loadingHelper = new ListLoadingHelper(inflater);
            inputRootView = findViewById(R.id.content_root_view_input);
            recommendTags = (RelativeLayout) findViewById(R.id.search_recommend_tags);
            recommendGroup = findViewById(R.id.search_recommend_group);
            historyGroup = findViewById(R.id.search_history_group);

            // 推荐搜索相关
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            maxRowWidth = point.x;
            itemSpacing = (int) AppConfig.dpToPx(10.0F, appContext);
            padding = (int) AppConfig.dpToPx(15.0F, appContext);
            rowSpacing = (int) AppConfig.dpToPx(30.0F, appContext);
            currentX = 0;
            currentY = padding;
            // Row width is the screen width minus 15dp on each side. On a 1080px screen at density
            // 3, that is 1080 - 2*45 = 990px.
            maxRowWidth = (int) (maxRowWidth - AppConfig.dpToPx(15.0F, appContext) * 2.0F);

            findViewById(R.id.search_clean_history).setOnClickListener(new RecommendClearListener(this, SearchResActivity.this));
        }

        /**
         * Resets the tag cursor and clears both containers before reloading, so repeated calls do
         * not stack duplicate tags or history items.
         */
        public void showHome() {
            recommendGroup.setVisibility(View.VISIBLE);
            historyGroup.setVisibility(View.VISIBLE);
            suggestKeywordsGroup.setVisibility(View.GONE);
            currentX = 0;
            currentY = padding;
            recommendTags.removeAllViews();
            loadHotKeywords();
            historyKeywords.removeAllViews();
            renderHistory();
        }

        /**
         * Restores the recommend and history groups without reloading them, undoing what
         * loadSuggestions hides.
         */
        public void showRecommendAndHistory() {
            recommendGroup.setVisibility(View.VISIBLE);
            historyGroup.setVisibility(View.VISIBLE);
            suggestKeywordsGroup.setVisibility(View.GONE);
        }

        /**
         * Requests hot keywords with no parameters. RecommendResultCallback receives the result,
         * and addKeywordButton places each tag.
         */
        public void loadHotKeywords() {
            loadingHelper.showLoadingFor(rootView, inputRootView);
            ApiClient.get("1.0/search/hotKeywords", (JSONObject) null, String.class, new RecommendResultCallback(this));
        }

        // 按行排列推荐标签，超出一行宽度时换行
        private void layoutButton(Button button) {
            // measure(0, 0) passes UNSPECIFIED specs, so the button reports its natural width.
            button.measure(0, 0);
            int width = button.getMeasuredWidth();
            // Wraps when the button would pass maxRowWidth. With maxRowWidth 990, 300px buttons
            // and 30px spacing, x runs 0, 330, 660. The next button sees 990 + 300 > 990, so x
            // returns to 0 and y grows by 90 + 45 = 135.
            if (currentX + width > maxRowWidth) {
                currentX = 0;
                currentY += rowSpacing + padding;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.setMargins(currentX, currentY, 0, 0);
            button.setLayoutParams(params);
            currentX += width + itemSpacing;
        }

        /**
         * showHome makes historyGroup visible first. This method hides it again when nothing is
         * stored, so an empty history leaves no header.
         */
        public void renderHistory() {
            String[] historyArr = initBackButton();
            if (historyArr == null || historyArr.length == 0) {
                historyGroup.setVisibility(View.GONE);
                return;
            }
            for (String history : historyArr) {
                TextView tv = (TextView) inflater.inflate(R.layout.activity_search_history_item, historyKeywords, false);
                tv.setText(history);
                tv.setTag(history);
                historyKeywords.addView(tv);
                tv.setOnClickListener(new HistoryItemClickListener(this));
            }
        }

        /**
         * Hides the recommend and history groups while suggestions show, and clears earlier
         * suggestions before the request goes out.
         */
        public void loadSuggestions(String keyword) {
            suggestKeywordsGroup.removeAllViews();
            suggestKeywordsGroup.setVisibility(View.VISIBLE);
            recommendGroup.setVisibility(View.GONE);
            historyGroup.setVisibility(View.GONE);
            JSONObject params = new JSONObject();
            params.put("keyword", keyword);
            loadingHelper.showLoadingFor(rootView, inputRootView);
            ApiClient.get("1.0/search/suggest", params, String.class, new HistoryResultCallback(this));
        }

        public static ListLoadingHelper getLoadingHelper(SearchHomePanel panel) {
            return panel.loadingHelper;
        }

        public static View getInputRootView(SearchHomePanel panel) {
            return panel.inputRootView;
        }

        public static LinearLayout getSuggestGroup(SearchHomePanel panel) {
            return panel.suggestKeywordsGroup;
        }

        public static RelativeLayout getRecommendTags(SearchHomePanel panel) {
            return panel.recommendTags;
        }

        public static View getHistoryGroup(SearchHomePanel panel) {
            return panel.historyGroup;
        }

        /**
         * Lets an outside callback place a tag through the private layoutButton, so it uses the
         * shared row cursor.
         */
        public static void addKeywordButton(SearchHomePanel panel, Button button) {
            panel.layoutButton(button);
        }
    }

    /**
     * Runs the result mode: five sort or filter tabs, a list with a header and a loading footer,
     * and page-by-page loading when the list is scrolled to its end.
     */
    public class SearchResultPanel implements AbsListView.OnScrollListener {
        public final SearchResActivity activity = SearchResActivity.this;
        /**
         * Tab ids stored as each tab's view tag and read back by selectType.
         */
        private static final int TYPE_ALL = 1;
        private static final int TYPE_NEAR = 2;
        private static final int TYPE_HOT = 3;
        private static final int TYPE_LATEST = 4;
        private static final int TYPE_MCOIN = 5;

        private Map<TextView, View> typeBars = new HashMap<TextView, View>();
        private int currentType;
        private View listGroup;
        private ListView listView;
        private View typeGroup;
        private ProgressBar footProgress;
        private ServicesAdapter adapter;
        /**
         * Keeps onScroll from sending a second page request while one is pending.
         */
        private boolean loading;
        /**
         * Zero-based page index. It is reset to 0 for each new query and advanced by one per
         * scroll-triggered request.
         */
        private int page = 0;
        private ListLoadingHelper loadingHelper;
        private boolean hasMore = true;
        private View noDataGroup;

        public SearchResultPanel() {
            currentType = TYPE_ALL;
            listGroup = findViewById(R.id.content_root_view_res);
            loadingHelper = new ListLoadingHelper(inflater);
            typeGroup = findViewById(R.id.search_type_group);
            listView = (ListView) findViewById(R.id.search_res_list);
            // Header and footer count toward the list's item total, which onScroll compares
            // against.
            View headView = inflater.inflate(R.layout.item_home_listview_head, null);
            listView.addHeaderView(headView);
            View view = inflater.inflate(R.layout.fragment_comment_foot, null);
            listView.addFooterView(view);
            footProgress = (ProgressBar) view.findViewById(R.id.detail_comment_foot_pb);
            noDataGroup = findViewById(R.id.search_no_data_group);
            setupTypeTabs();
        }

        /**
         * Switches the screen to result mode, saves the keyword to history and puts it back in the
         * input with the cursor at the end. buildQuery reads the keyword from that input.
         */
        private void submitSearch(String kw) {
            inputGroup.setVisibility(View.GONE);
            resultGroup.setVisibility(View.VISIBLE);
            addSearchHistory(kw);
            resultShown = true;
            searchInput.setText(kw);
            searchInput.setSelection(kw.length());
            // selectType returns early when "all" is already the current tab, so the loadResults
            // call below is what issues the request in that case.
            selectType((TextView) findViewById(R.id.search_type_all));
            String[] params = buildQuery(TYPE_ALL);
            loadResults(params[0], params[1], params[2]);
        }

        /**
         * Starts a query from page 0 and resets the paging flags. The empty-result view is hidden
         * until the callback decides otherwise. ServicesResultCallback receives q, sort and filter
         * along with the panel.
         */
        private void loadResults(String q, String sort, String filter) {
            page = 0;
            hasMore = true;
            loading = false;
            typeGroup.setVisibility(View.VISIBLE);
            listGroup.setVisibility(View.VISIBLE);
            noDataGroup.setVisibility(View.GONE);
            loadingHelper.showLoadingFor(rootView, listGroup);
            SearchRequest.search(q, sort, filter, page, new ServicesResultCallback(this, q, sort, filter));
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
            // do nothing
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last visible position reaches the total. With 20 results plus header
            // and footer, the total is 22. If the first visible item is 15 and 7 are visible, 22
            // <= 22 triggers the next page.
            if (hasMore && !loading && totalItemCount <= firstVisibleItem + visibleItemCount) {
                loading = true;
                footProgress.setVisibility(View.VISIBLE);
                page++;
                String[] params = buildQuery(currentType);
                SearchRequest.search(params[0], params[1], params[2], page, new ServicesLoadCallback(this));
            }

        }

        // 返回 [查询条件, 排序, 过滤]
        private String[] buildQuery(int type) {
            String q = escapeQuery(searchInput.getText().toString());
            String[] result = new String[3];
            if (type == TYPE_ALL) {
                result[0] = "default:'" + q + "'";
                result[1] = null;
                result[2] = null;
            } else if (type == TYPE_NEAR) {
                result[0] = null;
                // The near tab ignores the typed keyword. It sorts by distance from the device's
                // current longitude and latitude, then by update_time.
                result[1] = "+distance(poi_longitude,poi_latitude,\""
                        + SHZApplication.getInstance().getLocationManager().getLocation().getLongitude() + "\",\""
                        + SHZApplication.getInstance().getLocationManager().getLocation().getLatitude() + "\");update_time";
                result[2] = null;
            } else if (type == TYPE_HOT) {
                result[0] = "default:'" + q + "'";
                result[1] = "hot_score";
                result[2] = null;
            } else if (type == TYPE_LATEST) {
                result[0] = "default:'" + q + "'";
                result[1] = "update_time";
                result[2] = null;
            } else if (type == TYPE_MCOIN) {
                // The coin tab limits results to the located city's code and adds the
                // point_support=1 filter.
                result[0] = "default:'" + q + "' AND city_code:'" + SHZApplication.getInstance().getLocationManager().getLocation().getCityCode() + "'";
                result[1] = null;
                result[2] = "point_support=1";
            }

            return result;

        }

        /**
         * Decides near-tab visibility and gives each tab its type tag and a shared click handler.
         * typeBars maps each tab to its underline bar.
         */
        private void setupTypeTabs() {
            View nearGroup = findViewById(R.id.search_type_near_group);
            String currentCityCode = SHZApplication.getInstance().getLocationManager().getLocation().getCityCode();
            String selectedCityCode = AppConfig.getInstance().getString("select_city_code");
            // The near tab is shown only when no city is selected or the selected city matches the
            // located one, because the near sort uses the device coordinates. The located city is
            // null until a fix arrives, so the selected one is compared against it.
            if (!StringUtils2.isBlank(selectedCityCode) && !selectedCityCode.equals(currentCityCode)) {
                nearGroup.setVisibility(View.GONE);
            } else {
                nearGroup.setVisibility(View.VISIBLE);
            }

            TextView allTab = (TextView) findViewById(R.id.search_type_all);
            View allBar = findViewById(R.id.search_type_all_bar);
            TextView nearTab = (TextView) findViewById(R.id.search_type_near);
            View nearBar = findViewById(R.id.search_type_near_bar);
            TextView hotTab = (TextView) findViewById(R.id.search_type_hot);
            View hotBar = findViewById(R.id.search_type_hot_bar);
            TextView latestTab = (TextView) findViewById(R.id.search_type_latest);
            View latestBar = findViewById(R.id.search_type_latest_bar);
            TextView mcoinTab = (TextView) findViewById(R.id.search_type_mcoin);
            View mcoinBar = findViewById(R.id.search_type_mcoin_bar);

            // The Integer tags set here are unboxed in selectType. A tab without a tag would fail
            // that cast.
            typeBars.put(allTab, allBar);
            allTab.setTag(TYPE_ALL);
            typeBars.put(nearTab, nearBar);
            nearTab.setTag(TYPE_NEAR);
            typeBars.put(hotTab, hotBar);
            hotTab.setTag(TYPE_HOT);
            typeBars.put(latestTab, latestBar);
            latestTab.setTag(TYPE_LATEST);
            typeBars.put(mcoinTab, mcoinBar);
            mcoinTab.setTag(TYPE_MCOIN);

            for (TextView tab : typeBars.keySet()) {
                tab.setOnClickListener(new TabClickListener(this));
            }

        }

        /**
         * Highlights the tapped tab and its bar, greys every other tab and hides its bar, then
         * reloads from page 0 with the tab's query.
         */
        private void selectType(TextView tab) {
            int type = (Integer) tab.getTag();
            // Tapping the active tab neither restyles nor reloads.
            if (type == currentType) {
                return;
            }
            View selectedBar = typeBars.get(tab);
            tab.setTextColor(getResources().getColor(R.color.brand_c));
            selectedBar.setVisibility(View.VISIBLE);
            currentType = type;

            for (Map.Entry<TextView, View> entry : typeBars.entrySet()) {
                if (entry.getKey() == tab) {
                    continue;
                }
                entry.getKey().setTextColor(getResources().getColor(R.color.brand_d));
                entry.getValue().setVisibility(View.GONE);
            }

            String[] params = buildQuery(type);
            loadResults(params[0], params[1], params[2]);

        }

        /**
         * These static wrappers give outside listeners and callbacks access to the private search,
         * load and tab methods.
         */
        public static void searchByKeyword(SearchResultPanel panel, String kw) {
            panel.submitSearch(kw);
        }

        public static void startLoad(SearchResultPanel panel, String q, String sort, String filter) {
            panel.loadResults(q, sort, filter);
        }

        public static void selectTypeView(SearchResultPanel panel, TextView tab) {
            panel.selectType(tab);
        }

        public static ServicesAdapter getAdapter(SearchResultPanel panel) {
            return panel.adapter;
        }

        public static void setAdapter(SearchResultPanel panel, ServicesAdapter adapter) {
            panel.adapter = adapter;
        }

        /**
         * Together with setHasMore and decrementPage, lets outside code change the paging state
         * that onScroll checks.
         */
        public static void setLoading(SearchResultPanel panel, boolean loading) {
            panel.loading = loading;
        }

        public static void setHasMore(SearchResultPanel panel, boolean hasMore) {
            panel.hasMore = hasMore;
        }

        /**
         * Moves page back by one so the next scroll-triggered request asks for the same page
         * again.
         */
        public static void decrementPage(SearchResultPanel panel) {
            panel.page--;
        }

        public static ListLoadingHelper getLoadingHelper(SearchResultPanel panel) {
            return panel.loadingHelper;
        }

        public static ListView getListView(SearchResultPanel panel) {
            return panel.listView;
        }

        public static View getListGroup(SearchResultPanel panel) {
            return panel.listGroup;
        }

        public static ProgressBar getFootProgress(SearchResultPanel panel) {
            return panel.footProgress;
        }

        public static View getNoDataGroup(SearchResultPanel panel) {
            return panel.noDataGroup;
        }
    }

}
