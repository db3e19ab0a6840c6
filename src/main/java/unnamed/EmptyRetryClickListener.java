/*
 * Footer click handler installed after a later page of the like list fails: it shows the footer
 * progress, hides the error text and asks the activity to load the next page again.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceListLikeActivity;

class EmptyRetryClickListener implements View.OnClickListener {
    final LikeListCallback callback;

    EmptyRetryClickListener(LikeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.footerProgress.setVisibility(View.VISIBLE);
        callback.activity.footerError.setVisibility(View.GONE);
        ServiceListLikeActivity.loadMore(callback.activity);
    }
}
