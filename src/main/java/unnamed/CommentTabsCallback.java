/*
 * Answers the request for a service's rating tabs. On success it hides the page loader over the
 * tab pager, turns the server's "tabs" array into CommentTabDo objects and hands them to the
 * fragment. On failure it puts the error page over the fragment's root view.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.ServiceDetailCommentFragment;

import java.util.List;

/**
 * The rating tabs of a service: one list per tab, or the no-ratings view when the server gives
 * none. A failure shows the error view, whose tap asks again.
 */
public class CommentTabsCallback implements ApiClient.ResponseCallback<JSONObject> {
    final ServiceDetailCommentFragment fragment;

    public CommentTabsCallback(ServiceDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // A response can arrive after the fragment has left its activity, and returning here keeps
        // the callback away from the views of a screen that is gone.
        if (fragment.getActivity() == null) {
            return;
        }
        ServiceDetailCommentFragment.getPageLoader(fragment).hideLoading(fragment.orderTabViewPager);
        JSONArray rows = data == null ? null : data.getJSONArray("tabs");
        // A null body and a missing "tabs" key both become an empty list, so the lines below never
        // see null and show the no-ratings view.
        List<CommentTabDo> tabs = rows == null ? new java.util.ArrayList<CommentTabDo>() : rows.toJavaList(CommentTabDo.class);
        fragment.noCommentList.setVisibility(tabs.isEmpty() ? View.VISIBLE : View.GONE);
        ServiceDetailCommentFragment.showCommentTabs(fragment, tabs);
    }

    @Override
    public void onError(ApiException e) {
        if (fragment.getActivity() == null) {
            return;
        }
        ServiceDetailCommentFragment.getPageLoader(fragment).showErrorPage(e, fragment.rootView, fragment.getActivity(),
                new ListLoadingHelper.RetryCallback() {
                    @Override
                    public void onRetry() {
                        ServiceDetailCommentFragment.refreshCommentTabs(fragment);
                    }
                });
    }
}
