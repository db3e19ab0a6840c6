/*
 * Shows a paged list of comments for one item, ten at a time, requested through CommentApi with
 * typeList "2,4". A long press offers delete or report, and a tap starts a reply. onCreateView
 * takes the comment input views from the host activity, inflates and binds the list once, and
 * starts a reset load. When scrolling stops at the last row the next page loads, and every scroll
 * state change posts a PlaybackEvent saying whether the list is at its top. ReplyInputHelper
 * switches the activity's input between its default and reply bars, remembers the comment being
 * answered and posts the text. Static accessors let other classes update loading, noMoreData, page
 * and the adapter.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kg.core.fragment.BaseFragment;
import com.jaldavia.shz.R;

import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.StringUtil;
import unnamed.ListLoadingHelper;
import unnamed.CommentItem;
import unnamed.CommentApi;
import unnamed.CollectionUtils;
import unnamed.DeleteCommentListener;
import unnamed.ReportCommentListener;
import unnamed.DeleteCommentCallback;
import unnamed.CommentPageCallback;
import unnamed.ReplyCallback;
import unnamed.CommentAdapter;
import unnamed.ActionDialog;
import unnamed.PlaybackEvent;

public class ServiceDetailBbsFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
    /**
     * Sets the page size and the offset step: offset = 10 × page.
     */
    private final int pageSize = 10;
    private final boolean canLoadMore = true;
    private final boolean enableReply = false;
    private View contentView;
    private EditText commentInput;
    private RelativeLayout commentInputGroup;
    public ProgressBar footProgress;
    @BindView(R.id.noMsgView)
    public ViewGroup noMsgView;
    @BindView(R.id.detail_msg_board_listview)
    public ListView msgBoardView;
    @BindView(R.id.root)
    public ViewGroup root;
    private ReplyInputHelper inputHelper;
    //数据列表
    private List<CommentItem> comments = new LinkedList<CommentItem>();
    private ListLoadingHelper pageLoader;
    private CommentAdapter adapter;
    private String itemId;
    private LinearLayout footerLayout;
    /**
     * Must be set through setListener before a reply is chosen, because onItemClick calls it
     * without a null check.
     */
    ReplyListener listener;

    public ServiceDetailBbsFragment() {
    }

    public static ServiceDetailBbsFragment newInstance(Bundle bundle) {
        ServiceDetailBbsFragment fragment = new ServiceDetailBbsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These views are looked up in the activity, not in this fragment's layout. They are
        // fetched again on every call, but inputHelper keeps the first ones it was given.
        commentInput = (EditText) getActivity().findViewById(R.id.comment_input_text);
        commentInputGroup = (RelativeLayout) getActivity().findViewById(R.id.detail_comment_input_group);
        footerLayout = (LinearLayout) getActivity().findViewById(R.id.service_detail_footer);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString("itemId") == null ? "" : bundle.getString("itemId");
        }
        // The list, footer, adapter, listeners and first load are set up only once per fragment
        // instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_service_detail_bbs, container, false);
            ButterKnife.bind(this, contentView);
            pageLoader = new ListLoadingHelper(getActivity().getLayoutInflater());
            // The footer is added before setAdapter, which older ListView versions require.
            View footerView = inflater.inflate(R.layout.fragment_comment_foot, null);
            footProgress = (ProgressBar) footerView.findViewById(R.id.detail_comment_foot_pb);
            msgBoardView.addFooterView(footerView);
            inputHelper = new ReplyInputHelper(commentInput, commentInputGroup, footerLayout);
            msgBoardView.setOnItemClickListener(inputHelper);
            adapter = new CommentAdapter(getActivity(), comments);
            msgBoardView.setAdapter(adapter);
            msgBoardView.setOnItemLongClickListener(this);
            msgBoardView.setOnScrollListener(this);
            loadComments(true);
        }

        return contentView;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check excludes the footer row, whose position equals comments.size(), so a long
        // press on the footer returns false.
        if (!CollectionUtils.isEmpty(comments) && position < comments.size()) {
            CommentItem comment = comments.get(position);
            if (comment != null) {
                ActionDialog.Builder builder = new ActionDialog.Builder(getActivity());
                // A canDelete value of 1 offers delete. Any other value offers report.
                if (comment.getCanDelete() == 1) {
                    builder.addAction(R.string.delete, new DeleteCommentListener(this, position, comment));
                } else {
                    builder.addAction(R.string.report, new ReportCommentListener(this, position, comment));
                }
                builder.create().show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer. Example: 10 comments plus the footer give a count of 11,
        // so when the last visible position is 10 the next page loads.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
            loadComments(false);
        }
        // Posted on every scroll state change. atTop is true only when the list is idle, at
        // position 0 and its first child's top is 0.
        PlaybackEvent event = new PlaybackEvent();
        if (scrollState == SCROLL_STATE_IDLE && isAtTop(view)) {
            event.setAtTop(true);
        } else {
            event.setAtTop(false);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    public interface ReplyListener {

        void onReplySelected(CommentAdapter.CommentHolder holder);
    }

    /**
     * Click target for the send action and item-click target for the list. It keeps the comment
     * being replied to in replyTarget until the text is sent or the reply is cancelled.
     */
    public class ReplyInputHelper implements View.OnClickListener, AdapterView.OnItemClickListener {
        private EditText inputField;
        private View replyBar;
        private View defaultBar;

        private Handler handler = new Handler();

        /**
         * Fetched through getActivity at construction, so the helper must be created while the
         * fragment is attached.
         */
        private InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        private CommentAdapter.CommentHolder replyTarget; //用于记录回复对象

        public ReplyInputHelper(EditText editText, View replyBar, View defaultBar) {
            this.inputField = editText;
            this.replyBar = replyBar;
            this.defaultBar = defaultBar;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When signed out, the activity closes and the sign-in page opens with the return path
            // "services/" plus the itemId.
            if (!AppConfig.getInstance().isLoggedIn()) {
                getActivity().finish();
                openSigninPage("services/" + getItemId(ServiceDetailBbsFragment.this));
            } else {
                inputField.setHint(null);
                // Starts a reply when no target is recorded or the reply bar is hidden, provided
                // the tapped row carries a holder tag. Otherwise the tap cancels the current
                // reply, so tapping again toggles it off.
                if ((replyTarget == null || replyBar.getVisibility() != View.VISIBLE) && view.getTag() != null) {
                    CommentAdapter.CommentHolder holder = (CommentAdapter.CommentHolder) view.getTag();
                    inputField.setFocusable(true);
                    inputField.setFocusableInTouchMode(true);
                    inputField.requestFocus();

                    // The hint is "回复:" followed by the row's buyContent text, or just "回复:" when
                    // there is none.
                    String content = holder.buyContent != null && holder.buyContent.getText() != null ? holder.buyContent.getText().toString() : "";
                    inputField.setHint("回复:" + content);

                    inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);

                    replyTarget = holder;
                    replyBar.setVisibility(View.VISIBLE);
                    defaultBar.setVisibility(View.GONE);
                    listener.onReplySelected(replyTarget);
                } else {
                    cancelReply();
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (!AppConfig.getInstance().isLoggedIn()) {
                getActivity().finish();
                openSigninPage("services/" + getItemId(ServiceDetailBbsFragment.this));
            } else {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String content = inputField.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    Long replyToId = null;
                    // Type 4 is used with no reply target and type 2 with one. Both are in the
                    // typeList that buildPageParams requests.
                    int type = 4;
                    if (replyTarget != null) {
                        replyToId = replyTarget.commentId;
                        type = 2;
                    }

                    CommentApi.addComment(Long.valueOf(getItemId(ServiceDetailBbsFragment.this)), // itemId
                            null,
                            replyToId, // replyToId
                            null,
                            content, // content
                            null,
                            type,
                            new ReplyCallback(this));

                    // The input and target are cleared as soon as the request is sent, before its
                    // result arrives. The reply bar is left as it is, which only cancelReply
                    // changes.
                    inputField.setText(null);
                    inputField.setHint(null);
                    replyTarget = null;
                }
            }
        }

        public ServiceDetailBbsFragment getFragment() {
            return ServiceDetailBbsFragment.this;
        }

        public void cancelReply() {
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            inputField.setText(null);
            replyBar.setVisibility(View.GONE);
            defaultBar.setVisibility(View.VISIBLE);
            replyTarget = null;
        }
    }


    private void requestDeleteComment(CommentItem comment) {
        CommentApi.deleteComment(comment.getCommentId(), new DeleteCommentCallback(this, comment));
    }

    private void openSigninPage(String returnPath) {
        Bundle bundle = new Bundle();
        bundle.putString("action", returnPath);
        Navigator.getInstance().open("signin", bundle);
    }

    /**
     * The loading flag drops calls made while a load is in progress. A reset shows the full-page
     * loader and restarts at page 0 with noMoreData cleared. A later page shows only the footer
     * spinner.
     */
    public void loadComments(boolean reset) {
        if (!loading) {
            loading = true;
            if (reset) {
                pageLoader.showLoading(root, msgBoardView);
                noMoreData = false;
                page = 0;
            } else {
                footProgress.setVisibility(View.VISIBLE);
            }
            // Once noMoreData is set, a scroll to the end only hides the footer spinner; nothing
            // is loading then, so a later reload still runs.
            if (noMoreData) {
                footProgress.setVisibility(View.GONE);
                loading = false;
            } else {
                // Requests the current page. Advancing page and clearing loading are left to the
                // callback, which gets this fragment.
                CommentApi.fetchComments(buildPageParams(page), new CommentPageCallback(this, reset));
            }

        }
    }



    /**
     * Example: page 2 gives offset 10 × 2 = 20.
     */
    public JSONObject buildPageParams(int page) {
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("pageSize", pageSize);
        params.put("offset", pageSize * page);
        params.put("typeList", "2,4");
        return params;
    }

    /**
     * An empty list has no child 0, so it counts as not at the top.
     */
    private boolean isAtTop(AbsListView view) {
        View vv = view.getChildAt(0);
        return view.getFirstVisiblePosition() == 0 && vv != null && vv.getTop() == 0;
    }

    public static List getComments(ServiceDetailBbsFragment fragment) {
        return fragment.comments;
    }

    public static void deleteCommentEntry(ServiceDetailBbsFragment fragment, CommentItem comment) {
        fragment.requestDeleteComment(comment);
    }

    public static boolean setLoading(ServiceDetailBbsFragment fragment, boolean loading) {
        return fragment.loading = loading;
    }

    private boolean noMoreData = false;
    private boolean loading = false;
    private int page = 0;

    public static CommentAdapter getAdapter(ServiceDetailBbsFragment fragment) {
        return fragment.adapter;
    }

    public static boolean setNoMoreData(ServiceDetailBbsFragment fragment, boolean noMoreData) {
        return fragment.noMoreData = noMoreData;
    }

    public static ListLoadingHelper getPageLoader(ServiceDetailBbsFragment fragment) {
        return fragment.pageLoader;
    }

    /**
     * Post-increment: it returns the current page, then advances it. A page of 0 returns 0 and
     * leaves page at 1.
     */
    public static int nextPage(ServiceDetailBbsFragment fragment) {
        return fragment.page++;
    }

    public static String getItemId(ServiceDetailBbsFragment fragment) {
        return fragment.itemId;
    }

    /**
     * The new comment goes to the front of the list, and the empty-state view hides because there
     * is now at least one comment.
     */
    public void addComment(CommentItem commentDo) {
        adapter.prependComment(commentDo);
        adapter.notifyDataSetChanged();
        noMsgView.setVisibility(View.GONE);
    }
}
