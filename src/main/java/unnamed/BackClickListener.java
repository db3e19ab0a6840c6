/*
 * Closes the order search result screen when the back view is clicked, by finishing the activity
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderSearchResultActivity;

public class BackClickListener implements View.OnClickListener {

    final OrderSearchResultActivity activity;

    public BackClickListener(OrderSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
