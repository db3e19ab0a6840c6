/*
 * Reacts to scroll changes on the detail screen by smoothly scrolling the list toward the comment
 * position. It acts only when both old offsets are nonzero and the vertical offset did not grow.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ScrollToCommentListener implements OnScrollChangedListener {
    final ServiceDetailActivity activity;
    final View view;

    public ScrollToCommentListener(ServiceDetailActivity serviceDetailActivity, View v) {
        activity = serviceDetailActivity;
        view = v;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (oldl != 0 && oldt != 0 && t <= oldt) {
            // The offset is t minus this view's height, the header height and 5dp. For example, t
            // 800, height 100, header 200 and 5dp of 10px give 490.
            int offset = (t - view.getHeight() - ServiceDetailActivity.getHeaderHeight(activity) - (int) AppConfig
                    .dpToPx(5.0F, ServiceDetailActivity.getContext(activity)));

            // Comment position 1 is scrolled to as is; any other position scrolls to the entry
            // just before it.
            if (ServiceDetailActivity.getCommentPosition(activity) == 1) {
                ServiceDetailActivity.getListView(activity).smoothScrollToPositionFromTop(
                        ServiceDetailActivity.getCommentPosition(activity), offset);
            } else {
                ServiceDetailActivity.getListView(activity).smoothScrollToPositionFromTop(
                        ServiceDetailActivity.getCommentPosition(activity) - 1, offset);
            }
        }
    }
}
