/*
 * Handles a tap on a row of the bucket list in PickPhotoActivity. The album at the tapped position
 * becomes the selected bucket, and its name goes to the title view and to updateBucketName before
 * the popup is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.PickPhotoActivity;

public class BucketItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final PickPhotoActivity activity;

    public BucketItemClickListener(PickPhotoActivity pickphotoactivity)
    {
        activity = pickphotoactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        PickPhotoActivity.setSelectedBucketId(activity, ((Album)PickPhotoActivity.getBuckets(activity).get(i)).getBucketId());
        PickPhotoActivity.getTitleView(activity).setText(((Album)PickPhotoActivity.getBuckets(activity).get(i)).getBucketName());
        activity.updateBucketName(((Album)PickPhotoActivity.getBuckets(activity).get(i)).getBucketName());
        // Dismissal comes last, after the selected bucket id is stored, so any dismiss handler
        // that reads the selected id sees the new value.
        PickPhotoActivity.getBucketPopup(activity).dismiss();
    }
}
