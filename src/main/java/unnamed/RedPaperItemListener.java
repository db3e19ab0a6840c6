/*
 * Claim logic for a seller's red paper list: the adapter asks claimClick for each row's button,
 * and claim posts the item's issue id, then updates the row or shows the error.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.GetRedPapersActivity;

/**
 * Collects a seller's red paper; the server decides whether the user gets it (once each).
 */
public class RedPaperItemListener {
    final GetRedPapersActivity activity;
    final RedPapersAdapter adapter;

    public RedPaperItemListener(GetRedPapersActivity activity, RedPapersAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    View.OnClickListener claimClick(final RedPaperItem item) {
        // A new listener per call captures the item, so a recycled row always claims the item it
        // now shows.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claim(item);
            }
        };
    }

    void claim(final RedPaperItem item) {
        JSONObject params = new JSONObject();
        params.put("redpackIssueId", item.getRedpackIssueId());
        ApiClient.post("1.3/h5/redpack/coupon/receive", params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The item is marked locally instead of being fetched again; notifyDataSetChanged
                // redraws its row as received and disabled.
                item.setReceived(1);
                adapter.notifyDataSetChanged();
                DialogUtils.showCenteredToast(activity.getString(R.string.red_paper_claimed));
            }

            @Override
            public void onError(ApiException e) {
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }
}
