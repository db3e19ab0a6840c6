/*
 * Opens the trade-and-comment list for the current item, passing the item id, sell count and
 * evaluation count in a Bundle with type 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class TradeCommentClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public TradeCommentClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With zero evaluations the tap does nothing; e.g. an item with 3 evaluations and 10 sales
        // opens the list carrying those two counts.
        if (ServiceDetailActivity.getItem(activity).getEvaluationCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putLong("itemId", ServiceDetailActivity.getItemId(activity));
            bundle.putInt("sellCount", ServiceDetailActivity.getItem(activity).getSellCount());
            bundle.putInt("evaluationCount", ServiceDetailActivity.getItem(activity).getEvaluationCount());
            Navigator.getInstance().open("tradeAndCommentList", bundle);
        }
    }
}
