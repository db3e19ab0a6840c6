/*
 * Routes a click on the review screen's submit button to the activity's onSubmitClick, which holds
 * the submit logic; this listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class JudgeSubmitClickListener implements View.OnClickListener {
    final OrderJudgeActivity activity;

    public JudgeSubmitClickListener(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onClick(View view) {
        OrderJudgeActivity.onSubmitClick(this.activity);
    }
}
