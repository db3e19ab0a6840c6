/*
 * Click handler for PickPhotoActivity that opens the bucket popup, passing the clicked view on to
 * showBucketPopup.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PickPhotoActivity;

public class PickPhotoClickListener
    implements android.view.View.OnClickListener
{
    final PickPhotoActivity activity;

    public PickPhotoClickListener(PickPhotoActivity pickphotoactivity)
    {
        activity = pickphotoactivity;
    }

    @Override
    public void onClick(View view)
    {
        PickPhotoActivity.showBucketPopup(activity, view);
    }
}
