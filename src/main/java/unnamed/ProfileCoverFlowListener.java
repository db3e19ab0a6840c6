/*
 * Keeps ProfileActivity's current photo in step with a cover flow. When scrolling settles on a
 * position, the UserImage at that index of the given list goes to updateCurrentPhoto, and
 * scrolling in progress is ignored.
 */
package unnamed;

import com.jaldavia.shz.activity.ProfileActivity;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;

public class ProfileCoverFlowListener
    implements FeatureCoverFlow.OnScrollPositionListener
{
    final ProfileActivity activity;
    final ArrayList list;

    @Override
    public void onScrolledToPosition(int i)
    {
        ProfileActivity.updateCurrentPhoto(activity, (UserImage)list.get(i));
    }

    @Override
    public void onScrolling()
    {
    }

    public ProfileCoverFlowListener(ProfileActivity profileactivity, ArrayList arraylist)
    {
        activity = profileactivity;
        list = arraylist;
    }
}
