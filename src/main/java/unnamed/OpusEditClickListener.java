/*
 * Click handler that opens the publishOpus route with the activity's orderNo, which is read at
 * click time. The activity is passed as context, so no new-task flag is added.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.OpusDetailActivity;

/**
 * 编辑 opens the works' publish screen for the order.
 */
public class OpusEditClickListener implements View.OnClickListener {

    final OpusDetailActivity activity;

    public OpusEditClickListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("orderNo", activity.orderNo);
        Navigator.getInstance().open("publishOpus", extras, activity);
    }
}
