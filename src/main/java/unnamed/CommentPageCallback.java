/*
 * Loads pages of the service message board into the fragment's shared comment list. Each answer
 * clears the loading flag, advances the page counter and may set the no-more-data flag. Views are
 * touched only while the fragment still has an activity.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

import java.util.List;

/**
 * A page of the message board: a reset (the first page) replaces the posts and drops the loading
 * view, a later page is added below. A page shorter than asked for ends the paging. A failed first
 * page shows the error view, whose tap loads again.
 */
public class CommentPageCallback implements ApiClient.ResponseCallback<JSONObject> {
    final ServiceDetailBbsFragment fragment;
    final boolean reset;

    public CommentPageCallback(ServiceDetailBbsFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onSuccess(JSONObject data) {
        ServiceDetailBbsFragment.setLoading(fragment, false);
        // A detached fragment has no activity. The loading flag is still cleared above, so a later
        // load can start.
        if (fragment.getActivity() == null) {
            return;
        }
        JSONArray rows = data == null ? null : data.getJSONArray("comments");
        // A null answer or a missing "comments" array becomes an empty page, which then ends
        // paging because 0 is below the page size.
        List<CommentItem> page = rows == null ? new java.util.ArrayList<CommentItem>() : rows.toJavaList(CommentItem.class);
        List<CommentItem> comments = ServiceDetailBbsFragment.getComments(fragment);
        if (reset) {
            comments.clear();
            ServiceDetailBbsFragment.getPageLoader(fragment).hideLoading(fragment.msgBoardView);
        }
        comments.addAll(page);
        // The page counter moves on even for a short or empty page.
        ServiceDetailBbsFragment.nextPage(fragment);
        // The page size is read from the parameters the fragment builds for its requests. With
        // pageSize 20, a page of 12 sets no-more-data and a page of 20 does not.
        if (page.size() < fragment.buildPageParams(0).getIntValue("pageSize")) {
            ServiceDetailBbsFragment.setNoMoreData(fragment, true);
        }
        fragment.footProgress.setVisibility(View.GONE);
        // The no-messages view depends on the whole list, not just this page.
        fragment.noMsgView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        ServiceDetailBbsFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        ServiceDetailBbsFragment.setLoading(fragment, false);
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.footProgress.setVisibility(View.GONE);
        // Only a failed first page replaces the content. A failed later page keeps the posts
        // already shown and just shows a toast.
        if (reset) {
            ServiceDetailBbsFragment.getPageLoader(fragment).showErrorPage(e, fragment.root, fragment.getActivity(),
                    new ListLoadingHelper.RetryCallback() {
                        @Override
                        public void onRetry() {
                            // The retry starts again from the first page.
                            fragment.loadComments(true);
                        }
                    });
        } else {
            ToastUtil.show(e.getMessage());
        }
    }
}
