/*
 * Works on the fragment's option container, whose direct children are the SKU rows. The tapped
 * icon can sit deep inside a row, so the listener first finds that row.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;

/**
 * Removes the SKU row whose delete icon was tapped. The last row left loses its delete icon, and
 * the add button shows again, as a row can be added once more.
 */
public class DeleteSkuClickListener implements View.OnClickListener {
    final PublishServiceSkuFragment fragment;

    public DeleteSkuClickListener(PublishServiceSkuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinearLayout container = PublishServiceSkuFragment.getServiceOptionContainer(fragment);
        View row = v;
        // Climbs the parents until it reaches the direct child of the container, e.g. the icon,
        // then its header, then the row; v must lie inside the container.
        while (row.getParent() != container) {
            row = (View) row.getParent();
        }
        container.removeView(row);
        // With one row left, its delete icon is hidden, so that last row cannot be removed from
        // here.
        if (container.getChildCount() == 1) {
            container.getChildAt(0).findViewById(R.id.deleteIcon).setVisibility(View.GONE);
        }
        PublishServiceSkuFragment.getAddOptionLayout(fragment).setVisibility(View.VISIBLE);
    }
}
