/*
 * Shows a paged list of comments for the item id passed in the fragment arguments, reloading from
 * the first page on every resume. loadComments keeps the page index and the loading and finished
 * flags, builds offset-based request parameters and hands the reply to a LoadCommentsCallback. The
 * static methods expose the private flags, page size, list, adapter, empty-view toggling and
 * deletion to other classes.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentAdapter;
import unnamed.CommentItem;
import unnamed.CommentApi;
import unnamed.DeleteCommentCallback;
import unnamed.FragmentItemLongClickListener;
import unnamed.FragmentScrollListener;
import unnamed.LoadCommentsCallback;
import unnamed.LoadingFooterHelper;
import unnamed.NetworkUtil;

public class MsgBoardListFragment extends BaseFragment {
    View rootView;
    private CommentAdapter adapter;
    private boolean loading = false;
    private boolean finished = false;
    private int pageIndex = 0;
    private int pageSize = 10;
    private List<CommentItem> comments = new ArrayList<>();
    private String itemId;

    LoadingFooterHelper footer;

    @Bind(R.id.listView)
    public ListView mListView;
    @Bind(R.id.dataEmptyView)
    public ViewGroup emptyView;
    @Bind(R.id.dataEmptyTextView)
    TextView description;

    public static MsgBoardListFragment newInstance(Bundle args) {
        MsgBoardListFragment fragment = new MsgBoardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, but binding still runs each time so
        // the fields point into it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment_list, container, false);
        }
        ButterKnife.bind(this, rootView);
        footer = new LoadingFooterHelper(inflater);
        // The adapter is given the same list object that getComments returns.
        adapter = new CommentAdapter(getActivity(), comments);
        mListView.setAdapter(adapter);
        description.setText(R.string.comment_count_none);
        mListView.setOnScrollListener(new FragmentScrollListener(this));
        mListView.setOnItemLongClickListener(new FragmentItemLongClickListener(this));

        Bundle bundle = getArguments();
        // getArguments is null unless arguments were set, so the fragment must be built through
        // newInstance with an itemId.
        itemId = bundle.getString("itemId");
        return rootView;
    }

    @Override
    public void onResume() {
        // Each resume starts again at page 0 rather than continuing the current paging.
        loadComments(true);
        super.onResume();
    }

    /**
     * 加载评论数据
     *
     * @param isRefresh 是否刷新列表 or 加载更多
     */
    public void loadComments(final boolean isRefresh) {
        // Without a network nothing is requested and the paging state is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            //无网络 隐藏空列表提示
            hideEmptyView();
        } else {
            // This guard blocks overlapping requests, so whoever handles the reply must clear the
            // flag with setLoading or no further page ever loads.
            if (loading)
                return;
            //是否刷新列表 还是加载更多
            loading = true;
            if (isRefresh) {
                pageIndex = 0;
                finished = false;
            } else {
                // The index advances even when finished is already set, though no request is then
                // sent.
                pageIndex++;
            }
            //未加载完时请求数据
            if (!finished) {
                JSONObject params = buildRequestParams(pageIndex);
                CommentApi.getComments(params, new LoadCommentsCallback(this, isRefresh));
            } else {
                // No callback will run here, so the flag is cleared directly.
                loading = false;
            }
        }
    }

    public JSONObject buildRequestParams(int pageIndex) {
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("pageSize", pageSize);
        // For example, pageSize 10 and pageIndex 2 give offset 20, the third page.
        params.put("offset", pageSize*pageIndex);
        params.put("typeList", "2,4");
        return params;
    }

    /**
     * 隐藏空列表提示
     */
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空列表提示
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除评论
     */
    private void deleteComment(CommentItem comment) {
        CommentApi.deleteComment(comment.getCommentId(), new DeleteCommentCallback(this, comment));
    }

    /**
     * Used from outside to clear the loading flag once a request completes.
     */
    public static void setLoading(MsgBoardListFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    /**
     * Once finished is true, only a refresh, which resets it, sends further requests.
     */
    public static void setFinished(MsgBoardListFragment fragment, boolean finished) {
        fragment.finished = finished;
    }

    public static int getPageSize(MsgBoardListFragment fragment) {
        return fragment.pageSize;
    }

    public static List<CommentItem> getComments(MsgBoardListFragment fragment) {
        return fragment.comments;
    }

    public static CommentAdapter getAdapter(MsgBoardListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * True shows the empty-list prompt, false hides it.
     */
    public static void showEmptyView(MsgBoardListFragment fragment, boolean empty) {
        if (empty) {
            fragment.showEmptyView();
        } else {
            fragment.hideEmptyView();
        }
    }

    /**
     * Lets other classes start a deletion, which is otherwise private.
     */
    public static void deleteComment(MsgBoardListFragment fragment, CommentItem comment) {
        fragment.deleteComment(comment);
    }
}
