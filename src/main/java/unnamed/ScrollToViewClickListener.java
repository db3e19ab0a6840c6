/*
 * Click handler that smoothly scrolls the activity's scroll view to the captured view's top
 * offset.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.TimeManageActivity;

public class ScrollToViewClickListener implements View.OnClickListener {
    final TimeManageActivity activity;
    final View view;

    public ScrollToViewClickListener(TimeManageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ScrollView scrollView = (ScrollView)(activity.findViewById(R.id.scrollView));
        // getTop is measured from the view's parent, so the scroll lands on the view only when
        // that parent is the scroll content.
        scrollView.smoothScrollTo(0, view.getTop());
    }
}
