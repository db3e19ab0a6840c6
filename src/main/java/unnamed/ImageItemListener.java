/*
 * Removes the tapped picture from the activity's selection, refreshes the grid, and then
 * re-evaluates whether publishing is allowed.
 */
package unnamed;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * A tapped picture of the post is taken out again.
 */
public class ImageItemListener implements ImageGridAdapter.ItemListener {

    final PublishTextActivity activity;

    public ImageItemListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // remove(int) removes by index, the grid position, not by value.
        PublishTextActivity.getSelectedImages(activity).remove(position);
        PublishTextActivity.getImageAdapter(activity).notifyDataSetChanged();
        // Computed after the removal, so a discardable post left without pictures disables
        // publishing.
        activity.setPublishEnabled(!PublishTextActivity.isDiscardable(activity)
                || CollectionUtils.isNotEmpty(PublishTextActivity.getSelectedImages(activity)));
    }
}
