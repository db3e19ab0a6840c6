/*
 * Passes avatar taps to ProfileActivity.handleAvatarClick, but only once userInfo is set; taps
 * while it is null do nothing.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfileAvatarClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileAvatarClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.userInfo != null)
            ProfileActivity.handleAvatarClick(activity, view);
    }
}
