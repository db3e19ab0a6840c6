/*
 * Removes a photo from the review screen together with its uploaded URL, then refreshes the photo
 * adapter.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class RemovePhotoClickListener implements PhotoAdapter.ItemClickListener {
    final OrderJudgeActivity activity;

    public RemovePhotoClickListener(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The path removed at position i is also the key removed from the URL map, which keeps the
        // two in step. A position outside the list throws IndexOutOfBoundsException.
        OrderJudgeActivity.getPhotoUrlMap(this.activity).remove((String) OrderJudgeActivity.getPhotoPaths(this.activity).remove(i));
        OrderJudgeActivity.getPhotoAdapter(this.activity).notifyDataSetChanged();
    }
}
