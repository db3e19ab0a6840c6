/*
 * Click handler for the like list's full-screen error state, installed by LikeListCallback when
 * the first page fails with a null exception or any code other than 100001; it calls loadList
 * again.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceListLikeActivity;

class RetryClickListener implements View.OnClickListener {
    final LikeListCallback callback;

    RetryClickListener(LikeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ServiceListLikeActivity.loadList(callback.activity);
    }
}
