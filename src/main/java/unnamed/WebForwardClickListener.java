/*
 * Forward button handler for WebActivity that moves its web view one step forward in history.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WebActivity;

public class WebForwardClickListener implements View.OnClickListener {
    final WebActivity activity;

    public WebForwardClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goForward();
    }
}
