/*
 * Runs a keyword search limited to one scene, whose id and title arrive in the intent extras, and
 * switches one screen between a history view and a results view. Searches start from the editor
 * action, EventBus parameter events or the static searchKeyword helper, and all of them end in
 * performSearch. performSearch saves the keyword to a comma-separated history in AppConfig, shows
 * the result panels and asks the kept service fragment to search with the keyword and scene id.
 * showSellers fills the horizontal seller strip and the featured-person panel. The static helpers
 * at the end give the listener and callback classes access to private state such as the searching
 * flag.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kg.core.view.AvatarCategoryGroupView;
import com.kg.framework.BaseLoadActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.SearchServiceResultFragment;
import com.jaldavia.shz.activity.fragment.SearchUserFragment;
import com.jaldavia.shz.widget.DragTopLayout;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DragLayoutListener;
import de.greenrobot.event.EventBus;
import unnamed.EventType;
import unnamed.HistoryClickListener;
import unnamed.Navigator;
import unnamed.SearchEvent;
import unnamed.SearchRefreshListener;
import unnamed.SearchSellerAdapter;
import unnamed.SceneSearchTextWatcher;
import unnamed.ServiceFragmentCallback;
import unnamed.StringUtils3;
import unnamed.SuggestCallback;
import unnamed.UserInfo;

public class SearchCategoryResActivity extends BaseLoadActivity {

    private int searchMode = 0;
    private boolean keywordChanged = false;
    private boolean showHistory = true;
    private SearchSellerAdapter searchAdapter;
    private boolean submitted = false;
    /**
     * The first user passed to showSellers, or null for an empty list; the famous_user click opens
     * this user's profile unless the id is "0".
     */
    private UserInfo famousUser = null;
    /**
     * Set true by performSearch; otherwise changed only through setSearching by the helper
     * classes.
     */
    private boolean searching = false;
    private boolean suggestShown = false;
    private SearchServiceResultFragment serviceFragment;

    @BindView(R.id.search_user_content)
    public FrameLayout searchUserContentFrame;

    @BindView(R.id.search_famous_pepole)
    public ViewGroup famousPepole;

    @BindView(R.id.famous_details_item_userName)
    public TextView userName;

    @BindView(R.id.famous_details_item_desc)
    public TextView desc;

    @BindView(R.id.famous_details_item_job_group)
    public ViewGroup jobGroup;

    @BindView(R.id.searchRecyclerView)
    public RecyclerView searchRecyclerView;

    @BindView(R.id.jobIcon)
    public SimpleDraweeView jobIcon;

    @BindView(R.id.jobTitle)
    public TextView jobTitle;

    @BindView(R.id.search_hint)
    public TextView searchHint;

    @BindView(R.id.search_history_keywords)
    public ViewGroup historyKeywords;

    @BindView(R.id.head_search_input)
    public EditText searchInput;

    @BindView(R.id.search_history_group)
    public ViewGroup searchHistoryGroup;

    @BindView(R.id.search_content_container)
    public ViewGroup searchContentContainer;

    @BindView(R.id.search_content_tag_text)
    public TextView searchContentTagText;

    @BindView(R.id.search_suggest_kws_group)
    public ViewGroup suggestKws;

    @BindView(R.id.search_keyword_clear)
    public TextView searchKeywordClear;

    @BindView(R.id.search_result)
    public ViewGroup searchResult;

    @BindView(R.id.drag_layout)
    public DragTopLayout dragLayout;

    @BindView(R.id.suggest_scroll)
    public ScrollView kwsScroll;
    @BindView(R.id.root_view)
    public ViewGroup rootView;

    @BindView(R.id.famous_details_item_AvatarCategoryGroupView)
    public AvatarCategoryGroupView avatarCategoryGroupView;
    @BindView(R.id.fresh_one)
    public SwipeRefreshLayout freashOne;
    /**
     * Scene id from the intent, added to both the service search and the user search so results
     * stay within the scene.
     */
    private long sceneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_res);
        ButterKnife.bind(this);

        // The scene title feeds both the prompt text and the input hint, and the hint doubles as
        // the default keyword in searchFromInput.
        Bundle extras = getIntent().getExtras();
        searchHint.setText("在\"" + extras.getString("sceneTitle") + "\"里搜索");
        searchInput.setHint(extras.getString("sceneTitle"));
        sceneId = extras.getLong("sceneId");
        // The screen opens on the saved keywords; with none stored, showSearchHistory hides the
        // history group instead.
        showSearchHistory();

        applyBackground();

        // The seller strip scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchRecyclerView.setLayoutManager(layoutManager);

        searchAdapter = new SearchSellerAdapter(this);
        searchRecyclerView.setAdapter(searchAdapter);

        // The service fragment must exist before any search, because showResultTab(0) calls it
        // directly.
        initServiceFragment();

        dragLayout.setOverDrag(false);
        dragLayout.setTouchMode(true);
        dragLayout.setRefreshing(false);

        searchInput.addTextChangedListener(new SceneSearchTextWatcher(this));
        freashOne.setOnRefreshListener(new SearchRefreshListener(this));
        dragLayout.listener(new DragLayoutListener(this));
    }

    private void applyBackground() {
        rootView.setBackgroundResource(R.mipmap.search_cres_bg);
    }

    /**
     * Any editor action, not only the search key, runs searchFromInput; returning true consumes
     * the action.
     */
    @OnEditorAction(R.id.head_search_input)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchFromInput();
        return true;
    }

    @OnClick({R.id.head_search_cancel, R.id.head_search_input, R.id.search_keyword_clear,
            R.id.search_clean_history, R.id.famous_user, R.id.search_famous_load_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_search_input:
                // Tapping the input while results are showing switches back to the history view;
                // when results are already hidden, the tap does nothing here.
                if (searchContentContainer.getVisibility() == View.VISIBLE) {
                    searchContentContainer.setVisibility(View.GONE);
                    searchHint.setVisibility(View.VISIBLE);
                    searchHistoryGroup.setVisibility(View.VISIBLE);
                    freashOne.setVisibility(View.GONE);
                    searchUserContentFrame.setVisibility(View.GONE);
                    showSearchHistory();
                }
                break;
            case R.id.head_search_cancel:
                finish();
                break;
            // Does the same switch back as tapping the input, but also empties the keyword and
            // runs whether or not results are visible.
            case R.id.search_keyword_clear:
                searchContentContainer.setVisibility(View.GONE);
                searchInput.setText("");
                searchHint.setVisibility(View.VISIBLE);
                searchHistoryGroup.setVisibility(View.VISIBLE);
                freashOne.setVisibility(View.GONE);
                searchUserContentFrame.setVisibility(View.GONE);
                showSearchHistory();
                break;
            case R.id.search_clean_history:
                clearSearchHistory();
                break;
            case R.id.famous_user:
                // A user id of "0" opens no profile; any other id opens profile/<id>.
                if (!"0".equals(famousUser.getUserId())) {
                    Navigator.getInstance().open("profile/" + famousUser.getUserId());
                }
                break;
            case R.id.search_famous_load_more: //跳转一个列表页
                // Hides the service results and the seller views, then shows the user search for
                // the current input text in search_user_content.
                searchResult.setVisibility(View.GONE);
                dragLayout.setVisibility(View.GONE);
                freashOne.setVisibility(View.GONE);
                showResultTab(1);
                break;
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * EventBus calls this on the main thread while the activity is resumed; both parameter-change
     * types rerun the search with the current input, and other types are ignored.
     */
    public void onEventMainThread(SearchEvent e) {
        if (e.c == EventType.TYPE_SEARCH_TAB_ID_PARAMS_CHANGE) {// 根据用户条件变化,加载列表
            searchFromInput();
        } else if (e.c == EventType.TYPE_SEARCH_CATE_PARAMS_CHANGE) {
            searchFromInput();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration pairs with unregister in onPause, so events posted while the activity is
        // paused do not reach this subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void searchFromInput() {
        // Uses the trimmed input, or the hint when the input is blank; for example, input "  "
        // with hint "Cafe" searches "Cafe", and performSearch then writes "Cafe" into the input.
        String keyword = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            performSearch(keyword);
        } else {
            keyword = searchInput.getHint().toString();
            performSearch(keyword);
        }
    }

    private void performSearch(String keyword) {
        suggestShown = false;
        searching = true;
        hideKeyboard(searchInput);
        searchContentTagText.setText(keyword);
        // The keyword must be in the input before showResultTab(0) runs, because that method
        // builds the search arguments from the input text, not from this parameter.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        saveSearchHistory(keyword);
        searchContentContainer.setVisibility(View.VISIBLE);
        searchResult.setVisibility(View.VISIBLE);
        dragLayout.setVisibility(View.VISIBLE);
        freashOne.setVisibility(View.VISIBLE);
        kwsScroll.setVisibility(View.GONE);
        searchHistoryGroup.setVisibility(View.GONE);
        searchHint.setVisibility(View.GONE);
        showResultTab(0);
        freashOne.setEnabled(false);
    }

    /**
     * Returns the stored keywords newest first, or null when StringUtils3.isEmpty reports the
     * stored value empty.
     */
    public String[] getSearchHistory() {
        String keywords = AppConfig.getInstance().getString("search_history_kw");
        if (StringUtils3.isEmpty(keywords)) {
            return null;
        }

        return keywords.split(",");
    }

    /**
     * Rewrites the history with the new keyword first and drops any stored copy that matches it
     * ignoring case; for example, stored "tea,Cafe,bar" plus "cafe" saves "cafe,tea,bar".
     */
    public void saveSearchHistory(String keyword) {
        String[] keywords = getSearchHistory();

        StringBuilder sb = new StringBuilder();
        sb.append(keyword);
        if (keywords != null) {
            // With 10 or more stored, only the 9 most recent are copied. So 10 stored plus a new
            // keyword saves 10.
            int end = keywords.length;
            if (keywords.length >= 10) {
                end = 9;
            }
            for (int i = 0; i < end; i++) {
                String k = keywords[i];
                if (!keyword.equalsIgnoreCase(k)) {
                    sb.append(",").append(k);
                }
            }
        }

        AppConfig.getInstance().putString("search_history_kw", sb.toString());
    }

    public void showSearchHistory() {
        String[] keywords = getSearchHistory();
        if (keywords == null || keywords.length == 0) {
            searchHistoryGroup.setVisibility(View.GONE);
            return;
        }

        // Old items are removed first, because this runs again each time the user returns to the
        // history view.
        historyKeywords.removeAllViews();

        for (String keyword : keywords) {
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_search_history_item, historyKeywords, false);
            view.setText(keyword);
            view.setBackgroundResource(R.color.full_trans);
            view.setTag(keyword);
            historyKeywords.addView(view);

            view.setOnClickListener(new HistoryClickListener(this));
        }
    }

    /**
     * 切换tab显示内容
     *
     * @param searchMode
     */
    private void showResultTab(int searchMode) {
        // Mode 0 reruns the kept service fragment with the adapter behind the seller strip; mode 1
        // replaces the user fragment with a new one on each call; any other value does nothing.
        if (searchMode == 0) {

            Bundle args = new Bundle();
            args.putString("keyword", searchInput.getText().toString());
            args.putLong("sceneId", sceneId);
            serviceFragment.search(searchAdapter, args);
        } else if (searchMode == 1) {
            freashOne.setVisibility(View.GONE);
            searchUserContentFrame.setVisibility(View.VISIBLE);

            FragmentManager fm = getSupportFragmentManager();
            Bundle args = new Bundle();
            // The user search is keyed by "nick" rather than "keyword", with the same scene id.
            args.putString("nick", searchInput.getText().toString());
            args.putLong("sceneId", sceneId);
            // commitAllowingStateLoss lets the swap go through even after the activity state was
            // saved, at the cost of the change not being kept on restore.
            fm.beginTransaction()
                    .replace(R.id.search_user_content, SearchUserFragment.newInstance(args))
                    .commitAllowingStateLoss();
        }
    }

    private void initServiceFragment() {
        // Called once from onCreate; the instance is kept, so later searches call it directly
        // instead of looking it up.
        serviceFragment = SearchServiceResultFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.searchServiceContentFrame, serviceFragment)
                .commitAllowingStateLoss();
        // The callback goes onto the kept instance right after the transaction is queued, before
        // any search can run.
        serviceFragment.setCallback(new ServiceFragmentCallback(this));
    }

    /**
     * 加载搜索建议
     *
     * @param q
     */
    public void loadSuggestions(String q) {
        // Clears the old suggestions, then shows the loading view over the suggestion group while
        // the request is in flight; the reply goes to SuggestCallback as a String.
        suggestKws.removeAllViews();

        JSONObject objParams = new JSONObject();

        objParams.put("keyword", q);

        loadingViewHelper.showLoadingFor(rootView, suggestKws);
        ApiClient.request("1.0/search/suggest", objParams, String.class, new SuggestCallback(this));
    }

    /**
     * 清除历史记录
     */
    public void clearSearchHistory() {
        // Clears the visible items and overwrites the stored history with an empty string.
        historyKeywords.removeAllViews();
        AppConfig.getInstance().putString("search_history_kw", "");
    }

    // Accessors for the listeners and callbacks in unnamed.

    public static void searchAgain(SearchCategoryResActivity activity) {
        // Reruns the service search with whatever the input now holds; unlike searchKeyword, it
        // saves no history and changes no panels.
        activity.showResultTab(0);
    }

    public static void searchKeyword(SearchCategoryResActivity activity, String keyword) {
        // Runs the full search flow for the given keyword, including the history save and the
        // panel switch.
        activity.performSearch(keyword);
    }

    public static boolean isSearching(SearchCategoryResActivity activity) {
        return activity.searching;
    }

    public static void setSearching(SearchCategoryResActivity activity, boolean searching) {
        activity.searching = searching;
    }

    /** The sellers of the services found: the strip, and the first of them as the featured person. */
    public static void showSellers(SearchCategoryResActivity activity, java.util.List<UserInfo> users) {
        // An empty list clears the featured user and hides its panel; otherwise the first user's
        // name and avatar fill it.
        activity.searchAdapter.setUsers(users);
        activity.famousUser = users.isEmpty() ? null : users.get(0);
        activity.famousPepole.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        if (activity.famousUser != null) {
            activity.userName.setText(activity.famousUser.getUserName());
            activity.avatarCategoryGroupView.setAvatarCategory(activity.famousUser.getUserAvatar(), null, null, null);
        }
    }
}
