/*
 * Sets the screen title to match the selected tab: trade for tab id "0", comment for every other
 * id.
 */
package unnamed;

import android.widget.TabHost;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.TradeAndCommentListActivity;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    final TradeAndCommentListActivity activity;

    public TabChangeListener(TradeAndCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Any id other than "0", including null, falls to the comment title.
        if (String.valueOf(0).equals(tabId)) {
            activity.setTitleRes(R.string.tab_title_trade);
        } else {
            activity.setTitleRes(R.string.tab_title_comment);
        }
    }
}
