/*
 * Click handler that moves the activity's WebView back one step in its page history.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WebActivity;

public class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;
    public WebBackClickListener(WebActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
    }
}
