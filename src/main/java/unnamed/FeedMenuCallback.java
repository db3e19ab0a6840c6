/*
 * Item-click handler for one post's popup menu, built per post with that post and its row
 * position. It always dismisses the popup first and then picks by index. Index 0 shares. Any other
 * index deletes when the current user's id equals the author's id, and reports otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * A post's menu: share; then delete for its author (the server deletes it, the row goes), report
 * for anyone else.
 */
public class FeedMenuCallback implements AdapterView.OnItemClickListener {
    final ServiceDetailDynamicFragment fragment;
    final DynamicFeed feed;
    final int position;

    public FeedMenuCallback(ServiceDetailDynamicFragment fragment, DynamicFeed feed, int position) {
        this.fragment = fragment;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        ServiceDetailDynamicFragment.getMenuPopup(fragment).dismiss();
        if (index == 0) {
            ServiceDetailDynamicFragment.triggerSharePopup(fragment, fragment.rootView, feed);
        } else if (AppConfig.getInstance().getUserId().equals(feed.getUser().getUserId())) {
            JSONObject params = new JSONObject();
            params.put("feedId", feed.getFeedId());
            FeedApi.deleteFeed(params, new ApiClient.ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The post is removed by object rather than by position, so the right row goes
                    // even if the list shifted after the menu opened. A failure leaves the list as
                    // it was and shows the server message.
                    fragment.feeds.remove(feed);
                    fragment.adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtil.show(e.getMessage());
                }
            });
        } else {
            ServiceDetailDynamicFragment.triggerReportFeed(fragment, feed.getFeedId());
        }
    }
}
