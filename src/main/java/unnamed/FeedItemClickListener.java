/*
 * Item-click handler that asks the fragment to fetch the tapped post again by its id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * A tap on a post loads it again from the server, so its row shows it as it now is.
 */
public class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDetailDynamicFragment fragment;

    public FeedItemClickListener(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the size of the feeds list, such as a footer or loading row, are
        // ignored, so feeds.get never goes out of range.
        if (position < fragment.feeds.size()) {
            fragment.requestFeedDetail(position, fragment.feeds.get(position).getFeedId());
        }
    }
}
