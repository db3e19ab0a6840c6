/*
 * Runs when the bucket popup closes. It hides the mask view and compares the selected bucket id
 * with the current one, treating null as its own value. If they differ, the selection becomes
 * current and loader 0 is restarted with the activity as its callbacks, so the photos are queried
 * again.
 */
package unnamed;

import android.widget.PopupWindow;

import com.jaldavia.shz.activity.PickPhotoActivity;

public class BucketPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{
    final PickPhotoActivity activity;

    public BucketPopupDismissListener(PickPhotoActivity pickphotoactivity)
    {
        activity = pickphotoactivity;
    }

    @Override
    public void onDismiss()
    {
        // 8 is View.GONE, so the mask view is removed from layout while the popup is closed.
        PickPhotoActivity.getMaskView(activity).setVisibility(8);

        // Reload the photos only when the chosen bucket differs from the current one
       if (PickPhotoActivity.getSelectedBucketId(activity) != null &&  ! PickPhotoActivity.getSelectedBucketId(activity).equals(PickPhotoActivity.getCurrentBucketId(activity)) ||
                PickPhotoActivity.getSelectedBucketId(activity) == null &&  PickPhotoActivity.getCurrentBucketId(activity) != null)
        {
            PickPhotoActivity.setCurrentBucketId(activity, PickPhotoActivity.getSelectedBucketId(activity));
            // Destroying first is needed because initLoader on an existing id reuses the old
            // loader and its data instead of building one for the new bucket.
            activity.getLoaderManager().destroyLoader(0);
            activity.getLoaderManager().initLoader(0, null, activity);
        }
    }
}
