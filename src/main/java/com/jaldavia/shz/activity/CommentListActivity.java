/*
 * Pages through one service's comments ten at a time. loadComments starts from the first page
 * under the loading state, refreshComments restarts it without that state for the pull gesture,
 * and onScroll asks for the next page once the end of the list is reached. Results go to callbacks
 * in unnamed that get the activity and reach its fields through the static accessors at the end,
 * including the ones that clear loadingMore, set hasMore and step page back after a failed page.
 * CommentSender keeps which row is being answered between a row tap and the send button.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.ResizeRelativeLayout;

import unnamed.AppConfig;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentListRefreshListener;
import unnamed.CommentListTouchListener;
import unnamed.CommentLoadCallback;
import unnamed.CommentMoreCallback;
import unnamed.CommentPostCallback;
import unnamed.CommentRefreshCallback;
import unnamed.CommentScrollPositionListener;
import unnamed.ListLoadingHelper;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * All the ratings and messages of one service (extra "itemId"), newest first, paged as the list
 * scrolls and refreshed by pulling. The bar at the bottom leaves a message; tapping a row answers
 * that rating or message.
 */
public class CommentListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Used as the size asked of the server, as the step for offset and in the scroll check, so
     * changing it alters all three together.
     */
    private static final int PAGE_SIZE = 10;

    private long itemId;
    private ListLoadingHelper loadingHelper;
    private ViewGroup errorContainer;
    private View contentLayout;
    private ListView listView;
    private View noDataView;
    private View loadMoreFooter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommentAdapter adapter;
    private InputMethodManager inputMethodManager;
    /**
     * Index of the last page asked for: 0 after a load or refresh, raised by onScroll, lowered
     * again by restorePage.
     */
    private int page;
    /**
     * True while a next-page request is out, so further scrolling does not ask twice; only
     * setLoadingMore clears it.
     */
    private boolean loadingMore;
    /**
     * Starts true and goes back to true on every reload; only setHasMore turns it off, which stops
     * further paging.
     */
    private boolean hasMore = true;
    /**
     * Position and height of the last tapped row, read back through getScrollPosition and
     * getScrollOffset.
     */
    private int scrollPosition;
    private int scrollOffset;
    private CommentSender sender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        configureHeader(R.string.comment_list_title, true);
        // A missing extra gives 0, which is still sent as the itemId.
        itemId = getIntent().getLongExtra("itemId", 0);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingHelper = new ListLoadingHelper(getLayoutInflater());
        errorContainer = (ViewGroup) findViewById(R.id.comment_list_container);
        contentLayout = findViewById(R.id.comment_list_content);
        listView = (ListView) findViewById(R.id.comment_list);
        noDataView = findViewById(R.id.detail_comment_no_data);
        loadMoreFooter = findViewById(R.id.comment_list_more);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.comment_list_refresh);
        swipeRefreshLayout.setOnRefreshListener(new CommentListRefreshListener(this));
        listView.setOnTouchListener(new CommentListTouchListener(this));
        // One sender serves both the row taps and the send button, so the reply target set by a
        // tap is still there when send is pressed.
        sender = new CommentSender();
        listView.setOnItemClickListener(sender);
        findViewById(R.id.comment_input_commit).setOnClickListener(sender);
        ((ResizeRelativeLayout) findViewById(R.id.comment_list_root))
                .setOnResizeListener(new CommentScrollPositionListener(this, findViewById(R.id.comment_input_bar)));
        loadComments();
    }

    private JSONObject pageParams(int page) {
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("pageSize", PAGE_SIZE);
        // offset counts rows, not pages: page 2 with PAGE_SIZE 10 asks from row 20.
        params.put("offset", page * PAGE_SIZE);
        params.put("typeList", "1,2,4");
        return params;
    }

    public void loadComments() {
        page = 0;
        hasMore = true;
        // Only a full load covers the content with the loading state; refreshComments leaves the
        // visible list in place.
        loadingHelper.showLoadingFor(errorContainer, contentLayout);
        CommentApi.getComments(pageParams(0), new CommentLoadCallback(this));
    }

    public void refreshComments() {
        // Resets paging as loadComments does, so the next scroll asks for page 1 again.
        page = 0;
        hasMore = true;
        CommentApi.getComments(pageParams(0), new CommentRefreshCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only when the list holds at least every page asked so far, e.g. a second page
        // needs 20 rows when page is 1. A short last page leaves the count below this and stops
        // paging even while hasMore is true. The last visible row must also be the list's last,
        // and no request may be pending.
        if (totalItemCount >= (page + 1) * PAGE_SIZE && firstVisibleItem + visibleItemCount >= totalItemCount
                && hasMore && !loadingMore) {
            loadingMore = true;
            // page is raised before the request is sent; if the request fails, restorePage lowers
            // it so the same page is asked again.
            page++;
            loadMoreFooter.setVisibility(View.VISIBLE);
            CommentApi.getComments(pageParams(page), new CommentMoreCallback(this));
        }
    }

    /**
     * The bottom bar: a tap on a row answers it, the send button posts the text as a message, or as
     * an answer (type 2, quoting the row) once a row was tapped.
     */
    public class CommentSender implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Public handle on the outer activity for CommentPostCallback, which receives the sender
         * rather than the activity.
         */
        public final CommentListActivity activity = CommentListActivity.this;
        /**
         * Looked up when the sender is built, so the sender must be created after setContentView.
         */
        private final EditText input = (EditText) findViewById(R.id.comment_input_text);
        /**
         * Id of the row being answered; null means a plain message.
         */
        private Long replyTo;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row's tag must be a CommentHolder, or this cast fails.
            CommentAdapter.CommentHolder holder = (CommentAdapter.CommentHolder) view.getTag();
            replyTo = holder.commentId;
            input.setHint(getString(R.string.comment_reply_hint, holder.buyNick.getText()));
            // Position and height of the tapped row, stored on the activity for the accessors
            // below.
            scrollPosition = position;
            scrollOffset = view.getHeight();
            input.requestFocus();
            inputMethodManager.showSoftInput(input, 0);
        }

        @Override
        public void onClick(View v) {
            // Without sign-in, the text stays in the box and the signin route opens.
            if (!AppConfig.getInstance().isLoggedIn()) {
                Navigator.getInstance().open("signin");
                return;
            }
            String text = input.getText().toString().trim();
            // Text made only of spaces counts as empty, since it is trimmed first.
            if (text.length() == 0) {
                ToastUtil.show("请输入内容");
                return;
            }
            // Type 4 is sent for a plain message and 2 when answering replyTo.
            CommentApi.addComment(itemId, null, replyTo, null, text, null, replyTo == null ? 4 : 2, new CommentPostCallback(this));
            // The box is cleared and the reply target dropped right after the request is sent,
            // before its result is known, so the text is gone even if the post fails.
            input.setText("");
            input.setHint(R.string.detail_comment_hint);
            replyTo = null;
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    // Accessors for the listeners and callbacks in unnamed.

    public static long getServiceItemId(CommentListActivity activity) {
        return activity.itemId;
    }

    public static ListLoadingHelper getLoadingHelper(CommentListActivity activity) {
        return activity.loadingHelper;
    }

    public static View getContentLayout(CommentListActivity activity) {
        return activity.contentLayout;
    }

    public static ViewGroup getErrorContainer(CommentListActivity activity) {
        return activity.errorContainer;
    }

    public static Context getActivityContext(CommentListActivity activity) {
        return activity;
    }

    public static LayoutInflater getInflater(CommentListActivity activity) {
        return activity.getLayoutInflater();
    }

    public static ListView getListView(CommentListActivity activity) {
        return activity.listView;
    }

    public static View getNoDataView(CommentListActivity activity) {
        return activity.noDataView;
    }

    public static View getLoadMoreFooter(CommentListActivity activity) {
        return activity.loadMoreFooter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(CommentListActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static CommentAdapter getAdapter(CommentListActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(CommentListActivity activity, CommentAdapter adapter) {
        activity.adapter = adapter;
    }

    public static void setLoadingMore(CommentListActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
    }

    public static void setHasMore(CommentListActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    /** A failed next page is asked for again by the next scroll. */
    public static void restorePage(CommentListActivity activity) {
        activity.page--;
    }

    public static InputMethodManager getInputMethodManager(CommentListActivity activity) {
        return activity.inputMethodManager;
    }

    public static int getScrollPosition(CommentListActivity activity) {
        return activity.scrollPosition;
    }

    public static int getScrollOffset(CommentListActivity activity) {
        return activity.scrollOffset;
    }
}
