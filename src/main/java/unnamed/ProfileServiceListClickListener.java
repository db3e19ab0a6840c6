/*
 * Opens the service list of the shown profile by navigating to "serviceListShow/" followed by
 * userInfo's user id. For example, user id 42 gives "serviceListShow/42".
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfileServiceListClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileServiceListClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        String s = (new StringBuilder("serviceListShow/")).append(activity.userInfo.getUserId()).toString();
        Navigator.getInstance().navigate(s);
    }
}
