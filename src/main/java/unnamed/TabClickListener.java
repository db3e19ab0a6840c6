/*
 * Passes the tapped view, which must be a TextView, to the result panel's selectTypeView so the
 * panel can switch its type selection.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.activity.SearchResActivity;

public class TabClickListener implements View.OnClickListener {

    final SearchResActivity.SearchResultPanel parent;

    public TabClickListener(SearchResActivity.SearchResultPanel searchResultPanel) {
        parent = searchResultPanel;
    }

    @Override
    public void onClick(View v) {
        SearchResActivity.SearchResultPanel.selectTypeView(parent, (TextView) v);
    }
}
