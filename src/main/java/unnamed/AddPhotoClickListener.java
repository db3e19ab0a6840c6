/*
 * Handles a tap on the add-photo item of the order review screen. While an upload is running it
 * shows a long toast and does nothing else; otherwise it opens the photo picker in multi-select
 * mode for the slots still free.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class AddPhotoClickListener implements PhotoAdapter.ItemClickListener {
    final OrderJudgeActivity activity;

    public AddPhotoClickListener(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        if (OrderJudgeActivity.isUploading(this.activity)) {
            Toast.makeText(this.activity, "图片正在上传中，请稍等", 1).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", true);
        // The picker limit is the remaining capacity. For example, a maximum of 9 with 3 paths
        // already chosen lets 6 more be picked.
        bundle.putInt("maxLength", OrderJudgeActivity.getMaxPhotoCount(this.activity) - OrderJudgeActivity.getPhotoPaths(this.activity).size());
        Navigator.getInstance().openForResult("pick/photo", bundle, 30, this.activity);
    }
}
