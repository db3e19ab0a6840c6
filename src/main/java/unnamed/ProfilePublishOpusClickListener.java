/*
 * Click handler that sends the user to the "publishOpus" route through Navigator, with no extras
 * and no result expected.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfilePublishOpusClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfilePublishOpusClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        Navigator.getInstance().navigate("publishOpus");
    }
}
