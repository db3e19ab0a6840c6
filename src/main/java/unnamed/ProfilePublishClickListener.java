/*
 * Click handler that sends the user to the "publish" route through Navigator, with no extras and
 * no result expected.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfilePublishClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfilePublishClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        Navigator.getInstance().navigate("publish");
    }
}
