/*
 * Opens the combined trade and comment list for this service when it has at least one sale; with
 * zero sales, taps do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class TradeListClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public TradeListClickListener(ServiceDetailActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (ServiceDetailActivity.getItemDetail(activity).getSellCount() > 0) {
            // 跳转到评价列表和交易列表
            Bundle bundle = new Bundle();
            // The bundle carries type 0, the item id, and the current sale and evaluation counts
            // from the loaded item detail.
            bundle.putInt("type", 0);
            bundle.putLong("itemId", ServiceDetailActivity.getItemId(activity));
            bundle.putInt("sellCount", ServiceDetailActivity.getItemDetail(activity).getSellCount());
            bundle.putInt("evaluationCount", ServiceDetailActivity.getItemDetail(activity).getEvaluationCount());
            Navigator.getInstance().open("tradeAndCommentList", bundle);
        }
    }
}
